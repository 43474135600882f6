/*
 * Concrete binding for the watermark layout. mapBindings fills a 13-slot array from the inflated
 * tree using the static id table; slots 1 to 11 go to the base fields and slot 12 goes to a
 * private back view. setVariable stores the view model and requests a rebind; executeBindings
 * hands three commands and their views to ToastUtils.bindCommand. Dirty flags are read and cleared
 * under the object's lock.
 */
package com.dalnomex.tools.videoedit.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dalnomex.tools.videoedit.weight.MyTouchFramelayout;
import com.dalnomex.tools.videoedit.weight.VideoFrameRecyclerView;
import com.dalnomex.tools.videoedit.weight.videoclip.ZoomFrameLayout;
import com.google.android.exoplayer2.ui.PlayerView;
import com.dalnomex.tools.videoedit.R;
import com.dalnomex.tools.videoedit.VideoClearActivityViewModel;

import util.ToastUtils;

/**
 * Binds the watermark view model's commands: back closes, the button removes the boxes' areas, the play icon plays.
 */
public class ActivityVideoClearBindingImpl extends ActivityVideoClearBinding {
  @Nullable
  public static final SparseIntArray sViewsWithIds;

  /**
   * All bits stay set until the constructor's invalidateAll narrows them to 2.
   */
  public long mDirtyFlags = -1L;

  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.title_bar, 1);
    sViewsWithIds.put(R.id.preview_container, 2);
    sViewsWithIds.put(R.id.video_frame, 3);
    sViewsWithIds.put(R.id.touch_frame, 4);
    sViewsWithIds.put(R.id.rxPlayer, 5);
    sViewsWithIds.put(R.id.controls_frame, 6);
    sViewsWithIds.put(R.id.time_txt, 7);
    sViewsWithIds.put(R.id.duration_text, 8);
    sViewsWithIds.put(R.id.time_line_view, 9);
    sViewsWithIds.put(R.id.clip_view, 10);
    sViewsWithIds.put(R.id.clear_button, 11);
    sViewsWithIds.put(R.id.back_txt, 12);
  }

  @NonNull
  private final View backTxt;

  public ActivityVideoClearBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // 13 slots: the root at 0, plus the twelve ids in the table; slot 0 is not stored in a field.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 13, (ViewDataBinding.IncludedLayouts)null, sViewsWithIds));
  }

  private ActivityVideoClearBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0, (View)bindings[1], (FrameLayout)bindings[2], (FrameLayout)bindings[3], (MyTouchFramelayout)bindings[4], (PlayerView)bindings[5], (View)bindings[6], (TextView)bindings[7], (TextView)bindings[8], (ZoomFrameLayout)bindings[9], (VideoFrameRecyclerView)bindings[10], (View)bindings[11]);
    this.backTxt = (View)bindings[12];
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
    VideoClearActivityViewModel viewModel = this.viewModel;
    // Bit 1 comes from setVariable and bit 2 from invalidateAll, and either one reruns the
    // binding; a null view model binds nothing.
    if ((dirtyFlags & 0x3L) != 0L && viewModel != null) {
      ToastUtils.bindCommand(this.backTxt, viewModel.getBackCommand(), false);
      ToastUtils.bindCommand(this.clearButton, viewModel.getClearCommand(), false);
      // Play is bound to controlsFrame, a base field, and not to a private view.
      ToastUtils.bindCommand(this.controlsFrame, viewModel.getPlayCommand(), false);
    }
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      // Reports pending work while any dirty bit remains, including the initial all-ones value.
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
    // No observable fields are tracked, so this never requests a rebind.
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // Only variable id 10 belongs to this layout; other ids return false and change nothing.
    if (10 != variableId) {
      return false;
    }
    this.viewModel = (VideoClearActivityViewModel)variable;
    synchronized (this) {
      this.mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(10);
    super.requestRebind();
    return true;
  }
}
