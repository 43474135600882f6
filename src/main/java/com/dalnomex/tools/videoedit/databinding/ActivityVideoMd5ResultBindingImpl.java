/*
 * Connects the MD5 result layout to VideoMd5ResultViewModel. mapBindings resolves eight slots from
 * sViewsWithIds, and the private constructor passes slots 1 to 5 to the base and keeps 6 and 7 as
 * the back and save views. executeBindings binds those two views to the view model's back and save
 * commands through ToastUtils.bindCommand. All state between calls sits in mDirtyFlags, read and
 * written under the instance lock. The md5, size and time texts get no bindings here.
 */
package com.dalnomex.tools.videoedit.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.exoplayer2.ui.PlayerView;
import com.dalnomex.tools.videoedit.R;
import com.dalnomex.tools.videoedit.VideoMd5ResultViewModel;

import util.ToastUtils;

/**
 * Binds the MD5 result view model's commands by their effect: backCommand closes, so it goes on back; saveCommand saves.
 */
public class ActivityVideoMd5ResultBindingImpl extends ActivityVideoMd5ResultBinding {
  @Nullable
  public static final SparseIntArray sViewsWithIds;

  /**
   * invalidateAll replaces the initial -1 with 2 before the constructor returns.
   */
  public long mDirtyFlags = -1L;

  static {
    // The highest slot is 7, hence the count of 8 given to mapBindings; adding a view means
    // raising that count too.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.title_layout, 1);
    sViewsWithIds.put(R.id.rxPlayer, 2);
    sViewsWithIds.put(R.id.md5_text, 3);
    sViewsWithIds.put(R.id.tv_video_size, 4);
    sViewsWithIds.put(R.id.tv_video_time, 5);
    sViewsWithIds.put(R.id.back_txt, 6);
    sViewsWithIds.put(R.id.save_txt, 7);
  }

  @NonNull
  private final View backTxt;

  @NonNull
  private final View saveTxt;

  public ActivityVideoMd5ResultBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 8, (ViewDataBinding.IncludedLayouts)null, sViewsWithIds));
  }

  private ActivityVideoMd5ResultBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0, (View)bindings[1], (PlayerView)bindings[2], (TextView)bindings[3], (TextView)bindings[4], (TextView)bindings[5]);
    this.backTxt = (View)bindings[6];
    this.saveTxt = (View)bindings[7];
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void executeBindings() {
    long dirtyFlags;
    // Taking and zeroing the flags in one locked step keeps a concurrent setVariable from losing
    // its bit.
    synchronized (this) {
      dirtyFlags = this.mDirtyFlags;
      this.mDirtyFlags = 0L;
    }
    VideoMd5ResultViewModel viewModel = this.viewModel;
    // Binding runs on bit 0x1 (new view model) or bit 0x2 (invalidateAll). Nothing is undone when
    // viewModel is null.
    if ((dirtyFlags & 0x3L) != 0L && viewModel != null) {
      ToastUtils.bindCommand(this.backTxt, viewModel.getBackCommand(), false);
      ToastUtils.bindCommand(this.saveTxt, viewModel.getSaveCommand(), false);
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
    // No observable fields are registered (the constructor passes a count of 0), so changes inside
    // the view model never trigger a rebind here.
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // Any id other than 13 returns false without touching the flags.
    if (13 != variableId) {
      return false;
    }
    this.viewModel = (VideoMd5ResultViewModel)variable;
    synchronized (this) {
      this.mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(13);
    super.requestRebind();
    return true;
  }
}
