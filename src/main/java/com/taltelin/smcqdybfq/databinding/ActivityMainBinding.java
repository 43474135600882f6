/*
 * Declares the view fields and the view-model slot that the main screen's code reads.
 * ActivityMainBindingImpl supplies the views from its id-mapped array in the constructor and
 * writes viewModel through setVariable, and executeBindings then reads that value to wire the tab
 * labels.
 */
package com.taltelin.smcqdybfq.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.taltelin.smcqdybfq.ui.MainViewModel;

/**
 * Holds the main screen's fragment container, its tab labels and the bindable view model.
 */
public abstract class ActivityMainBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout frameLayout;

  @NonNull
  public final TextView tvHome;

  @NonNull
  public final TextView tvRing;

  @NonNull
  public final TextView tvSecretSpace;

  @NonNull
  public final TextView tvTools;

  @NonNull
  public final TextView tvBiJi;

  @NonNull
  public final TextView tvMine;

  /**
   * Written by the subclass's setVariable and read on each executeBindings pass; while it is null,
   * every tab label is handed a null command.
   */
  @Bindable
  public MainViewModel viewModel;

  public ActivityMainBinding(Object $root, View $decorView, int $localFieldCount, FrameLayout frameLayout, TextView tvHome, TextView tvRing, TextView tvSecretSpace, TextView tvTools, TextView tvBiJi, TextView tvMine) {
    super($root, $decorView, $localFieldCount);
    this.frameLayout = frameLayout;
    this.tvHome = tvHome;
    this.tvRing = tvRing;
    this.tvSecretSpace = tvSecretSpace;
    this.tvTools = tvTools;
    this.tvBiJi = tvBiJi;
    this.tvMine = tvMine;
  }
}
