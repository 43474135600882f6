/*
 * Holds typed references to the photo-clear screen's views, among them a PhotoClearImageView and a
 * SeekBar, plus the PhotoClearActivityViewModel they are bound to. The constructor gives
 * ViewDataBinding the root, the decor view and the count of observed fields, then copies twelve
 * view arguments into final fields. The subclass supplies those views and reacts when viewModel
 * changes.
 */
package com.dalnomex.tools.videoedit.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.dalnomex.tools.videoedit.PhotoClearActivityViewModel;
import com.dalnomex.tools.videoedit.weight.PhotoClearImageView;

public abstract class ActivityPhotoClearBinding extends ViewDataBinding {
  @NonNull
  public final TextView titleTxt;

  @NonNull
  public final PhotoClearImageView clearImageView;

  @NonNull
  public final FrameLayout photoFrame;

  @NonNull
  public final TextView bsTxt;

  @NonNull
  public final ImageView returnImg;

  @NonNull
  public final ImageView revokeImg;

  @NonNull
  public final LinearLayout revokeLayout;

  @NonNull
  public final TextView revokeTxt;

  @NonNull
  public final TextView sizeTxt;

  @NonNull
  public final SeekBar seekBar;

  @NonNull
  public final TextView startTxt;

  @NonNull
  public final TextView endTxt;

  @Bindable
  public PhotoClearActivityViewModel viewModel;

  /**
   * Views are taken by position; several arguments share a type, so a swapped pair would compile
   * and fill the wrong fields.
   */
  public ActivityPhotoClearBinding(Object $root, View $decorView, int $localFieldCount, TextView bsTxtLabel, TextView titleTxt, PhotoClearImageView clearImageView, FrameLayout photoFrame, TextView bsTxt, ImageView returnImg, ImageView revokeImg, LinearLayout revokeLayout, TextView revokeTxt, TextView sizeTxt, SeekBar seekBar, TextView startTxt, TextView endTxt, View viewLine) {
    super($root, $decorView, $localFieldCount);
    this.titleTxt = titleTxt;
    this.clearImageView = clearImageView;
    this.photoFrame = photoFrame;
    this.bsTxt = bsTxt;
    this.returnImg = returnImg;
    this.revokeImg = revokeImg;
    this.revokeLayout = revokeLayout;
    this.revokeTxt = revokeTxt;
    this.sizeTxt = sizeTxt;
    this.seekBar = seekBar;
    this.startTxt = startTxt;
    this.endTxt = endTxt;
  }
}
