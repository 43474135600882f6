/*
 * Concrete ratio-crop page binding: the public constructor maps ids into eleven slots, and the
 * private one passes slots 1 to 10 to the abstract class. It then keeps the root LinearLayout from
 * slot 0, clears its tag and marks the binding dirty. mDirtyFlags tracks that state under this
 * object's lock: invalidateAll sets it and schedules a rebind, and executeBindings clears it.
 */
package com.taltelin.smcqdybfq.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.taltelin.smcqdybfq.widget.CustomImageCropView2;
import com.taltelin.smcqdybfq.R;

/**
 * Binds no variables: the views of fragment_pic_edit by id, the root (tag layout/fragment_pic_edit_0) in slot 0.
 */
public class FragmentPicEditBindingImpl extends FragmentPicEditBinding {
  @Nullable
  public static final SparseIntArray sViewsWithIds;

  /**
   * Starts with all bits set, so hasPendingBindings is true from construction until
   * executeBindings runs.
   */
  public long mDirtyFlags = -1L;

  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.back, 1);
    sViewsWithIds.put(R.id.save, 2);
    sViewsWithIds.put(R.id.edit_container, 3);
    sViewsWithIds.put(R.id.image_view, 4);
    sViewsWithIds.put(R.id.crop_image_view, 5);
    sViewsWithIds.put(R.id.crop_all, 6);
    sViewsWithIds.put(R.id.crop_ratio_4x3, 7);
    sViewsWithIds.put(R.id.crop_ratio_1x1, 8);
    sViewsWithIds.put(R.id.crop_ratio, 9);
    // Slot 10 is the highest, so the count passed to mapBindings is 11.
    sViewsWithIds.put(R.id.crop_ratio_16x9, 10);
  }

  @NonNull
  public final LinearLayout mboundView0;

  public FragmentPicEditBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 11, (ViewDataBinding.IncludedLayouts)null, sViewsWithIds));
  }

  private FragmentPicEditBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0, (TextView)bindings[1], (TextView)bindings[2], (FrameLayout)bindings[3], (ImageView)bindings[4], (CustomImageCropView2)bindings[5], (TextView)bindings[6], (TextView)bindings[7], (TextView)bindings[8], (TextView)bindings[9], (TextView)bindings[10]);
    this.mboundView0 = (LinearLayout)bindings[0];
    this.mboundView0.setTag((Object)null);
    setRootTag(root);
    // This is the last step, after every view field is assigned, so the scheduled rebind runs
    // against a complete binding.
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
      // A single flag value is enough because no variable can change; any nonzero value keeps
      // hasPendingBindings true.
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
    // No variable is declared, so every id is rejected and nothing is stored.
    return false;
  }
}
