/*
 * Connects the cut layout to VideoMontageViewModel. mapBindings fills 15 slots, and the private
 * constructor passes slots 1 to 12 to the base and keeps 13 and 14 as the back and export views.
 * executeBindings binds back, export and the base's playLayout to the view model's commands
 * through ToastUtils.bindCommand. mDirtyFlags, under the instance lock, tracks a new view model in
 * bit 0x1 and a full invalidation in bit 0x2.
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

import com.dalnomex.tools.videoedit.weight.VideoFrameRecyclerView;
import com.dalnomex.tools.videoedit.weight.videoclip.SelectAreaView;
import com.dalnomex.tools.videoedit.weight.videoclip.ZoomFrameLayout;
import com.google.android.exoplayer2.ui.PlayerView;
import com.dalnomex.tools.videoedit.R;
import com.dalnomex.tools.videoedit.VideoMontageViewModel;

import util.ToastUtils;

/**
 * Binds the cut view model's commands by their effect: back closes, export cuts the range, the play icon plays.
 */
public class ActivityVideoMontageBindingImpl extends ActivityVideoMontageBinding {
  @Nullable
  public static final SparseIntArray sViewsWithIds;

  /**
   * The field initializer runs before the constructor body, whose invalidateAll then sets the
   * value to 2.
   */
  public long mDirtyFlags = -1L;

  static {
    // Slot numbers 1 to 14 index the array that mapBindings returns; the count of 15 leaves slot 0
    // unused.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.title_bar, 1);
    sViewsWithIds.put(R.id.preview_frame, 2);
    sViewsWithIds.put(R.id.content_frame, 3);
    sViewsWithIds.put(R.id.rxPlayer, 4);
    sViewsWithIds.put(R.id.play_layout, 5);
    sViewsWithIds.put(R.id.duration_txt, 6);
    sViewsWithIds.put(R.id.time_line, 7);
    sViewsWithIds.put(R.id.rv_frame, 8);
    sViewsWithIds.put(R.id.select_area, 9);
    sViewsWithIds.put(R.id.action_panel, 10);
    sViewsWithIds.put(R.id.start_time_text, 11);
    sViewsWithIds.put(R.id.end_time_text, 12);
    sViewsWithIds.put(R.id.back_txt, 13);
    sViewsWithIds.put(R.id.export_txt, 14);
  }

  @NonNull
  private final View backTxt;

  @NonNull
  private final View exportTxt;

  public ActivityVideoMontageBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 15, (ViewDataBinding.IncludedLayouts)null, sViewsWithIds));
  }

  private ActivityVideoMontageBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Each cast trusts the view type at its slot; for example, slot 7 must be a ZoomFrameLayout,
    // or construction fails with ClassCastException.
    super(bindingComponent, root, 0, (View)bindings[1], (FrameLayout)bindings[2], (FrameLayout)bindings[3], (PlayerView)bindings[4], (View)bindings[5], (TextView)bindings[6], (ZoomFrameLayout)bindings[7], (VideoFrameRecyclerView)bindings[8], (SelectAreaView)bindings[9], (View)bindings[10], (TextView)bindings[11], (TextView)bindings[12]);
    this.backTxt = (View)bindings[13];
    this.exportTxt = (View)bindings[14];
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void executeBindings() {
    long dirtyFlags;
    // Reading and zeroing the flags together keeps bits set by a concurrent setVariable for the
    // next pass.
    synchronized (this) {
      dirtyFlags = this.mDirtyFlags;
      this.mDirtyFlags = 0L;
    }
    VideoMontageViewModel viewModel = this.viewModel;
    if ((dirtyFlags & 0x3L) != 0L && viewModel != null) {
      ToastUtils.bindCommand(this.backTxt, viewModel.getBackCommand(), false);
      ToastUtils.bindCommand(this.exportTxt, viewModel.getExportCommand(), false);
      // playLayout comes from the base class, so the play command binds to a public view while
      // back and export use the private ones.
      ToastUtils.bindCommand(this.playLayout, viewModel.getPlayCommand(), false);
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
    // Always false: with zero local fields registered, changes within the view model cause no
    // rebind here.
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // Only id 16 is accepted; the same id is passed to notifyPropertyChanged, so property
    // listeners on this binding see the change.
    if (16 != variableId) {
      return false;
    }
    this.viewModel = (VideoMontageViewModel)variable;
    synchronized (this) {
      this.mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(16);
    super.requestRebind();
    return true;
  }
}
