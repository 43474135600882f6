/*
 * Abstract base for the binding of the local music layout. It keeps non-null references to four
 * views and a @Bindable view model field, which an implementation assigns when the variable is
 * set.
 */
package com.dalnomex.tools.videoedit.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.dalnomex.tools.videoedit.LocalMusicViewModel;

/**
 * Holds the local-music screen's title, back image, list, empty text and bindable view model.
 */
public abstract class ActivityLocalMusicBinding extends ViewDataBinding {
  @NonNull
  public final TextView emptyLayout;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final ImageView actionImg;

  @NonNull
  public final TextView titleLayout;

  @Bindable
  public LocalMusicViewModel viewModel;

  /**
   * viewLine is accepted but not stored.
   */
  public ActivityLocalMusicBinding(Object $root, View $decorView, int $localFieldCount, TextView emptyLayout, RecyclerView recyclerView, ImageView actionImg, TextView titleLayout, View viewLine) {
    // The base class takes the root, the decor view and the count of observed fields; the four
    // views are final, so each is set once here.
    super($root, $decorView, $localFieldCount);
    this.emptyLayout = emptyLayout;
    this.recyclerView = recyclerView;
    this.actionImg = actionImg;
    this.titleLayout = titleLayout;
  }
}
