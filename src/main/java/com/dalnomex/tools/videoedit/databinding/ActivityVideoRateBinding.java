/*
 * Declares the aspect-ratio screen binding's public views and the bindable viewModel. The views
 * are the top bar, the preview container, the player layout with the player, the cover and the
 * play icon, and an icon and a label for each of six ratios: original, 9x16, 16x9, 1x1, 4x3 and
 * 3x4. The constructor assigns every field once, in the order of slots 1 to 18 of
 * ActivityVideoRateBindingImpl's bindings array.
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
import com.dalnomex.tools.videoedit.VideoRateViewModel;

/**
 * Holds the aspect-ratio screen's top bar, preview, six ratio choices and bindable view model.
 */
public abstract class ActivityVideoRateBinding extends ViewDataBinding {
  @NonNull
  public final View topBar;

  @NonNull
  public final FrameLayout previewContainer;

  /**
   * The subclass binds the pause command to this view and the play command to playIcon.
   */
  @NonNull
  public final FrameLayout playerLayout;

  @NonNull
  public final PlayerView rxPlayer;

  /**
   * Exposed but given no command binding; among the preview views, only playIcon and playerLayout
   * are bound.
   */
  @NonNull
  public final View coverView;

  @NonNull
  public final View playIcon;

  /**
   * Each ratio has an icon and a label here, while the ratio view that receives its command stays
   * private to the subclass.
   */
  @NonNull
  public final ImageView ratioOriginalIcon;

  @NonNull
  public final TextView ratioOriginalText;

  @NonNull
  public final ImageView ratio9x16Icon;

  @NonNull
  public final TextView ratio9x16Text;

  @NonNull
  public final ImageView ratio16x9Icon;

  @NonNull
  public final TextView ratio16x9Text;

  @NonNull
  public final ImageView ratio1x1Icon;

  @NonNull
  public final TextView ratio1x1Text;

  @NonNull
  public final ImageView ratio4x3Icon;

  @NonNull
  public final TextView ratio4x3Text;

  @NonNull
  public final ImageView ratio3x4Icon;

  @NonNull
  public final TextView ratio3x4Text;

  /**
   * Null until setVariable runs with id 17; executeBindings binds none of the ten commands while
   * it is null.
   */
  @Bindable
  public VideoRateViewModel viewModel;

  /**
   * Takes eighteen view parameters after the three base ones. Their order must match the subclass
   * casts of slots 1 to 18, because a mismatch fails the cast at construction.
   */
  public ActivityVideoRateBinding(Object $root, View $decorView, int $localFieldCount, View topBar, FrameLayout previewContainer, FrameLayout playerLayout, PlayerView rxPlayer, View coverView, View playIcon, ImageView ratioOriginalIcon, TextView ratioOriginalText, ImageView ratio9x16Icon, TextView ratio9x16Text, ImageView ratio16x9Icon, TextView ratio16x9Text, ImageView ratio1x1Icon, TextView ratio1x1Text, ImageView ratio4x3Icon, TextView ratio4x3Text, ImageView ratio3x4Icon, TextView ratio3x4Text) {
    super($root, $decorView, $localFieldCount);
    this.topBar = topBar;
    this.previewContainer = previewContainer;
    this.playerLayout = playerLayout;
    this.rxPlayer = rxPlayer;
    this.coverView = coverView;
    this.playIcon = playIcon;
    this.ratioOriginalIcon = ratioOriginalIcon;
    this.ratioOriginalText = ratioOriginalText;
    this.ratio9x16Icon = ratio9x16Icon;
    this.ratio9x16Text = ratio9x16Text;
    this.ratio16x9Icon = ratio16x9Icon;
    this.ratio16x9Text = ratio16x9Text;
    this.ratio1x1Icon = ratio1x1Icon;
    this.ratio1x1Text = ratio1x1Text;
    this.ratio4x3Icon = ratio4x3Icon;
    this.ratio4x3Text = ratio4x3Text;
    this.ratio3x4Icon = ratio3x4Icon;
    this.ratio3x4Text = ratio3x4Text;
  }
}
