/*
 * Extends ViewDataBinding directly, with no abstract base. The constructor maps views into a
 * four-slot array and keeps three of them. The title bar slot holds an included layout's root,
 * which is wrapped in a new LayoutTitleBarBindingImpl instead of being cast. Since nothing is
 * bound, executeBindings and invalidateAll do nothing.
 */
package com.taltelin.smcqdybfq.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.taltelin.smcqdybfq.R;

/**
 * Views of activity_local_image: the media picker: title, the grid and the finish button.
 * The layout binds no expressions, so it takes no variable.
 */
public class ActivityLocalImageBinding extends ViewDataBinding {
  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.title_bar, 1);
    sViewsWithIds.put(R.id.recyclerView, 2);
    sViewsWithIds.put(R.id.btnFinish, 3);
  }

  @NonNull
  public final LayoutTitleBarBinding titleBar;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView btnFinish;

  public ActivityLocalImageBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // 4 slots: index 0 is the root, which is not read here, then the three ids.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, (ViewDataBinding.IncludedLayouts)null, sViewsWithIds));
  }

  private ActivityLocalImageBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0);
    // A binding for the included title bar, built from that slot's view.
    this.titleBar = new LayoutTitleBarBindingImpl(bindingComponent, (View)bindings[1]);
    this.recyclerView = (RecyclerView)bindings[2];
    this.btnFinish = (TextView)bindings[3];
    setRootTag(root);
  }

  @Override
  protected void executeBindings() {
  }

  @Override
  public boolean hasPendingBindings() {
    // Always false, so executing pending bindings never has work to do.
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
