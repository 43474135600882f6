/*
 * Abstract base for the watermark layout. Its constructor stores the located views in final
 * fields, and the view model is a public @Bindable field that the implementation sets.
 * ProgressUpdateTask updates timeLineView and timeTxt through these fields from the player
 * position.
 */
package com.dalnomex.tools.videoedit.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.dalnomex.tools.videoedit.weight.MyTouchFramelayout;
import com.dalnomex.tools.videoedit.weight.VideoFrameRecyclerView;
import com.dalnomex.tools.videoedit.weight.videoclip.ZoomFrameLayout;
import com.google.android.exoplayer2.ui.PlayerView;
import com.dalnomex.tools.videoedit.VideoClearActivityViewModel;

/**
 * Holds the watermark screen's title bar, video frame with its boxes, timeline and bindable view model.
 */
public abstract class ActivityVideoClearBinding extends ViewDataBinding {
  @NonNull
  public final View titleBar;

  @NonNull
  public final FrameLayout previewContainer;

  @NonNull
  public final FrameLayout videoFrame;

  /**
   * Held as its own type, so screen code can use the members of MyTouchFramelayout without a cast.
   */
  @NonNull
  public final MyTouchFramelayout touchFrame;

  @NonNull
  public final PlayerView rxPlayer;

  /**
   * The implementation binds the play command to this view.
   */
  @NonNull
  public final View controlsFrame;

  /**
   * ProgressUpdateTask writes the formatted player position here, together with timeLineView.
   */
  @NonNull
  public final TextView timeTxt;

  @NonNull
  public final TextView durationText;

  @NonNull
  public final ZoomFrameLayout timeLineView;

  @NonNull
  public final VideoFrameRecyclerView clipView;

  /**
   * The implementation binds the clear command to this view.
   */
  @NonNull
  public final View clearButton;

  @Bindable
  public VideoClearActivityViewModel viewModel;

  /**
   * The argument order must match the implementation's super call; swapping two views of the same
   * type would compile but wire the wrong view.
   */
  public ActivityVideoClearBinding(Object $root, View $decorView, int $localFieldCount, View titleBar, FrameLayout previewContainer, FrameLayout videoFrame, MyTouchFramelayout touchFrame, PlayerView rxPlayer, View controlsFrame, TextView timeTxt, TextView durationText, ZoomFrameLayout timeLineView, VideoFrameRecyclerView clipView, View clearButton) {
    super($root, $decorView, $localFieldCount);
    this.titleBar = titleBar;
    this.previewContainer = previewContainer;
    this.videoFrame = videoFrame;
    this.touchFrame = touchFrame;
    this.rxPlayer = rxPlayer;
    this.controlsFrame = controlsFrame;
    this.timeTxt = timeTxt;
    this.durationText = durationText;
    this.timeLineView = timeLineView;
    this.clipView = clipView;
    this.clearButton = clearButton;
  }
}
