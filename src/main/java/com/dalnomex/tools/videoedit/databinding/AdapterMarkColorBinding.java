/*
 * Finds a swatch row's single colour view once, at row creation, and exposes it for the adapter to
 * colour. There is no variable to bind and no pending work.
 */
package com.dalnomex.tools.videoedit.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dalnomex.tools.videoedit.R;

/**
 * One colour swatch of the text-mark dialog. The row binds no variable.
 */
public class AdapterMarkColorBinding extends ViewDataBinding {
  /**
   * One id goes in slot 1; slot 0 is not mapped, so mapBindings gets a size of 2.
   */
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    sViewsWithIds.put(R.id.view_color, 1);
  }

  @NonNull
  public final View viewColor;

  public AdapterMarkColorBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 2, (ViewDataBinding.IncludedLayouts)null, sViewsWithIds));
  }

  private AdapterMarkColorBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0);
    // Kept as a plain View, so any view type under this id works.
    this.viewColor = (View)bindings[1];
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
