/*
 * Adds nothing to ViewDataBinding. ActivityPiceditdBindingImpl holds the root container, which is
 * reached through the binding's root view.
 */
package com.taltelin.smcqdybfq.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * The format-change and ratio-crop screens: the root is the fragment container.
 */
public abstract class ActivityPiceditdBinding extends ViewDataBinding {
  public ActivityPiceditdBinding(Object $root, View $decorView, int $localFieldCount) {
    super($root, $decorView, $localFieldCount);
  }
}
