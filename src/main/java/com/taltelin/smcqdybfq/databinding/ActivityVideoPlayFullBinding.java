/*
 * Abstract side of the full-screen player binding: the Impl subclass finds the views and hands the
 * title binding and pager to this constructor, which keeps them in final fields for the activity
 * to read.
 */
package com.taltelin.smcqdybfq.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.svkj.basemvvm.base.BaseViewModel;

/**
 * Holds the full-screen player's title bar, its vertical pager and the bindable view model.
 */
public abstract class ActivityVideoPlayFullBinding extends ViewDataBinding {
  @NonNull
  public final LayoutTitleBinding layoutTitle;

  @NonNull
  public final ViewPager2 viewPager;

  /**
   * Written only by the Impl's setVariable, and may hold null.
   */
  @Bindable
  public BaseViewModel baseViewModel;

  public ActivityVideoPlayFullBinding(Object $root, View $decorView, int $localFieldCount, LayoutTitleBinding layoutTitle, ViewPager2 viewPager) {
    super($root, $decorView, $localFieldCount);
    this.layoutTitle = layoutTitle;
    this.viewPager = viewPager;
  }
}
