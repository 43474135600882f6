/*
 * Concrete binding for the cover layout. mapBindings fills an 11-slot array from the inflated tree
 * using the static id table; slots 1 to 8 go to the base fields, and slots 9 and 10 go to the
 * private back and save views. setVariable stores the view model and requests a rebind, and
 * executeBindings hands those two commands and views to ToastUtils.bindCommand. Dirty flags are
 * read and cleared under the object's lock, so a bit set during a pass waits for the next one.
 */
package com.dalnomex.tools.videoedit.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.dalnomex.tools.videoedit.weight.MyFramView;
import com.google.android.exoplayer2.ui.PlayerView;
import com.dalnomex.tools.videoedit.R;
import com.dalnomex.tools.videoedit.VideoCoverViewModel;

import util.ToastUtils;

/**
 * Binds the cover view model's commands: back closes, generate makes the video with the cover.
 */
public class ActivityVideoCoverBindingImpl extends ActivityVideoCoverBinding {
  @Nullable
  public static final SparseIntArray sViewsWithIds;

  /**
   * All bits stay set until the constructor's invalidateAll narrows them to 2.
   */
  public long mDirtyFlags = -1L;

  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.top_bar, 1);
    sViewsWithIds.put(R.id.preview_container, 2);
    sViewsWithIds.put(R.id.preview_view, 3);
    sViewsWithIds.put(R.id.rxPlayer, 4);
    sViewsWithIds.put(R.id.iv_cover, 5);
    sViewsWithIds.put(R.id.rv_covers, 6);
    sViewsWithIds.put(R.id.frame_selector, 7);
    sViewsWithIds.put(R.id.tv_album, 8);
    sViewsWithIds.put(R.id.back_txt, 9);
    sViewsWithIds.put(R.id.save_txt, 10);
  }

  @NonNull
  private final View backTxt;

  @NonNull
  private final View saveTxt;

  public ActivityVideoCoverBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // 11 slots: the root at 0, plus the ten ids in the table.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 11, (ViewDataBinding.IncludedLayouts)null, sViewsWithIds));
  }

  private ActivityVideoCoverBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0, (View)bindings[1], (FrameLayout)bindings[2], (FrameLayout)bindings[3], (PlayerView)bindings[4], (ImageView)bindings[5], (RecyclerView)bindings[6], (MyFramView)bindings[7], (TextView)bindings[8]);
    this.backTxt = (View)bindings[9];
    this.saveTxt = (View)bindings[10];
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
    VideoCoverViewModel viewModel = this.viewModel;
    // Either dirty bit reruns the binding; a null view model binds nothing.
    if ((dirtyFlags & 0x3L) != 0L && viewModel != null) {
      ToastUtils.bindCommand(this.backTxt, viewModel.getBackCommand(), false);
      ToastUtils.bindCommand(this.saveTxt, viewModel.getSaveCommand(), false);
    }
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      // True while any dirty bit remains, including the initial all-ones value.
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
    // Only variable id 11 belongs to this layout; other ids return false and change nothing.
    if (11 != variableId) {
      return false;
    }
    this.viewModel = (VideoCoverViewModel)variable;
    synchronized (this) {
      this.mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(11);
    super.requestRebind();
    return true;
  }
}
