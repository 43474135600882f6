/*
 * Wires the MD5 layout to VideoMd5ViewModel. mapBindings fills five slots, and the constructor
 * keeps the back and save views privately, then invalidates. executeBindings passes those two
 * views and their commands to ToastUtils.bindCommand. mDirtyFlags, guarded by the instance lock,
 * carries bit 0x1 for a new view model and bit 0x2 for a full invalidation.
 */
package com.dalnomex.tools.videoedit.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.exoplayer2.ui.PlayerView;
import com.dalnomex.tools.videoedit.R;
import com.dalnomex.tools.videoedit.VideoMd5ViewModel;

import util.ToastUtils;

/**
 * Binds the MD5 view model's commands: back closes, save writes the changed copy.
 */
public class ActivityVideoMd5BindingImpl extends ActivityVideoMd5Binding {
  @Nullable
  public static final SparseIntArray sViewsWithIds;

  public long mDirtyFlags = -1L;

  static {
    // Uses slots 1 to 4 and leaves slot 0 unused, so mapBindings is asked for 5.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.title_layout, 1);
    sViewsWithIds.put(R.id.rxPlayer, 2);
    sViewsWithIds.put(R.id.back_txt, 3);
    sViewsWithIds.put(R.id.save_txt, 4);
  }

  @NonNull
  private final View backTxt;

  @NonNull
  private final View saveTxt;

  public ActivityVideoMd5BindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, (ViewDataBinding.IncludedLayouts)null, sViewsWithIds));
  }

  private ActivityVideoMd5BindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0, (View)bindings[1], (PlayerView)bindings[2]);
    this.backTxt = (View)bindings[3];
    this.saveTxt = (View)bindings[4];
    setRootTag(root);
    // Leaves mDirtyFlags at 2 so the first pass runs; that pass binds nothing unless a view model
    // has been set by then.
    invalidateAll();
  }

  @Override
  public void executeBindings() {
    long dirtyFlags;
    synchronized (this) {
      dirtyFlags = this.mDirtyFlags;
      this.mDirtyFlags = 0L;
    }
    VideoMd5ViewModel viewModel = this.viewModel;
    // Mask 0x3 accepts either pending bit. A null view model skips binding after the flags were
    // already cleared, so a later setVariable is needed to bind.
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
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // Accepts only id 14, which is also the id announced through notifyPropertyChanged; other ids
    // return false and leave the binding untouched.
    if (14 != variableId) {
      return false;
    }
    this.viewModel = (VideoMd5ViewModel)variable;
    synchronized (this) {
      this.mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(14);
    // The rebind is requested after the flag is set, so the scheduled executeBindings sees bit
    // 0x1.
    super.requestRebind();
    return true;
  }
}
