/*
 * Declares the mirror-copy screen's view fields. ActivityPhotocopyBindingImpl fills all ten once
 * from its mapped views; the fields are final, so the screen's code always reaches the panels and
 * their sticker views through these same references.
 */
package com.taltelin.smcqdybfq.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.xiaopo.flying.sticker.StickerView;

/**
 * Holds the mirror-copy screen: the two panels of sticker views, their switches and save.
 */
public abstract class ActivityPhotocopyBinding extends ViewDataBinding {
  @NonNull
  public final TextView btnSave;

  @NonNull
  public final FrameLayout flSticker;

  @NonNull
  public final LinearLayout layoutLeft;

  @NonNull
  public final StickerView stickerFirst;

  @NonNull
  public final StickerView stickerFirstMirror;

  @NonNull
  public final LinearLayout layoutRight;

  @NonNull
  public final StickerView stickerSecond;

  @NonNull
  public final StickerView stickerSecondMirror;

  /**
   * Both toggles are plain TextViews; what they switch is decided by the screen's code, not here.
   */
  @NonNull
  public final TextView btnShowLeft;

  @NonNull
  public final TextView btnShowRight;

  /**
   * Parameters follow slot order 1 to 10. Four are StickerView and three are TextView, so a
   * swapped pair would compile and silently cross the views.
   */
  public ActivityPhotocopyBinding(Object $root, View $decorView, int $localFieldCount, TextView btnSave, FrameLayout flSticker, LinearLayout layoutLeft, StickerView stickerFirst, StickerView stickerFirstMirror, LinearLayout layoutRight, StickerView stickerSecond, StickerView stickerSecondMirror, TextView btnShowLeft, TextView btnShowRight) {
    super($root, $decorView, $localFieldCount);
    this.btnSave = btnSave;
    this.flSticker = flSticker;
    this.layoutLeft = layoutLeft;
    this.stickerFirst = stickerFirst;
    this.stickerFirstMirror = stickerFirstMirror;
    this.layoutRight = layoutRight;
    this.stickerSecond = stickerSecond;
    this.stickerSecondMirror = stickerSecondMirror;
    this.btnShowLeft = btnShowLeft;
    this.btnShowRight = btnShowRight;
  }
}
