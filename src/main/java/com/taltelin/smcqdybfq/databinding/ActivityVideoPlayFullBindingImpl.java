/*
 * Concrete full-screen player binding: the public constructor maps the view tree into a three-slot
 * array, and the private one wraps slot 1 in a new LayoutTitleBinding, casts slot 2 to the pager
 * and marks the binding dirty. mDirtyFlags is read and written under this object's lock:
 * invalidateAll sets it, executeBindings clears it and hasPendingBindings reports it.
 */
package com.taltelin.smcqdybfq.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.svkj.basemvvm.base.BaseViewModel;
import com.taltelin.smcqdybfq.R;

/**
 * The layout binds no expression; the view model is only kept. The included title bar gets its own
 * binding.
 */
public class ActivityVideoPlayFullBindingImpl extends ActivityVideoPlayFullBinding {
  @Nullable
  public static final SparseIntArray sViewsWithIds;

  /**
   * Starts with every bit set, so the binding already counts as pending before the constructor
   * calls invalidateAll.
   */
  public long mDirtyFlags = -1L;

  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.layout_title, 1);
    // Slot 0 is the root, so the 3 passed to mapBindings is the highest slot, 2, plus one.
    sViewsWithIds.put(R.id.view_pager, 2);
  }

  @NonNull
  public final FrameLayout mboundView0;

  public ActivityVideoPlayFullBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, (ViewDataBinding.IncludedLayouts)null, sViewsWithIds));
  }

  private ActivityVideoPlayFullBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0, new LayoutTitleBinding(bindingComponent, (View)bindings[1]), (ViewPager2)bindings[2]);
    this.mboundView0 = (FrameLayout)bindings[0];
    this.mboundView0.setTag((Object)null);
    setRootTag(root);
    // Called after every field is set, so the scheduled rebind finds the views in place.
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
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // Variable id 3 is baseViewModel; any other id returns false.
    if (3 == variableId) {
      // A value of another type throws ClassCastException, and no rebind is requested.
      this.baseViewModel = (BaseViewModel)variable;
      return true;
    }
    return false;
  }
}
