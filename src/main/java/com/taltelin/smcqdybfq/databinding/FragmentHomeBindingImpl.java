/*
 * Concrete home tab binding: the public constructor maps ids into seven slots, and the private one
 * passes slots 1 to 6 up to the abstract class, keeps the root LinearLayout from slot 0 and marks
 * everything dirty. mDirtyFlags is guarded by this object's lock: invalidateAll sets it,
 * executeBindings clears it and hasPendingBindings reads it.
 */
package com.taltelin.smcqdybfq.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.taltelin.smcqdybfq.R;
import com.taltelin.smcqdybfq.ui.home.HomeViewModel;

/**
 * The layout binds no expression; the view model is only kept.
 */
public class FragmentHomeBindingImpl extends FragmentHomeBinding {
  @Nullable
  public static final SparseIntArray sViewsWithIds;

  /**
   * Starts with all bits set, so a pending check made before the constructor's invalidateAll
   * already sees work.
   */
  public long mDirtyFlags = -1L;

  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.icon_first, 1);
    sViewsWithIds.put(R.id.icon_second, 2);
    sViewsWithIds.put(R.id.icon_third, 3);
    sViewsWithIds.put(R.id.icon_fourth, 4);
    sViewsWithIds.put(R.id.icon_fifth, 5);
    // The ad container holds slot 6, the highest, so mapBindings is given 7 to leave room for the
    // root at slot 0.
    sViewsWithIds.put(R.id.frame_container, 6);
  }

  @NonNull
  public final LinearLayout mboundView0;

  public FragmentHomeBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 7, (ViewDataBinding.IncludedLayouts)null, sViewsWithIds));
  }

  private FragmentHomeBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0, (View)bindings[1], (View)bindings[2], (View)bindings[3], (View)bindings[4], (View)bindings[5], (FrameLayout)bindings[6]);
    this.mboundView0 = (LinearLayout)bindings[0];
    // mapBindings located the root through its tag, and clearing the tag leaves the root untagged
    // after mapping.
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
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // Variable id 4 is homeViewModel; any other id returns false.
    if (4 == variableId) {
      // A value that is not a HomeViewModel throws ClassCastException; the field is set without
      // requesting a rebind.
      this.homeViewModel = (HomeViewModel)variable;
      return true;
    }
    return false;
  }
}
