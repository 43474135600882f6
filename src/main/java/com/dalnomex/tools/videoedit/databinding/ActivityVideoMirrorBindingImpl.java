/*
 * Connects the mirror layout to VideoMirrorViewModel. mapBindings resolves 17 slots, and the
 * private constructor hands slots 1 to 10 to the base and keeps slots 11 to 16 as the back, save
 * and four tab views. executeBindings pairs each of those six views with a view model command
 * through ToastUtils.bindCommand. mDirtyFlags, guarded by the instance lock, records a new view
 * model in bit 0x1 and a full invalidation in bit 0x2. setVariable and invalidateAll set these
 * bits, and executeBindings consumes them.
 */
package com.dalnomex.tools.videoedit.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.exoplayer2.ui.PlayerView;
import com.dalnomex.tools.videoedit.R;
import com.dalnomex.tools.videoedit.VideoMirrorViewModel;

import util.ToastUtils;

/**
 * Binds the mirror view model's commands by their effect: back closes, save writes the video, the tabs pick the mode.
 */
public class ActivityVideoMirrorBindingImpl extends ActivityVideoMirrorBinding {
  @Nullable
  public static final SparseIntArray sViewsWithIds;

  public long mDirtyFlags = -1L;

  static {
    // Slots run 1 to 16 with slot 0 unused, which is why 17 is passed to mapBindings. A new id
    // needs the next slot, a raised count and a matching cast in the constructor.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.top_bar, 1);
    sViewsWithIds.put(R.id.rxPlayer, 2);
    sViewsWithIds.put(R.id.iv_horizontal_flip, 3);
    sViewsWithIds.put(R.id.tv_horizontal_flip, 4);
    sViewsWithIds.put(R.id.iv_vertical_flip, 5);
    sViewsWithIds.put(R.id.tv_vertical_flip, 6);
    sViewsWithIds.put(R.id.iv_horizontal_mirror, 7);
    sViewsWithIds.put(R.id.tv_horizontal_mirror, 8);
    sViewsWithIds.put(R.id.iv_vertical_mirror, 9);
    sViewsWithIds.put(R.id.tv_vertical_mirror, 10);
    sViewsWithIds.put(R.id.back_txt, 11);
    sViewsWithIds.put(R.id.save_txt, 12);
    sViewsWithIds.put(R.id.tab_horizontal_flip, 13);
    sViewsWithIds.put(R.id.tab_vertical_flip, 14);
    sViewsWithIds.put(R.id.tab_horizontal_mirror, 15);
    sViewsWithIds.put(R.id.tab_vertical_mirror, 16);
  }

  @NonNull
  private final View backTxt;

  @NonNull
  private final View saveTxt;

  /**
   * The four tab views exist only to receive mode commands and are not exposed through the base
   * class.
   */
  @NonNull
  private final View tabHorizontalFlip;

  @NonNull
  private final View tabVerticalFlip;

  @NonNull
  private final View tabHorizontalMirror;

  @NonNull
  private final View tabVerticalMirror;

  public ActivityVideoMirrorBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 17, (ViewDataBinding.IncludedLayouts)null, sViewsWithIds));
  }

  private ActivityVideoMirrorBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0, (View)bindings[1], (PlayerView)bindings[2], (ImageView)bindings[3], (TextView)bindings[4], (ImageView)bindings[5], (TextView)bindings[6], (ImageView)bindings[7], (TextView)bindings[8], (ImageView)bindings[9], (TextView)bindings[10]);
    this.backTxt = (View)bindings[11];
    this.saveTxt = (View)bindings[12];
    this.tabHorizontalFlip = (View)bindings[13];
    this.tabVerticalFlip = (View)bindings[14];
    this.tabHorizontalMirror = (View)bindings[15];
    this.tabVerticalMirror = (View)bindings[16];
    setRootTag(root);
    // Leaves bit 0x2 pending so the first executeBindings pass binds, provided a view model is
    // present by then.
    invalidateAll();
  }

  @Override
  public void executeBindings() {
    long dirtyFlags;
    // The snapshot and reset happen under the same lock as setVariable, so a view model set during
    // binding leaves its bit for the next pass.
    synchronized (this) {
      dirtyFlags = this.mDirtyFlags;
      this.mDirtyFlags = 0L;
    }
    VideoMirrorViewModel viewModel = this.viewModel;
    // For example, invalidateAll leaves 2, and 2 & 3 = 2, so all six commands bind; flags of 0
    // would skip them. A null view model also skips binding even though the flags were cleared.
    if ((dirtyFlags & 0x3L) != 0L && viewModel != null) {
      ToastUtils.bindCommand(this.backTxt, viewModel.getBackCommand(), false);
      ToastUtils.bindCommand(this.saveTxt, viewModel.getSaveCommand(), false);
      // Tabs match commands by name: horizontal flip gets getFlipHCommand, vertical flip gets
      // getFlipVCommand, and the two mirror tabs get getMirrorHCommand and getMirrorVCommand.
      // Swapping views here swaps which command each tab gets.
      ToastUtils.bindCommand(this.tabHorizontalFlip, viewModel.getFlipHCommand(), false);
      ToastUtils.bindCommand(this.tabVerticalFlip, viewModel.getFlipVCommand(), false);
      ToastUtils.bindCommand(this.tabHorizontalMirror, viewModel.getMirrorHCommand(), false);
      ToastUtils.bindCommand(this.tabVerticalMirror, viewModel.getMirrorVCommand(), false);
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
    // Only id 15 is accepted; other ids return false and change nothing.
    if (15 != variableId) {
      return false;
    }
    this.viewModel = (VideoMirrorViewModel)variable;
    synchronized (this) {
      // The OR keeps a pending 0x2 from invalidateAll; for example, 2 | 1 = 3.
      this.mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(15);
    super.requestRebind();
    return true;
  }
}
