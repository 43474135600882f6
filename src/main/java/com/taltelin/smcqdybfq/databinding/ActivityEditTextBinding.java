/*
 * Exposes the four editor views as final fields and passes root, decor view and local field count
 * on to ViewDataBinding. A subclass supplies the views after looking them up.
 */
package com.taltelin.smcqdybfq.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.dalnomex.tools.youmeng.photoedit.widget.TextColorRecyclerView;

/**
 * Holds the text editor: the input, its preview, the colour list and the done button.
 */
public abstract class ActivityEditTextBinding extends ViewDataBinding {
  @NonNull
  public final TextView btnSave;

  @NonNull
  public final TextView previewText;

  @NonNull
  public final EditText editText;

  @NonNull
  public final TextColorRecyclerView colorList;

  /**
   * The parameter order is btnSave, previewText, editText, colorList, and a subclass must keep
   * that order when casting its lookup array.
   */
  public ActivityEditTextBinding(Object $root, View $decorView, int $localFieldCount, TextView btnSave, TextView previewText, EditText editText, TextColorRecyclerView colorList) {
    super($root, $decorView, $localFieldCount);
    this.btnSave = btnSave;
    this.previewText = previewText;
    this.editText = editText;
    this.colorList = colorList;
  }
}
