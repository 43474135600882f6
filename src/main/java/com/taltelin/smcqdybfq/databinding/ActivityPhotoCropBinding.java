/*
 * Declares the crop screen's view fields for its code to use. ActivityPhotoCropBindingImpl passes
 * in the title-bar binding and the id-mapped views, which are set once here and never replaced.
 */
package com.taltelin.smcqdybfq.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.taltelin.mfzjzp.widget.DragGroup;
import com.taltelin.smcqdybfq.widget.CustomImageCropView;
import com.taltelin.smcqdybfq.widget.ScaleImageView;

/**
 * Holds the free-crop screen: the title bar, the draggable picture under the crop frame and the symmetry, rotate and save buttons.
 */
public abstract class ActivityPhotoCropBinding extends ViewDataBinding {
  /**
   * This is a binding, not a view, so the title bar's own views are reached through it.
   */
  @NonNull
  public final LayoutTitleBarBinding titleBar;

  @NonNull
  public final DragGroup contentLayout;

  @NonNull
  public final ScaleImageView photoView;

  @NonNull
  public final CustomImageCropView cropImageView;

  @NonNull
  public final TextView btnSymmetry;

  @NonNull
  public final TextView btnRotate;

  @NonNull
  public final TextView btnSave;

  /**
   * $localFieldCount is handed straight to ViewDataBinding; the subclass passes 0 because it
   * observes no fields.
   */
  public ActivityPhotoCropBinding(Object $root, View $decorView, int $localFieldCount, LayoutTitleBarBinding titleBar, DragGroup contentLayout, ScaleImageView photoView, CustomImageCropView cropImageView, TextView btnSymmetry, TextView btnRotate, TextView btnSave) {
    super($root, $decorView, $localFieldCount);
    this.titleBar = titleBar;
    this.contentLayout = contentLayout;
    this.photoView = photoView;
    this.cropImageView = cropImageView;
    this.btnSymmetry = btnSymmetry;
    this.btnRotate = btnRotate;
    this.btnSave = btnSave;
  }
}
