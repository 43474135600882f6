/*
 * Mine tab binding: the public constructor maps the ids of fragment_mine into an eight-slot array,
 * and the private one keeps the ad container at slot 1 and the six rows at slots 2 to 7. With no
 * variable and no dirty state, setVariable rejects every id and the other callbacks are empty or
 * return false.
 */
package com.taltelin.smcqdybfq.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.taltelin.smcqdybfq.R;

/**
 * The Mine tab (fragment_mine): its feed-ad container and its rows. The layout binds no variable.
 */
public class FragmentMineBinding extends ViewDataBinding {
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    sViewsWithIds.put(R.id.adContainer, 1);
    sViewsWithIds.put(R.id.suggestionLayout, 2);
    sViewsWithIds.put(R.id.orderLayout, 3);
    sViewsWithIds.put(R.id.secretSettingLayout, 4);
    sViewsWithIds.put(R.id.aboutUsLayout, 5);
    sViewsWithIds.put(R.id.wechatLayout, 6);
    // Slot 7 is the highest, so mapBindings gets 8; a new row needs the next slot here, a larger
    // count and its own field.
    sViewsWithIds.put(R.id.telCopyLayout, 7);
  }

  @NonNull
  public final FrameLayout adContainer;

  /**
   * Every row field is a TextView, whatever its name says, so each row in the layout must be a
   * TextView.
   */
  @NonNull
  public final TextView suggestionLayout;

  @NonNull
  public final TextView orderLayout;

  @NonNull
  public final TextView secretSettingLayout;

  @NonNull
  public final TextView aboutUsLayout;

  @NonNull
  public final TextView wechatLayout;

  @NonNull
  public final TextView telCopyLayout;

  public FragmentMineBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 8, null, sViewsWithIds));
  }

  private FragmentMineBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0);
    // A view of a different class at any of these ids makes its cast throw ClassCastException.
    this.adContainer = (FrameLayout) bindings[1];
    this.suggestionLayout = (TextView) bindings[2];
    this.orderLayout = (TextView) bindings[3];
    this.secretSettingLayout = (TextView) bindings[4];
    this.aboutUsLayout = (TextView) bindings[5];
    this.wechatLayout = (TextView) bindings[6];
    this.telCopyLayout = (TextView) bindings[7];
    setRootTag(root);
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    return false;
  }

  @Override
  protected void executeBindings() {
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public void invalidateAll() {
  }

  @Override
  public boolean hasPendingBindings() {
    return false;
  }
}
