/*
 * Finds the gesture-password screen's three views once. mapBindings fills a four-slot array from
 * the root and three ids, and the constructor copies slots 1 to 3 into final fields before
 * attaching itself to the root. The lifecycle overrides are empty or return false, so the binding
 * never schedules or reports a rebind.
 */
package com.taltelin.smcqdybfq.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.taltelin.smcqdybfq.R;
import com.taltelin.smcqdybfq.widget.LLPassDrawView;

/**
 * Views of activity_set_password: the gesture-password screen: the prompt, the hint and the nine-dot pattern view.
 * The layout binds no expressions, so it takes no variable.
 */
public class ActivitySetPasswordBinding extends ViewDataBinding {
  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    // tv1 and tv2 are both TextView, so swapping their slots would compile and put each text view
    // in the other's field. lockView must stay in slot 3 to match its LLPassDrawView cast.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.tv1, 1);
    sViewsWithIds.put(R.id.tv2, 2);
    sViewsWithIds.put(R.id.lockView, 3);
  }

  @NonNull
  public final TextView tv1;

  @NonNull
  public final TextView tv2;

  @NonNull
  public final LLPassDrawView lockView;

  public ActivitySetPasswordBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, (ViewDataBinding.IncludedLayouts)null, sViewsWithIds));
  }

  private ActivitySetPasswordBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0);
    this.tv1 = (TextView)bindings[1];
    this.tv2 = (TextView)bindings[2];
    this.lockView = (LLPassDrawView)bindings[3];
    setRootTag(root);
  }

  @Override
  protected void executeBindings() {
  }

  @Override
  public boolean hasPendingBindings() {
    return false;
  }

  @Override
  public void invalidateAll() {
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    return false;
  }
}
