/*
 * Declares the photo-edit screen's view fields. ActivityPhotoEditBindingImpl fills them once from
 * its mapped views, and since they are final, the screen's code always sees the same instances.
 */
package com.taltelin.smcqdybfq.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.dalnomex.tools.youmeng.photoedit.TemplateView;
import com.dalnomex.tools.youmeng.photoedit.widget.TextColorRecyclerView;

/**
 * Holds the photo-edit screen: the picture under the layer overlay, the colour list, back and save.
 */
public abstract class ActivityPhotoEditBinding extends ViewDataBinding {
  @NonNull
  public final TextView btnBack;

  @NonNull
  public final TextView btnSave;

  @NonNull
  public final FrameLayout saveView;

  @NonNull
  public final ImageView ivPhoto;

  @NonNull
  public final TemplateView templateView;

  @NonNull
  public final TextColorRecyclerView colorList;

  /**
   * Takes the views in slot order 1 to 6. btnBack and btnSave share a type, so swapping them would
   * compile and quietly exchange the two buttons.
   */
  public ActivityPhotoEditBinding(Object $root, View $decorView, int $localFieldCount, TextView btnBack, TextView btnSave, FrameLayout saveView, ImageView ivPhoto, TemplateView templateView, TextColorRecyclerView colorList) {
    super($root, $decorView, $localFieldCount);
    this.btnBack = btnBack;
    this.btnSave = btnSave;
    this.saveView = saveView;
    this.ivPhoto = ivPhoto;
    this.templateView = templateView;
    this.colorList = colorList;
  }
}
