package androidx.databinding;

/** The app's binding adapters are all static, so its component has nothing to hand out. */
public interface DataBindingComponent {
}
