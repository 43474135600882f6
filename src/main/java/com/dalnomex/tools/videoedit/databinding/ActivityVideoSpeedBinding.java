/*
 * Declares the speed screen's views that the binding exposes, plus a bindable view model slot. The
 * concrete binding finds the views and passes them up through this constructor. Every view field
 * is final and set once there, while viewModel changes only through the subclass's setVariable.
 */
package com.dalnomex.tools.videoedit.databinding;

import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.google.android.exoplayer2.ui.PlayerView;
import com.dalnomex.tools.videoedit.VideoSpeedViewModel;

/**
 * Holds the speed screen's top bar, preview, speed bar with its labels and bindable view model.
 */
public abstract class ActivityVideoSpeedBinding extends ViewDataBinding {
  @NonNull
  public final View topBar;

  @NonNull
  public final PlayerView rxPlayer;

  @NonNull
  public final TextView speedText;

  @NonNull
  public final View speedHint;

  @NonNull
  public final View centerGuide;

  @NonNull
  public final View label1;

  @NonNull
  public final View label2;

  @NonNull
  public final View label3;

  @NonNull
  public final SeekBar speedSeekBar;

  /**
   * Stays null until setVariable hands in a view model, and executeBindings reads it only when a
   * pass runs.
   */
  @Bindable
  public VideoSpeedViewModel viewModel;

  /**
   * The first three arguments go straight to ViewDataBinding, and the views follow in the order of
   * the final fields.
   */
  public ActivityVideoSpeedBinding(Object $root, View $decorView, int $localFieldCount, View topBar, PlayerView rxPlayer, TextView speedText, View speedHint, View centerGuide, View label1, View label2, View label3, SeekBar speedSeekBar) {
    super($root, $decorView, $localFieldCount);
    this.topBar = topBar;
    this.rxPlayer = rxPlayer;
    this.speedText = speedText;
    this.speedHint = speedHint;
    this.centerGuide = centerGuide;
    this.label1 = label1;
    this.label2 = label2;
    this.label3 = label3;
    this.speedSeekBar = speedSeekBar;
  }
}
