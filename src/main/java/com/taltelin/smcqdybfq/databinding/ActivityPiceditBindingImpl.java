/*
 * With sViewsWithIds null and a one-slot array, mapBindings picks up only the root, which the
 * constructor keeps as mboundView0 after clearing its tag. The binding then attaches itself to the
 * root and invalidates. The flag goes to 1 and is cleared on the next executeBindings, and nothing
 * else is written.
 */
package com.taltelin.smcqdybfq.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.taltelin.smcqdybfq.R;

/**
 * Binds no variables: the views of activity_picedit by id, the root (tag layout/activity_picedit_0) in slot 0.
 */
public class ActivityPiceditBindingImpl extends ActivityPiceditBinding {
  @Nullable
  public static final SparseIntArray sViewsWithIds;

  public long mDirtyFlags = -1L;

  static {
    // No view inside the root carries an id this binding keeps, so there is no map. Adding one
    // means creating the map and raising the array size from 1.
    sViewsWithIds = null;
  }

  @NonNull
  public final FrameLayout mboundView0;

  public ActivityPiceditBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 1, (ViewDataBinding.IncludedLayouts)null, sViewsWithIds));
  }

  private ActivityPiceditBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0);
    this.mboundView0 = (FrameLayout)bindings[0];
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
