/*
 * Private media list binding: the public constructor maps the ids of fragment_list into three
 * slots, and the private one keeps the list at slot 1 and the button at slot 2. It has no inflate
 * method and never holds pending work, so its callbacks return false or do nothing.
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
 * Views of fragment_list: a private media list and its add button.
 * The layout binds no expressions, so it takes no variable.
 */
public class FragmentListBinding extends ViewDataBinding {
  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.recyclerView, 1);
    // The count 3 passed to mapBindings is the highest slot, 2, plus one for the root.
    sViewsWithIds.put(R.id.imageView, 2);
  }

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView imageView;

  public FragmentListBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, (ViewDataBinding.IncludedLayouts)null, sViewsWithIds));
  }

  private FragmentListBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0);
    this.recyclerView = (RecyclerView)bindings[1];
    // The button is read as a TextView, so the view with id imageView must be one, or the cast
    // throws ClassCastException.
    this.imageView = (TextView)bindings[2];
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
