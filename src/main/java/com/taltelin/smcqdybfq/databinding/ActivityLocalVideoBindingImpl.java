/*
 * Maps the root and the list into a two-slot array, casting slot 0 to FrameLayout and passing slot
 * 1 to the base class. mDirtyFlags tracks pending work under the binding's lock. invalidateAll
 * sets it and requests a rebind, executeBindings only clears it, and hasPendingBindings reports
 * whether it is non-zero. setVariable stores the view model without marking anything dirty or
 * requesting a rebind.
 */
package com.taltelin.smcqdybfq.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.svkj.basemvvm.base.BaseViewModel;
import com.taltelin.smcqdybfq.R;

/**
 * The layout binds no expression; the view model is only kept.
 */
public class ActivityLocalVideoBindingImpl extends ActivityLocalVideoBinding {
  @Nullable
  public static final SparseIntArray sViewsWithIds;

  /**
   * Starts non-zero, so a binding counts as pending until executeBindings first runs.
   */
  public long mDirtyFlags = -1L;

  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.recycler_view, 1);
  }

  @NonNull
  public final FrameLayout mboundView0;

  public ActivityLocalVideoBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // 2 slots: the root and recycler_view.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 2, (ViewDataBinding.IncludedLayouts)null, sViewsWithIds));
  }

  private ActivityLocalVideoBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0, (RecyclerView)bindings[1]);
    this.mboundView0 = (FrameLayout)bindings[0];
    // Clears the root's layout tag once the lookup is done.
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
      this.mDirtyFlags = 2L;
    }
    requestRebind();
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Nothing is observed, so a field change never triggers a rebind.
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // Variable id 3 is baseViewModel; any other id returns false.
    if (3 == variableId) {
      this.baseViewModel = (BaseViewModel)variable;
      return true;
    }
    return false;
  }
}
