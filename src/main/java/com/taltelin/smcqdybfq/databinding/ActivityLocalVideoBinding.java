/*
 * Holds the list view and a @Bindable baseViewModel field. A subclass passes in the list it looked
 * up and stores the view model through setVariable.
 */
package com.taltelin.smcqdybfq.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.svkj.basemvvm.base.BaseViewModel;

/**
 * Holds the local-video list and the bindable view model.
 */
public abstract class ActivityLocalVideoBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView recyclerView;

  @Bindable
  public BaseViewModel baseViewModel;

  public ActivityLocalVideoBinding(Object $root, View $decorView, int $localFieldCount, RecyclerView recyclerView) {
    super($root, $decorView, $localFieldCount);
    this.recyclerView = recyclerView;
  }
}
