/*
 * Fills the crop screen's fields from the layout; apart from that it only keeps the binding
 * lifecycle's bookkeeping. The constructor gets an eight-slot array from mapBindings, wraps slot 1
 * in a LayoutTitleBarBindingImpl, casts slots 2 to 7 into the parent's fields and keeps slot 0,
 * the root LinearLayout. It then marks itself dirty. executeBindings only clears that flag,
 * because nothing is bound.
 */
package com.taltelin.smcqdybfq.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.taltelin.mfzjzp.widget.DragGroup;
import com.taltelin.smcqdybfq.widget.CustomImageCropView;
import com.taltelin.smcqdybfq.widget.ScaleImageView;
import com.taltelin.smcqdybfq.R;

/**
 * Binds no variables: the views of activity_photo_crop by id, the root (tag layout/activity_photo_crop_0) in slot 0.
 */
public class ActivityPhotoCropBindingImpl extends ActivityPhotoCropBinding {
  @Nullable
  public static final SparseIntArray sViewsWithIds;

  /**
   * Starts at -1, but invalidateAll in the constructor sets it to 1. A new binding therefore
   * reports pending work until its first executeBindings.
   */
  public long mDirtyFlags = -1L;

  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.title_bar, 1);
    sViewsWithIds.put(R.id.content_layout, 2);
    sViewsWithIds.put(R.id.photo_view, 3);
    sViewsWithIds.put(R.id.crop_image_view, 4);
    sViewsWithIds.put(R.id.btn_symmetry, 5);
    sViewsWithIds.put(R.id.btn_rotate, 6);
    sViewsWithIds.put(R.id.btn_save, 7);
  }

  @NonNull
  public final LinearLayout mboundView0;

  public ActivityPhotoCropBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 8, (ViewDataBinding.IncludedLayouts)null, sViewsWithIds));
  }

  private ActivityPhotoCropBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0, new LayoutTitleBarBindingImpl(bindingComponent, (View)bindings[1]), (DragGroup)bindings[2], (ScaleImageView)bindings[3], (CustomImageCropView)bindings[4], (TextView)bindings[5], (TextView)bindings[6], (TextView)bindings[7]);
    this.mboundView0 = (LinearLayout)bindings[0];
    this.mboundView0.setTag((Object)null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void executeBindings() {
    // Clearing under the same lock that hasPendingBindings reads keeps the two consistent across
    // threads.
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
