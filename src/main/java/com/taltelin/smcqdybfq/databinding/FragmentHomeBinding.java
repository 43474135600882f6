/*
 * Abstract home tab binding: FragmentHomeBindingImpl finds the views and passes them up through
 * this constructor, which stores the five icons and the ad container in final fields. The view
 * model field is left to the subclass's setVariable.
 */
package com.taltelin.smcqdybfq.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.taltelin.smcqdybfq.ui.home.HomeViewModel;

/**
 * Holds the five icons of the home grid, the feed ad container and the bindable view model.
 */
public abstract class FragmentHomeBinding extends ViewDataBinding {
  /**
   * Typed as plain View, so any view class can fill these icon slots.
   */
  @NonNull
  public final View iconFirst;

  @NonNull
  public final View iconSecond;

  @NonNull
  public final View iconThird;

  @NonNull
  public final View iconFourth;

  @NonNull
  public final View iconFifth;

  @NonNull
  public final FrameLayout frameContainer;

  /**
   * Null until setVariable stores a value.
   */
  @Bindable
  public HomeViewModel homeViewModel;

  public FragmentHomeBinding(Object $root, View $decorView, int $localFieldCount, View iconFirst, View iconSecond, View iconThird, View iconFourth, View iconFifth, FrameLayout frameContainer) {
    super($root, $decorView, $localFieldCount);
    this.iconFirst = iconFirst;
    this.iconSecond = iconSecond;
    this.iconThird = iconThird;
    this.iconFourth = iconFourth;
    this.iconFifth = iconFifth;
    this.frameContainer = frameContainer;
  }
}
