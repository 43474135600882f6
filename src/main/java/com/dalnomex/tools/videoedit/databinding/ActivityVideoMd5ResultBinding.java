/*
 * Declares the MD5 result screen binding's five public view references and the bindable viewModel
 * that the subclass stores and reads. The constructor assigns each view once, in the order of
 * slots 1 to 5 of ActivityVideoMd5ResultBindingImpl's bindings array.
 */
package com.dalnomex.tools.videoedit.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.google.android.exoplayer2.ui.PlayerView;
import com.dalnomex.tools.videoedit.VideoMd5ResultViewModel;

/**
 * Holds the MD5 result screen's title bar, preview, hash, size and length texts and bindable view model.
 */
public abstract class ActivityVideoMd5ResultBinding extends ViewDataBinding {
  @NonNull
  public final View titleLayout;

  @NonNull
  public final PlayerView rxPlayer;

  /**
   * The three text views are only exposed here, and the binding never writes text into them, so
   * callers must fill them.
   */
  @NonNull
  public final TextView md5Text;

  @NonNull
  public final TextView tvVideoSize;

  @NonNull
  public final TextView tvVideoTime;

  /**
   * Null until setVariable runs with id 13.
   */
  @Bindable
  public VideoMd5ResultViewModel viewModel;

  public ActivityVideoMd5ResultBinding(Object $root, View $decorView, int $localFieldCount, View titleLayout, PlayerView rxPlayer, TextView md5Text, TextView tvVideoSize, TextView tvVideoTime) {
    super($root, $decorView, $localFieldCount);
    this.titleLayout = titleLayout;
    this.rxPlayer = rxPlayer;
    this.md5Text = md5Text;
    this.tvVideoSize = tvVideoSize;
    this.tvVideoTime = tvVideoTime;
  }
}
