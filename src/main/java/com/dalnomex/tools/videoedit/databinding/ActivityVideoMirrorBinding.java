/*
 * Declares the mirror screen binding's public views and the bindable viewModel. The views are the
 * top bar, the player, and an icon and a label for each of four modes: horizontal flip, vertical
 * flip, horizontal mirror and vertical mirror. The constructor assigns each field once, in slot
 * order 1 to 10 of ActivityVideoMirrorBindingImpl's bindings array.
 */
package com.dalnomex.tools.videoedit.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.google.android.exoplayer2.ui.PlayerView;
import com.dalnomex.tools.videoedit.VideoMirrorViewModel;

/**
 * Holds the mirror screen's top bar, preview, four mode tabs and bindable view model.
 */
public abstract class ActivityVideoMirrorBinding extends ViewDataBinding {
  @NonNull
  public final View topBar;

  @NonNull
  public final PlayerView rxPlayer;

  /**
   * Icons and labels are exposed for callers to use; the tab views that carry the mode commands
   * are separate and private to the subclass.
   */
  @NonNull
  public final ImageView ivHorizontalFlip;

  @NonNull
  public final TextView tvHorizontalFlip;

  @NonNull
  public final ImageView ivVerticalFlip;

  @NonNull
  public final TextView tvVerticalFlip;

  @NonNull
  public final ImageView ivHorizontalMirror;

  @NonNull
  public final TextView tvHorizontalMirror;

  @NonNull
  public final ImageView ivVerticalMirror;

  @NonNull
  public final TextView tvVerticalMirror;

  /**
   * Null until setVariable runs with id 15; executeBindings skips all six commands while it is
   * null.
   */
  @Bindable
  public VideoMirrorViewModel viewModel;

  public ActivityVideoMirrorBinding(Object $root, View $decorView, int $localFieldCount, View topBar, PlayerView rxPlayer, ImageView ivHorizontalFlip, TextView tvHorizontalFlip, ImageView ivVerticalFlip, TextView tvVerticalFlip, ImageView ivHorizontalMirror, TextView tvHorizontalMirror, ImageView ivVerticalMirror, TextView tvVerticalMirror) {
    super($root, $decorView, $localFieldCount);
    this.topBar = topBar;
    this.rxPlayer = rxPlayer;
    this.ivHorizontalFlip = ivHorizontalFlip;
    this.tvHorizontalFlip = tvHorizontalFlip;
    this.ivVerticalFlip = ivVerticalFlip;
    this.tvVerticalFlip = tvVerticalFlip;
    this.ivHorizontalMirror = ivHorizontalMirror;
    this.tvHorizontalMirror = tvHorizontalMirror;
    this.ivVerticalMirror = ivVerticalMirror;
    this.tvVerticalMirror = tvVerticalMirror;
  }
}
