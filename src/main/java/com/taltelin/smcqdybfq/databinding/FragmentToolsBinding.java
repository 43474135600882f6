/*
 * Declares the typed view references for the tools tab layout. FragmentToolsBindingImpl finds the
 * views and passes them up through the constructor, so each field is set once and never changes
 * afterwards.
 */
package com.taltelin.smcqdybfq.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Holds the tools tab's six tool buttons, the hidden button behind tool three and the ad slot.
 */
public abstract class FragmentToolsBinding extends ViewDataBinding {
  @NonNull
  public final TextView toolOne;

  @NonNull
  public final TextView toolTwo;

  @NonNull
  public final TextView toolThree;

  @NonNull
  public final TextView toolFour;

  @NonNull
  public final TextView toolFive;

  @NonNull
  public final TextView toolSix;

  @NonNull
  public final View button2;

  @NonNull
  public final FrameLayout adContainer;

  /**
   * Receives the views already cast by the subclass, in slot order one to eight. The first three
   * arguments go straight to ViewDataBinding.
   */
  public FragmentToolsBinding(Object $root, View $decorView, int $localFieldCount, TextView toolOne, TextView toolTwo, TextView toolThree, TextView toolFour, TextView toolFive, TextView toolSix, View button2, FrameLayout adContainer) {
    super($root, $decorView, $localFieldCount);
    this.toolOne = toolOne;
    this.toolTwo = toolTwo;
    this.toolThree = toolThree;
    this.toolFour = toolFour;
    this.toolFive = toolFive;
    this.toolSix = toolSix;
    this.button2 = button2;
    this.adContainer = adContainer;
  }
}
