/*
 * Finds the speed screen's views by id in one pass and binds the view model's back and export
 * commands onto two views that only this class holds. Dirty bits record what changed: bit 1 for a
 * new view model and bit 2 for a full invalidation. executeBindings consumes the bits under the
 * object lock and rebinds when either is set.
 */
package com.dalnomex.tools.videoedit.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.exoplayer2.ui.PlayerView;
import com.dalnomex.tools.videoedit.R;
import com.dalnomex.tools.videoedit.VideoSpeedViewModel;

import util.ToastUtils;

/**
 * Binds the speed view model's commands: back closes, export writes the video.
 */
public class ActivityVideoSpeedBindingImpl extends ActivityVideoSpeedBinding {
  /**
   * Maps each view id to its slot in the bindings array; slot 0 has no entry, so the array needs
   * 12 slots for 11 ids.
   */
  @Nullable
  public static final SparseIntArray sViewsWithIds;

  /**
   * Starts with every bit set, so a pass is pending even before invalidateAll runs.
   */
  public long mDirtyFlags = -1L;

  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.top_bar, 1);
    sViewsWithIds.put(R.id.rxPlayer, 2);
    sViewsWithIds.put(R.id.speed_text, 3);
    sViewsWithIds.put(R.id.speed_hint, 4);
    sViewsWithIds.put(R.id.center_guide, 5);
    sViewsWithIds.put(R.id.label_1, 6);
    sViewsWithIds.put(R.id.label_2, 7);
    sViewsWithIds.put(R.id.label_3, 8);
    sViewsWithIds.put(R.id.speed_seek_bar, 9);
    sViewsWithIds.put(R.id.back_txt, 10);
    sViewsWithIds.put(R.id.export_txt, 11);
  }

  @NonNull
  private final View backTxt;

  @NonNull
  private final View exportTxt;

  public ActivityVideoSpeedBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 12, (ViewDataBinding.IncludedLayouts)null, sViewsWithIds));
  }

  private ActivityVideoSpeedBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Slots 1 to 9 feed the base class's public views in constructor order; an id whose view has
    // another type fails on these casts with a ClassCastException.
    super(bindingComponent, root, 0, (View)bindings[1], (PlayerView)bindings[2], (TextView)bindings[3], (View)bindings[4], (View)bindings[5], (View)bindings[6], (View)bindings[7], (View)bindings[8], (SeekBar)bindings[9]);
    this.backTxt = (View)bindings[10];
    this.exportTxt = (View)bindings[11];
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void executeBindings() {
    long dirtyFlags;
    // Reading and clearing the flags together under the lock means a setVariable that lands after
    // this point sets a fresh bit and gets its own pass.
    synchronized (this) {
      dirtyFlags = this.mDirtyFlags;
      this.mDirtyFlags = 0L;
    }
    VideoSpeedViewModel viewModel = this.viewModel;
    // Example: the constructor's invalidateAll leaves 2, which passes the mask but finds no view
    // model yet; setVariable then ORs in 1, and the next pass binds both commands.
    if ((dirtyFlags & 0x3L) != 0L && viewModel != null) {
      ToastUtils.bindCommand(this.backTxt, viewModel.getBackCommand(), false);
      ToastUtils.bindCommand(this.exportTxt, viewModel.getExportCommand(), false);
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
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    if (19 != variableId) {
      return false;
    }
    this.viewModel = (VideoSpeedViewModel)variable;
    synchronized (this) {
      this.mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(19);
    super.requestRebind();
    return true;
  }
}
