/*
 * Builds the DIY screen's binding from a six-slot array: slot 0 is the root LinearLayout, kept in
 * mboundView0, and slots 1 to 5 go to the parent's fields. invalidateAll in the constructor sets
 * the flag to 1 and asks for a rebind, and executeBindings only clears it. setVariable and
 * onFieldChange always return false, since there is no variable or observed field.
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

import com.dalnomex.tools.youmeng.photoedit.widget.TextColorRecyclerView;
import com.xiaopo.flying.sticker.StickerView;
import com.taltelin.smcqdybfq.R;

/**
 * Binds no variables: the views of activity_photo_diy by id, the root (tag layout/activity_photo_diy_0) in slot 0.
 */
public class ActivityPhotoDiyBindingImpl extends ActivityPhotoDiyBinding {
  /**
   * Each id's number is its index in the mapped array. The constructor reads slots 1 to 5 in this
   * order, so both places must change together.
   */
  @Nullable
  public static final SparseIntArray sViewsWithIds;

  public long mDirtyFlags = -1L;

  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.btn_close, 1);
    sViewsWithIds.put(R.id.btn_save, 2);
    sViewsWithIds.put(R.id.save_view, 3);
    sViewsWithIds.put(R.id.sticker_view, 4);
    sViewsWithIds.put(R.id.color_list, 5);
  }

  @NonNull
  public final LinearLayout mboundView0;

  public ActivityPhotoDiyBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // 6 is the array size: one slot for the root plus one for each id above.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 6, (ViewDataBinding.IncludedLayouts)null, sViewsWithIds));
  }

  private ActivityPhotoDiyBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0, (TextView)bindings[1], (TextView)bindings[2], (FrameLayout)bindings[3], (StickerView)bindings[4], (TextColorRecyclerView)bindings[5]);
    this.mboundView0 = (LinearLayout)bindings[0];
    this.mboundView0.setTag((Object)null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void executeBindings() {
    synchronized (this) {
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
