/*
 * Declares the DIY screen's view fields. ActivityPhotoDiyBindingImpl casts its mapped views into
 * them in the order this constructor lists them, and because the fields are final they stay fixed
 * for the binding's life.
 */
package com.taltelin.smcqdybfq.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.dalnomex.tools.youmeng.photoedit.widget.TextColorRecyclerView;
import com.xiaopo.flying.sticker.StickerView;

/**
 * Holds the photo DIY screen: the sticker board, the colour list, close and save.
 */
public abstract class ActivityPhotoDiyBinding extends ViewDataBinding {
  @NonNull
  public final TextView btnClose;

  @NonNull
  public final TextView btnSave;

  @NonNull
  public final FrameLayout saveView;

  @NonNull
  public final StickerView stickerView;

  @NonNull
  public final TextColorRecyclerView colorList;

  /**
   * The argument order must match the subclass's slots 1 to 5. btnClose and btnSave are both
   * TextView, so a swap would compile and quietly exchange the buttons.
   */
  public ActivityPhotoDiyBinding(Object $root, View $decorView, int $localFieldCount, TextView btnClose, TextView btnSave, FrameLayout saveView, StickerView stickerView, TextColorRecyclerView colorList) {
    super($root, $decorView, $localFieldCount);
    this.btnClose = btnClose;
    this.btnSave = btnSave;
    this.saveView = saveView;
    this.stickerView = stickerView;
    this.colorList = colorList;
  }
}
