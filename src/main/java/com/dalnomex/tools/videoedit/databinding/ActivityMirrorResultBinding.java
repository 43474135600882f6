/*
 * Holds typed references to the mirror-result screen's views and to its
 * MirrorResultActivityViewModel. The constructor passes the root, the decor view and the count of
 * observed fields to ViewDataBinding and stores seven views, including an ExoPlayer PlayerView.
 * The subclass sets viewModel and attaches commands to these fields.
 */
package com.dalnomex.tools.videoedit.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.google.android.exoplayer2.ui.PlayerView;
import com.dalnomex.tools.videoedit.MirrorResultActivityViewModel;

public abstract class ActivityMirrorResultBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout leftFrame;

  @NonNull
  public final FrameLayout rightFrame;

  @NonNull
  public final ImageView leftImg;

  @NonNull
  public final ImageView rightImg;

  @NonNull
  public final PlayerView rxPlayer;

  @NonNull
  public final TextView leftTxt;

  @NonNull
  public final TextView rightTxt;

  /**
   * Assigned through the subclass's setVariable, which also announces the change through
   * notifyPropertyChanged.
   */
  @Bindable
  public MirrorResultActivityViewModel viewModel;

  /**
   * Views are matched by position, so each argument must sit where the subclass's casts expect it.
   */
  public ActivityMirrorResultBinding(Object $root, View $decorView, int $localFieldCount, FrameLayout leftFrame, FrameLayout rightFrame, ImageView leftImg, ImageView rightImg, PlayerView rxPlayer, TextView leftTxt, TextView rightTxt, View viewLine) {
    super($root, $decorView, $localFieldCount);
    this.leftFrame = leftFrame;
    this.rightFrame = rightFrame;
    this.leftImg = leftImg;
    this.rightImg = rightImg;
    this.rxPlayer = rxPlayer;
    this.leftTxt = leftTxt;
    this.rightTxt = rightTxt;
  }
}
