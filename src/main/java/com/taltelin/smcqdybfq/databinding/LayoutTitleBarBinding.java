/*
 * Declares the title bar's two view references for its subclass, which supplies them once through
 * the constructor.
 */
package com.taltelin.smcqdybfq.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

/**
 * Holds an included title bar's back image and title; a page may leave either out.
 */
public abstract class LayoutTitleBarBinding extends ViewDataBinding {
  @Nullable
  public final ImageView leftImg;

  @Nullable
  public final TextView tvTitle;

  /**
   * Stores whatever the subclass found, including null for a view the layout does not contain.
   */
  public LayoutTitleBarBinding(Object $root, View $decorView, int $localFieldCount, ImageView leftImg, TextView tvTitle) {
    super($root, $decorView, $localFieldCount);
    this.leftImg = leftImg;
    this.tvTitle = tvTitle;
  }
}
