/*
 * Holds typed references to the views of the add-mark screen and to the AddMarkViewModel they are
 * wired to, so activity code can reach each view without looking it up. The constructor passes the
 * root, the decor view and the count of observed fields to ViewDataBinding, then keeps thirteen
 * views in final fields. A subclass supplies those views and reacts when viewModel is set.
 */
package com.dalnomex.tools.videoedit.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.google.android.exoplayer2.ui.PlayerView;
import com.dalnomex.tools.videoedit.AddMarkViewModel;
import com.dalnomex.tools.videoedit.weight.VideoFrameRecyclerView;
import com.dalnomex.tools.videoedit.weight.videoclip.ZoomFrameLayout;

public abstract class ActivityAddMarkBinding extends ViewDataBinding {
  @NonNull
  public final TextView actionTxt;

  @NonNull
  public final FrameLayout containerFrame;

  @NonNull
  public final TextView endTimeTxt;

  @NonNull
  public final FrameLayout flagFrame;

  @NonNull
  public final View markLineA;

  @NonNull
  public final View markLineB;

  @NonNull
  public final ImageView markImgA;

  @NonNull
  public final ImageView closeImg;

  @NonNull
  public final VideoFrameRecyclerView frameRecycler;

  /**
   * ExoPlayer PlayerView used for playback on this screen.
   */
  @NonNull
  public final PlayerView rxPlayer;

  @NonNull
  public final TextView startTimeTxt;

  @NonNull
  public final TextView titleTxt;

  @NonNull
  public final ZoomFrameLayout zoomLayout;

  @Bindable
  public AddMarkViewModel viewModel;

  /**
   * Views are taken by position only, so two arguments of the same type swapped by a caller would
   * still compile and fill the wrong fields.
   */
  public ActivityAddMarkBinding(Object $root, View $decorView, int $localFieldCount, TextView actionTxt, FrameLayout containerFrame, TextView endTimeTxt, FrameLayout flagFrame, ImageView imgMark, ImageView imgTxtMark, View lineFrame, View markLineA, View markLineB, ImageView markImgA, ImageView closeImg, VideoFrameRecyclerView frameRecycler, PlayerView rxPlayer, TextView startTimeTxt, TextView titleTxt, TextView txtMark, TextView txtTxtMark, View viewLine, ZoomFrameLayout zoomLayout) {
    super($root, $decorView, $localFieldCount);
    this.actionTxt = actionTxt;
    this.containerFrame = containerFrame;
    this.endTimeTxt = endTimeTxt;
    this.flagFrame = flagFrame;
    this.markLineA = markLineA;
    this.markLineB = markLineB;
    this.markImgA = markImgA;
    this.closeImg = closeImg;
    this.frameRecycler = frameRecycler;
    this.rxPlayer = rxPlayer;
    this.startTimeTxt = startTimeTxt;
    this.titleTxt = titleTxt;
    this.zoomLayout = zoomLayout;
  }
}
