/*
 * Has no fields of its own. ActivityPiceditBindingImpl keeps the root container, and the screen's
 * code reaches it through the binding's root view.
 */
package com.taltelin.smcqdybfq.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * The long-image screen: its root is the fragment container.
 */
public abstract class ActivityPiceditBinding extends ViewDataBinding {
  public ActivityPiceditBinding(Object $root, View $decorView, int $localFieldCount) {
    super($root, $decorView, $localFieldCount);
  }
}
