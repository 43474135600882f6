/*
 * Declares the cut screen binding's public views and the bindable viewModel. The views are the
 * title bar, two preview frames, the player, the play layout, a duration label, the
 * ZoomFrameLayout timeline, the VideoFrameRecyclerView, the SelectAreaView, an action panel, and
 * start and end time labels. The constructor assigns each field once, in the order of slots 1 to
 * 12 of ActivityVideoMontageBindingImpl's bindings array.
 */
package com.dalnomex.tools.videoedit.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.dalnomex.tools.videoedit.weight.VideoFrameRecyclerView;
import com.dalnomex.tools.videoedit.weight.videoclip.SelectAreaView;
import com.dalnomex.tools.videoedit.weight.videoclip.ZoomFrameLayout;
import com.google.android.exoplayer2.ui.PlayerView;
import com.dalnomex.tools.videoedit.VideoMontageViewModel;

/**
 * Holds the cut screen's title bar, preview, timeline with its frame strip and range, and bindable view model.
 */
public abstract class ActivityVideoMontageBinding extends ViewDataBinding {
  @NonNull
  public final View titleBar;

  @NonNull
  public final FrameLayout previewFrame;

  @NonNull
  public final FrameLayout contentFrame;

  @NonNull
  public final PlayerView rxPlayer;

  /**
   * The subclass's executeBindings also uses playLayout as the target of the view model's play
   * command.
   */
  @NonNull
  public final View playLayout;

  @NonNull
  public final TextView durationTxt;

  @NonNull
  public final ZoomFrameLayout timeLine;

  @NonNull
  public final VideoFrameRecyclerView rvFrame;

  @NonNull
  public final SelectAreaView selectArea;

  @NonNull
  public final View actionPanel;

  /**
   * Like durationTxt, the start and end texts are never written by the binding; callers set them.
   */
  @NonNull
  public final TextView startTimeText;

  @NonNull
  public final TextView endTimeText;

  /**
   * Null until setVariable runs with id 16; until then no commands are bound.
   */
  @Bindable
  public VideoMontageViewModel viewModel;

  /**
   * Argument order must match the casts of bindings[1] to bindings[12] in the subclass, since each
   * cast relies on the view type at that slot.
   */
  public ActivityVideoMontageBinding(Object $root, View $decorView, int $localFieldCount, View titleBar, FrameLayout previewFrame, FrameLayout contentFrame, PlayerView rxPlayer, View playLayout, TextView durationTxt, ZoomFrameLayout timeLine, VideoFrameRecyclerView rvFrame, SelectAreaView selectArea, View actionPanel, TextView startTimeText, TextView endTimeText) {
    super($root, $decorView, $localFieldCount);
    this.titleBar = titleBar;
    this.previewFrame = previewFrame;
    this.contentFrame = contentFrame;
    this.rxPlayer = rxPlayer;
    this.playLayout = playLayout;
    this.durationTxt = durationTxt;
    this.timeLine = timeLine;
    this.rvFrame = rvFrame;
    this.selectArea = selectArea;
    this.actionPanel = actionPanel;
    this.startTimeText = startTimeText;
    this.endTimeText = endTimeText;
  }
}
