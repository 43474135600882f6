/*
 * Builds the mirror-copy binding from an eleven-slot array. Slot 0, the root LinearLayout, is kept
 * in mboundView0 with its tag cleared, and slots 1 to 10 go to the parent's fields in order. The
 * binding then attaches itself to the root and invalidates, which sets the flag to 1. The next
 * executeBindings clears the flag without writing any view, and setVariable and onFieldChange
 * always return false.
 */
package com.taltelin.smcqdybfq.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.xiaopo.flying.sticker.StickerView;
import com.taltelin.smcqdybfq.R;

/**
 * Binds no variables: the views of activity_photocopy by id, the root (tag layout/activity_photocopy_0) in slot 0.
 */
public class ActivityPhotocopyBindingImpl extends ActivityPhotocopyBinding {
  /**
   * Ids are numbered 1 to 10 to match the constructor's casts. The root takes slot 0 and needs no
   * entry.
   */
  @Nullable
  public static final SparseIntArray sViewsWithIds;

  public long mDirtyFlags = -1L;

  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.btn_save, 1);
    sViewsWithIds.put(R.id.fl_sticker, 2);
    sViewsWithIds.put(R.id.layout_left, 3);
    sViewsWithIds.put(R.id.sticker_first, 4);
    sViewsWithIds.put(R.id.sticker_first_mirror, 5);
    sViewsWithIds.put(R.id.layout_right, 6);
    sViewsWithIds.put(R.id.sticker_second, 7);
    sViewsWithIds.put(R.id.sticker_second_mirror, 8);
    sViewsWithIds.put(R.id.btn_show_left, 9);
    sViewsWithIds.put(R.id.btn_show_right, 10);
  }

  @NonNull
  public final LinearLayout mboundView0;

  public ActivityPhotocopyBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // 11 is the root plus the ten ids above.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 11, (ViewDataBinding.IncludedLayouts)null, sViewsWithIds));
  }

  private ActivityPhotocopyBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0, (TextView)bindings[1], (FrameLayout)bindings[2], (LinearLayout)bindings[3], (StickerView)bindings[4], (StickerView)bindings[5], (LinearLayout)bindings[6], (StickerView)bindings[7], (StickerView)bindings[8], (TextView)bindings[9], (TextView)bindings[10]);
    this.mboundView0 = (LinearLayout)bindings[0];
    this.mboundView0.setTag((Object)null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void executeBindings() {
    synchronized (this) {
      // This only clears the flag; no view is written because the layout binds nothing, so a pass
      // costs nothing beyond taking the lock.
      this.mDirtyFlags = 0L;
    }
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      return this.mDirtyFlags != 0L;
    }
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      this.mDirtyFlags = 1L;
    }
    requestRebind();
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
