/*
 * Declares the filter screen binding's public view references, each fixed once by the constructor,
 * and a bindable viewModel slot. ActivityVideoFilterBindingImpl fills that slot in setVariable and
 * reads it when it binds commands.
 */
package com.dalnomex.tools.videoedit.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.exoplayer2.ui.PlayerView;
import com.dalnomex.tools.videoedit.VideoFilterViewModel;

/**
 * Holds the filter screen's title bar, preview, filter list and bindable view model.
 */
public abstract class ActivityVideoFilterBinding extends ViewDataBinding {
  @NonNull
  public final View titleLayout;

  @NonNull
  public final FrameLayout previewContainer;

  @NonNull
  public final View loadingView;

  @NonNull
  public final FrameLayout videoFrame;

  @NonNull
  public final PlayerView rxPlayer;

  @NonNull
  public final View coverView;

  @NonNull
  public final RecyclerView filterRecycler;

  /**
   * This field is not final and starts null. ActivityVideoFilterBindingImpl assigns it in
   * setVariable and reads it in executeBindings, which binds nothing while it is still null.
   */
  @Bindable
  public VideoFilterViewModel viewModel;

  /**
   * Parameters arrive in the same order as slots 1 to 7 of the subclass's bindings array, so
   * reordering them here means reordering that cast list too.
   */
  public ActivityVideoFilterBinding(Object $root, View $decorView, int $localFieldCount, View titleLayout, FrameLayout previewContainer, View loadingView, FrameLayout videoFrame, PlayerView rxPlayer, View coverView, RecyclerView filterRecycler) {
    super($root, $decorView, $localFieldCount);
    this.titleLayout = titleLayout;
    this.previewContainer = previewContainer;
    this.loadingView = loadingView;
    this.videoFrame = videoFrame;
    this.rxPlayer = rxPlayer;
    this.coverView = coverView;
    this.filterRecycler = filterRecycler;
  }
}
