/*
 * Holds typed references to the rate-result screen's views, among them an ExoPlayer PlayerView and
 * two SeekBars, together with the RateResultViewModel they bind to. The constructor passes the
 * root, the decor view and the count of observed fields to ViewDataBinding and stores eleven views
 * in final fields. A subclass supplies those views and handles viewModel.
 */
package com.dalnomex.tools.videoedit.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.google.android.exoplayer2.ui.PlayerView;
import com.dalnomex.tools.videoedit.RateResultViewModel;

public abstract class ActivityRateResultBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout leftFrame;

  @NonNull
  public final TextView leftTxt;

  @NonNull
  public final TextView rightTxt;

  @NonNull
  public final FrameLayout rightFrame;

  @NonNull
  public final ImageView leftImg;

  @NonNull
  public final ImageView rightImg;

  @NonNull
  public final PlayerView rxPlayer;

  @NonNull
  public final TextView rateTxt;

  @NonNull
  public final SeekBar leftSeekBar;

  @NonNull
  public final SeekBar rightSeekBar;

  @NonNull
  public final TextView speedTxt;

  @Bindable
  public RateResultViewModel viewModel;

  /**
   * Arguments are matched by position only; with this long run of TextView parameters, a misplaced
   * argument would still compile and bind the wrong view.
   */
  public ActivityRateResultBinding(Object $root, View $decorView, int $localFieldCount, View topView, FrameLayout leftFrame, TextView leftTxt, TextView rightTxt, FrameLayout rightFrame, View middleView, ImageView leftImg, ImageView rightImg, PlayerView rxPlayer, TextView rateTxt, SeekBar leftSeekBar, SeekBar rightSeekBar, TextView speedTxt, TextView labelTxt1, TextView labelTxt2, TextView labelTxt3, TextView labelTxt4, TextView labelTxt5, TextView labelTxt6, TextView labelTxt7, TextView labelTxt8, TextView labelTxt9, TextView labelTxt10, TextView labelTxt11, View viewLine) {
    super($root, $decorView, $localFieldCount);
    this.leftFrame = leftFrame;
    this.leftTxt = leftTxt;
    this.rightTxt = rightTxt;
    this.rightFrame = rightFrame;
    this.leftImg = leftImg;
    this.rightImg = rightImg;
    this.rxPlayer = rxPlayer;
    this.rateTxt = rateTxt;
    this.leftSeekBar = leftSeekBar;
    this.rightSeekBar = rightSeekBar;
    this.speedTxt = speedTxt;
  }
}
