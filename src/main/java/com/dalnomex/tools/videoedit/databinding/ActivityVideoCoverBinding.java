/*
 * Abstract base for the cover layout. Its constructor stores eight located views in final fields,
 * so screen code uses them without lookups. The implementation's setVariable assigns the @Bindable
 * view model field, which stays null until then.
 */
package com.dalnomex.tools.videoedit.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.dalnomex.tools.videoedit.weight.MyFramView;
import com.google.android.exoplayer2.ui.PlayerView;
import com.dalnomex.tools.videoedit.VideoCoverViewModel;

/**
 * Holds the cover screen's top bar, preview, frame strip with its picker box, album link and bindable view model.
 */
public abstract class ActivityVideoCoverBinding extends ViewDataBinding {
  @NonNull
  public final View topBar;

  @NonNull
  public final FrameLayout previewContainer;

  @NonNull
  public final FrameLayout previewView;

  @NonNull
  public final PlayerView rxPlayer;

  @NonNull
  public final ImageView ivCover;

  /**
   * This binding sets no adapter or layout manager on it.
   */
  @NonNull
  public final RecyclerView rvCovers;

  /**
   * Held as its own type, so the members of MyFramView are usable without a cast.
   */
  @NonNull
  public final MyFramView frameSelector;

  @NonNull
  public final TextView tvAlbum;

  @Bindable
  public VideoCoverViewModel viewModel;

  /**
   * The argument order must match the implementation's super call; swapping two views of the same
   * type would compile but wire the wrong view.
   */
  public ActivityVideoCoverBinding(Object $root, View $decorView, int $localFieldCount, View topBar, FrameLayout previewContainer, FrameLayout previewView, PlayerView rxPlayer, ImageView ivCover, RecyclerView rvCovers, MyFramView frameSelector, TextView tvAlbum) {
    super($root, $decorView, $localFieldCount);
    this.topBar = topBar;
    this.previewContainer = previewContainer;
    this.previewView = previewView;
    this.rxPlayer = rxPlayer;
    this.ivCover = ivCover;
    this.rvCovers = rvCovers;
    this.frameSelector = frameSelector;
    this.tvAlbum = tvAlbum;
  }
}
