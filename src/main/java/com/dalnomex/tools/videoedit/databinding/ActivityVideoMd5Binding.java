/*
 * Declares the MD5 screen binding's two public view references, set once by the constructor, and
 * the bindable viewModel that ActivityVideoMd5BindingImpl stores in setVariable and reads in
 * executeBindings.
 */
package com.dalnomex.tools.videoedit.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.google.android.exoplayer2.ui.PlayerView;
import com.dalnomex.tools.videoedit.VideoMd5ViewModel;

/**
 * Holds the MD5 screen's title bar, preview and bindable view model.
 */
public abstract class ActivityVideoMd5Binding extends ViewDataBinding {
  @NonNull
  public final View titleLayout;

  @NonNull
  public final PlayerView rxPlayer;

  /**
   * Starts null; until it is set, executeBindings binds no commands.
   */
  @Bindable
  public VideoMd5ViewModel viewModel;

  public ActivityVideoMd5Binding(Object $root, View $decorView, int $localFieldCount, View titleLayout, PlayerView rxPlayer) {
    super($root, $decorView, $localFieldCount);
    this.titleLayout = titleLayout;
    this.rxPlayer = rxPlayer;
  }
}
