/*
 * Wires the filter layout to VideoFilterViewModel. The public constructor resolves ten view slots
 * through sViewsWithIds, and the private one stores them and calls invalidateAll. executeBindings
 * later hands four views, with the matching view model commands, to ToastUtils.bindCommand. State
 * between calls lives in mDirtyFlags, where bit 0x1 marks a new view model and bit 0x2 a full
 * invalidation, and every access holds the instance lock. No observable fields are tracked, so
 * only setVariable or invalidateAll cause a rebind.
 */
package com.dalnomex.tools.videoedit.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.exoplayer2.ui.PlayerView;
import com.dalnomex.tools.videoedit.R;
import com.dalnomex.tools.videoedit.VideoFilterViewModel;

import util.ToastUtils;

/**
 * Binds the filter view model's commands: back closes, save applies the filter, the video pauses
 * and its play icon plays.
 */
public class ActivityVideoFilterBindingImpl extends ActivityVideoFilterBinding {
  @Nullable
  public static final SparseIntArray sViewsWithIds;

  /**
   * Starts with all bits set, but the constructor's invalidateAll overwrites it with 2, so a fresh
   * binding has only the invalidation bit pending.
   */
  public long mDirtyFlags = -1L;

  static {
    // Keys are layout view ids and values are slots in the bindings array. Slot 0 is never filled
    // or read here, and the highest slot, 9, sets the array size of 10 passed to mapBindings.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.title_layout, 1);
    sViewsWithIds.put(R.id.preview_container, 2);
    sViewsWithIds.put(R.id.loading_view, 3);
    sViewsWithIds.put(R.id.video_frame, 4);
    sViewsWithIds.put(R.id.rxPlayer, 5);
    sViewsWithIds.put(R.id.cover_view, 6);
    sViewsWithIds.put(R.id.filter_recycler, 7);
    sViewsWithIds.put(R.id.back_txt, 8);
    sViewsWithIds.put(R.id.save_txt, 9);
  }

  @NonNull
  private final View backTxt;

  @NonNull
  private final View saveTxt;

  public ActivityVideoFilterBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 10, (ViewDataBinding.IncludedLayouts)null, sViewsWithIds));
  }

  private ActivityVideoFilterBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Passes 0 as the local field count because no observable fields are registered, which is why
    // onFieldChange always returns false.
    super(bindingComponent, root, 0, (View)bindings[1], (FrameLayout)bindings[2], (View)bindings[3], (FrameLayout)bindings[4], (PlayerView)bindings[5], (View)bindings[6], (RecyclerView)bindings[7]);
    this.backTxt = (View)bindings[8];
    this.saveTxt = (View)bindings[9];
    setRootTag(root);
    // Marks the binding dirty right away so the first executeBindings pass runs; if no view model
    // is set by then, that pass binds nothing.
    invalidateAll();
  }

  @Override
  public void executeBindings() {
    long dirtyFlags;
    // Snapshots and clears the flags under the lock, so a setVariable that races with this call
    // sets its bit afterward and gets its own rebind instead of being wiped.
    synchronized (this) {
      dirtyFlags = this.mDirtyFlags;
      this.mDirtyFlags = 0L;
    }
    VideoFilterViewModel viewModel = this.viewModel;
    // Either pending bit triggers binding: 0x1 from setVariable or 0x2 from invalidateAll. When
    // viewModel is null the flags are already cleared, so nothing is bound and views keep any
    // commands bound earlier.
    if ((dirtyFlags & 0x3L) != 0L && viewModel != null) {
      ToastUtils.bindCommand(this.backTxt, viewModel.getBackCommand(), false);
      ToastUtils.bindCommand(this.saveTxt, viewModel.getSaveCommand(), false);
      ToastUtils.bindCommand(this.videoFrame, viewModel.getPauseCommand(), false);
      ToastUtils.bindCommand(this.coverView, viewModel.getPlayCommand(), false);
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
    // Only variable id 12, the same id passed to notifyPropertyChanged below, is accepted; any
    // other id returns false. A non-null variable of another type fails the cast with
    // ClassCastException.
    if (12 != variableId) {
      return false;
    }
    this.viewModel = (VideoFilterViewModel)variable;
    synchronized (this) {
      // Sets only the view model bit, which executeBindings checks with mask 0x3. For example,
      // flags 0 become 1, and 1 & 3 is non-zero.
      this.mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(12);
    super.requestRebind();
    return true;
  }
}
