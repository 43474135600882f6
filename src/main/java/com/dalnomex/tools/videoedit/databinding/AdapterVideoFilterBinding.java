/*
 * Finds a filter row's views by id once and exposes them, plus slot 0 of the bindings array, for
 * the adapter to fill. Nothing is bound here.
 */
package com.dalnomex.tools.videoedit.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dalnomex.tools.videoedit.R;

/**
 * One row of the filter list: its thumbnail, name and selection mark. The row binds no variable.
 */
public class AdapterVideoFilterBinding extends ViewDataBinding {
  /**
   * Three ids go in slots 1 to 3; slot 0 has no id entry, and mapBindings gets 4 slots.
   */
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    sViewsWithIds.put(R.id.iv_filter, 1);
    sViewsWithIds.put(R.id.view_selected, 2);
    sViewsWithIds.put(R.id.tv_filter_name, 3);
  }

  @NonNull
  public final View layoutItem;

  @NonNull
  public final ImageView ivFilter;

  @NonNull
  public final View viewSelected;

  @NonNull
  public final TextView tvFilterName;

  public AdapterVideoFilterBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, (ViewDataBinding.IncludedLayouts)null, sViewsWithIds));
  }

  private AdapterVideoFilterBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0);
    // Unlike the other slots, this one comes from no id in the map; it is slot 0 of what
    // mapBindings returned.
    this.layoutItem = (View)bindings[0];
    this.ivFilter = (ImageView)bindings[1];
    this.viewSelected = (View)bindings[2];
    this.tvFilterName = (TextView)bindings[3];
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
    // Always false: the row has no layout variable, so the adapter sets views such as viewSelected
    // directly.
    return false;
  }
}
