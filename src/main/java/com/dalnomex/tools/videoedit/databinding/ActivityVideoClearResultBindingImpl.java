/*
 * Concrete binding for the watermark result layout. mapBindings fills a 5-slot array from the
 * inflated tree using the static id table; slots 1 to 3 go to the base fields and slot 4 goes to
 * the private back view. setVariable stores the view model and requests a rebind, and
 * executeBindings hands the back and save commands to ToastUtils.bindCommand.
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
import com.dalnomex.tools.videoedit.VideoClearResultActivityViewModel;

import util.ToastUtils;

/**
 * Binds the watermark result view model's commands: back closes, save copies the video.
 */
public class ActivityVideoClearResultBindingImpl extends ActivityVideoClearResultBinding {
  @Nullable
  public static final SparseIntArray sViewsWithIds;

  /**
   * All bits stay set until invalidateAll in the constructor narrows them to 2.
   */
  public long mDirtyFlags = -1L;

  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.title_bar, 1);
    sViewsWithIds.put(R.id.tv_save, 2);
    sViewsWithIds.put(R.id.rxPlayer, 3);
    sViewsWithIds.put(R.id.back_txt, 4);
  }

  @NonNull
  private final View backTxt;

  public ActivityVideoClearResultBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // 5 slots: the root at 0, plus the four ids in the table.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, (ViewDataBinding.IncludedLayouts)null, sViewsWithIds));
  }

  private ActivityVideoClearResultBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0, (View)bindings[1], (TextView)bindings[2], (PlayerView)bindings[3]);
    this.backTxt = (View)bindings[4];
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
    VideoClearResultActivityViewModel viewModel = this.viewModel;
    // Example: the flags are 3 after invalidateAll and setVariable; 3 & 3 is nonzero, so both
    // commands bind once.
    if ((dirtyFlags & 0x3L) != 0L && viewModel != null) {
      // The commands are read as fields at bind time; replacing them later takes effect only after
      // another rebind.
      ToastUtils.bindCommand(this.backTxt, viewModel.backCommand, false);
      ToastUtils.bindCommand(this.tvSave, viewModel.saveCommand, false);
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
    // Only variable id 18 belongs to this layout; other ids return false and change nothing.
    if (18 != variableId) {
      return false;
    }
    this.viewModel = (VideoClearResultActivityViewModel)variable;
    synchronized (this) {
      this.mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(18);
    super.requestRebind();
    return true;
  }
}
