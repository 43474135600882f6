/*
 * Concrete binding for the rate-result layout. The static table gives each view id a slot in the
 * array that mapBindings fills from the inflated tree, and the constructor casts those slots into
 * the base class fields. setVariable stores the view model, marks a dirty bit and requests a
 * rebind; executeBindings then hands the four commands and their views to ToastUtils.bindCommand.
 * Dirty flags are read and cleared under the object's lock, so a bit set during a pass waits for
 * the next one.
 */
package com.dalnomex.tools.videoedit.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.exoplayer2.ui.PlayerView;
import com.dalnomex.tools.videoedit.R;
import com.dalnomex.tools.videoedit.RateResultViewModel;

import util.ToastUtils;

/**
 * Binds the rate-result view model's commands by their effect: back closes, save transcodes, the video pauses and its play icon plays.
 */
public class ActivityRateResultBindingImpl extends ActivityRateResultBinding {
  @Nullable
  public static final SparseIntArray sViewsWithIds;

  /**
   * -1 sets every bit; the constructor's invalidateAll replaces it with 2.
   */
  public long mDirtyFlags = -1L;

  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.left_frame, 1);
    sViewsWithIds.put(R.id.left_txt, 2);
    sViewsWithIds.put(R.id.right_txt, 3);
    sViewsWithIds.put(R.id.right_frame, 4);
    sViewsWithIds.put(R.id.left_img, 5);
    sViewsWithIds.put(R.id.right_img, 6);
    sViewsWithIds.put(R.id.rxPlayer, 7);
    sViewsWithIds.put(R.id.rate_txt, 8);
    sViewsWithIds.put(R.id.left_seek_bar, 9);
    sViewsWithIds.put(R.id.right_seek_bar, 10);
    sViewsWithIds.put(R.id.speed_txt, 11);
  }

  public ActivityRateResultBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // 12 slots: slot 0 for the root, plus the eleven ids in the table.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 12, (ViewDataBinding.IncludedLayouts)null, sViewsWithIds));
  }

  /**
   * If a layout view has a different type from the one the cast expects, it fails here with a
   * ClassCastException.
   */
  private ActivityRateResultBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The layout has no top, middle, label or line views of its own; the labels are the texts bound above.
    super(bindingComponent, root, 0, null, (FrameLayout)bindings[1], (TextView)bindings[2], (TextView)bindings[3], (FrameLayout)bindings[4], null, (ImageView)bindings[5], (ImageView)bindings[6], (PlayerView)bindings[7], (TextView)bindings[8], (SeekBar)bindings[9], (SeekBar)bindings[10], (TextView)bindings[11], null, null, null, null, null, null, null, null, null, null, null, null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void executeBindings() {
    long dirtyFlags;
    synchronized (this) {
      dirtyFlags = this.mDirtyFlags;
      this.mDirtyFlags = 0L;
    }
    RateResultViewModel viewModel = this.viewModel;
    // setVariable sets 1 and invalidateAll sets 2, so the mask 3 catches either; with no view
    // model, nothing is bound.
    if ((dirtyFlags & 0x3L) != 0L && viewModel != null) {
      ToastUtils.bindCommand(this.rightImg, viewModel.getBackCommand(), false);
      ToastUtils.bindCommand(this.rateTxt, viewModel.getSaveCommand(), false);
      ToastUtils.bindCommand(this.leftFrame, viewModel.getPauseCommand(), false);
      ToastUtils.bindCommand(this.leftImg, viewModel.getPlayCommand(), false);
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
      this.mDirtyFlags = 2L;
    }
    requestRebind();
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No observable fields are tracked, so field changes never cause a rebind.
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // Only variable id 9 belongs to this layout; other ids return false and change nothing.
    if (9 != variableId) {
      return false;
    }
    this.viewModel = (RateResultViewModel)variable;
    synchronized (this) {
      this.mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(9);
    super.requestRebind();
    return true;
  }
}
