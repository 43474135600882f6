/*
 * Finds the music player's views once and keeps them in final fields. The constructor maps the
 * root and nine ids into a ten-slot array and copies slots 1 to 9 into the fields; the root itself
 * is not kept in a field. There are no dirty flags, so hasPendingBindings is always false and
 * invalidateAll does nothing.
 */
package com.taltelin.smcqdybfq.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.taltelin.smcqdybfq.R;

/**
 * Holds the music player's track texts and its control views.
 */
public class ActivityPlayerPageBinding extends ViewDataBinding {
  /**
   * Slot numbers follow the field order. ivLoopType in slot 4 is the only ImageView, so a shift
   * there fails its cast, while a shift among the TextViews would compile and run with crossed
   * views.
   */
  @Nullable
  public static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.tvClose, 1);
    sViewsWithIds.put(R.id.tvTitle, 2);
    sViewsWithIds.put(R.id.tvSinger, 3);
    sViewsWithIds.put(R.id.ivLoopType, 4);
    sViewsWithIds.put(R.id.tvFront, 5);
    sViewsWithIds.put(R.id.tvPlay, 6);
    sViewsWithIds.put(R.id.tvNext, 7);
    sViewsWithIds.put(R.id.tvList, 8);
    sViewsWithIds.put(R.id.tvUse, 9);
  }

  @NonNull
  public final TextView tvClose;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvSinger;

  @NonNull
  public final ImageView ivLoopType;

  @NonNull
  public final TextView tvFront;

  @NonNull
  public final TextView tvPlay;

  @NonNull
  public final TextView tvNext;

  @NonNull
  public final TextView tvList;

  @NonNull
  public final TextView tvUse;

  public ActivityPlayerPageBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 10, (ViewDataBinding.IncludedLayouts)null, sViewsWithIds));
  }

  private ActivityPlayerPageBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0);
    this.tvClose = (TextView)bindings[1];
    this.tvTitle = (TextView)bindings[2];
    this.tvSinger = (TextView)bindings[3];
    this.ivLoopType = (ImageView)bindings[4];
    this.tvFront = (TextView)bindings[5];
    this.tvPlay = (TextView)bindings[6];
    this.tvNext = (TextView)bindings[7];
    this.tvList = (TextView)bindings[8];
    this.tvUse = (TextView)bindings[9];
    // No invalidateAll call follows, unlike the bindings here that track a dirty flag.
    setRootTag(root);
  }

  // The layout binds no variables: nothing to execute or rebind.
  @Override
  public void executeBindings() {
  }

  @Override
  public boolean hasPendingBindings() {
    return false;
  }

  @Override
  public void invalidateAll() {
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    return false;
  }
}
