/*
 * Abstract base that the background-music implementation extends. Its constructor receives the
 * views that the implementation has already located and stores them in final fields, so screen
 * code reaches the player, the time texts, the zoomable timeline and the frame strip without
 * lookups. The view model field is public and @Bindable; the implementation's setVariable assigns
 * it and schedules the rebind.
 */
package com.dalnomex.tools.videoedit.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.dalnomex.tools.videoedit.weight.VideoFrameRecyclerView;
import com.dalnomex.tools.videoedit.weight.videoclip.ZoomFrameLayout;
import com.google.android.exoplayer2.ui.PlayerView;
import com.dalnomex.tools.videoedit.BackMusicViewModel;

/**
 * Holds the background-music screen's title bar, preview, timeline, tools and bindable view model.
 */
public abstract class ActivityVideoBackMusicBinding extends ViewDataBinding {
  @NonNull
  public final View rootLayout;

  @NonNull
  public final View titleLayout;

  @NonNull
  public final FrameLayout videoContainer;

  @NonNull
  public final FrameLayout videoFrame;

  @NonNull
  public final PlayerView rxPlayer;

  @NonNull
  public final View statusView;

  @NonNull
  public final TextView timeText;

  @NonNull
  public final TextView durationText;

  @NonNull
  public final ZoomFrameLayout timeLineView;

  @NonNull
  public final VideoFrameRecyclerView frameListView;

  /**
   * Null until the implementation's setVariable assigns it.
   */
  @Bindable
  public BackMusicViewModel viewModel;

  /**
   * The argument order must match the implementation's super call; swapping two views of the same
   * type would still compile but wire the wrong view.
   */
  public ActivityVideoBackMusicBinding(Object $root, View $decorView, int $localFieldCount, View rootLayout, View titleLayout, FrameLayout videoContainer, FrameLayout videoFrame, PlayerView rxPlayer, View statusView, TextView timeText, TextView durationText, ZoomFrameLayout timeLineView, VideoFrameRecyclerView frameListView) {
    super($root, $decorView, $localFieldCount);
    this.rootLayout = rootLayout;
    this.titleLayout = titleLayout;
    this.videoContainer = videoContainer;
    this.videoFrame = videoFrame;
    this.rxPlayer = rxPlayer;
    this.statusView = statusView;
    this.timeText = timeText;
    this.durationText = durationText;
    this.timeLineView = timeLineView;
    this.frameListView = frameListView;
  }
}
