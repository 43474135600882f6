/*
 * Abstract base for the watermark result layout. Its constructor stores three located views in
 * final fields, and the implementation's setVariable assigns the @Bindable view model field.
 */
package com.dalnomex.tools.videoedit.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.google.android.exoplayer2.ui.PlayerView;
import com.dalnomex.tools.videoedit.VideoClearResultActivityViewModel;

/**
 * Holds the watermark result screen's title bar, save text, preview and bindable view model.
 */
public abstract class ActivityVideoClearResultBinding extends ViewDataBinding {
  @NonNull
  public final View titleBar;

  @NonNull
  public final TextView tvSave;

  @NonNull
  public final PlayerView rxPlayer;

  @Bindable
  public VideoClearResultActivityViewModel viewModel;

  /**
   * The argument order must match the implementation's super call, which passes slots 1 to 3.
   */
  public ActivityVideoClearResultBinding(Object $root, View $decorView, int $localFieldCount, View titleBar, TextView tvSave, PlayerView rxPlayer) {
    super($root, $decorView, $localFieldCount);
    this.titleBar = titleBar;
    this.tvSave = tvSave;
    this.rxPlayer = rxPlayer;
  }
}
