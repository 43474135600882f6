/*
 * Binds the title bar views at inflation. mapBindings fills a three-slot array from the id table,
 * and the constructor casts slots 1 and 2 into the parent's fields and takes the root LinearLayout
 * from slot 0. The dirty flag only tracks whether a rebind is pending, since nothing is evaluated.
 */
package com.taltelin.smcqdybfq.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.taltelin.smcqdybfq.R;

/**
 * Binds no variables: the views of layout_title_bar by id, the root (tag layout/layout_title_bar_0) in slot 0.
 */
public class LayoutTitleBarBindingImpl extends LayoutTitleBarBinding {
  @Nullable
  public static final SparseIntArray sViewsWithIds;

  /**
   * All bits stay set until invalidateAll in the constructor sets it to 1; executeBindings then
   * clears it to 0.
   */
  public long mDirtyFlags = -1L;

  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.left_img, 1);
    sViewsWithIds.put(R.id.tv_title, 2);
  }

  @NonNull
  public final LinearLayout mboundView0;

  public LayoutTitleBarBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, (ViewDataBinding.IncludedLayouts)null, sViewsWithIds));
  }

  private LayoutTitleBarBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0, (ImageView)bindings[1], (TextView)bindings[2]);
    this.mboundView0 = (LinearLayout)bindings[0];
    // Clears the root's layout tag once the views are mapped. setRootTag then records this binding
    // on the root view so it can be looked up from there.
    this.mboundView0.setTag((Object)null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void executeBindings() {
    synchronized (this) {
      this.mDirtyFlags = 0L;
    }
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      return this.mDirtyFlags != 0L;
    }
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      this.mDirtyFlags = 1L;
    }
    requestRebind();
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    return false;
  }
}
