/*
 * Abstract ratio-crop page binding: FragmentPicEditBindingImpl maps the layout and passes its ten
 * views to this constructor in a fixed order, and the constructor stores each one in a final
 * field. It declares no bindable field, so the page takes no view model.
 */
package com.taltelin.smcqdybfq.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.taltelin.smcqdybfq.widget.CustomImageCropView2;

/**
 * Holds the ratio-crop page: the picture in its container, the crop frame over it, the ratio buttons, back and save.
 */
public abstract class FragmentPicEditBinding extends ViewDataBinding {
  @NonNull
  public final TextView back;

  @NonNull
  public final TextView save;

  @NonNull
  public final FrameLayout editContainer;

  @NonNull
  public final ImageView imageView;

  /**
   * Typed as CustomImageCropView2, so the layout must declare that class for this id.
   */
  @NonNull
  public final CustomImageCropView2 cropImageView;

  @NonNull
  public final TextView cropAll;

  @NonNull
  public final TextView cropRatio4x3;

  @NonNull
  public final TextView cropRatio1x1;

  @NonNull
  public final TextView cropRatio;

  @NonNull
  public final TextView cropRatio16x9;

  /**
   * Arguments are positional: the Impl passes slots 1 to 10 in this order, so swapping two
   * TextViews would not fail but would bind the wrong buttons.
   */
  public FragmentPicEditBinding(Object $root, View $decorView, int $localFieldCount, TextView back, TextView save, FrameLayout editContainer, ImageView imageView, CustomImageCropView2 cropImageView, TextView cropAll, TextView cropRatio4x3, TextView cropRatio1x1, TextView cropRatio, TextView cropRatio16x9) {
    super($root, $decorView, $localFieldCount);
    this.back = back;
    this.save = save;
    this.editContainer = editContainer;
    this.imageView = imageView;
    this.cropImageView = cropImageView;
    this.cropAll = cropAll;
    this.cropRatio4x3 = cropRatio4x3;
    this.cropRatio1x1 = cropRatio1x1;
    this.cropRatio = cropRatio;
    this.cropRatio16x9 = cropRatio16x9;
  }
}
