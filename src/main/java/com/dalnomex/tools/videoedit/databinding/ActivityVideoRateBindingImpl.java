/*
 * Connects the aspect-ratio layout to VideoRateViewModel. mapBindings resolves 27 slots, and the
 * private constructor passes slots 1 to 18 to the base and keeps slots 19 to 26 as the back,
 * export and six ratio views. executeBindings binds those eight views, plus the base's playIcon
 * and playerLayout, to ten view model commands through ToastUtils.bindCommand. Updates must come
 * through setVariable or invalidateAll, which set bits in mDirtyFlags under the instance lock and
 * request a rebind; executeBindings consumes the bits.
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

import com.google.android.exoplayer2.ui.PlayerView;
import com.dalnomex.tools.videoedit.R;
import com.dalnomex.tools.videoedit.VideoRateViewModel;

import util.ToastUtils;

/**
 * Binds the ratio view model's commands: back, export, the six ratios, the play icon plays and the video pauses.
 */
public class ActivityVideoRateBindingImpl extends ActivityVideoRateBinding {
  @Nullable
  public static final SparseIntArray sViewsWithIds;

  /**
   * The constructor's invalidateAll overwrites this with 2, so executeBindings never sees -1.
   */
  public long mDirtyFlags = -1L;

  static {
    // Slots 1 to 26, with slot 0 unused, give the count of 27. Adding a ratio means a new id here,
    // a higher count, a new field and a new cast.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.top_bar, 1);
    sViewsWithIds.put(R.id.preview_container, 2);
    sViewsWithIds.put(R.id.player_layout, 3);
    sViewsWithIds.put(R.id.rxPlayer, 4);
    sViewsWithIds.put(R.id.cover_view, 5);
    sViewsWithIds.put(R.id.play_icon, 6);
    sViewsWithIds.put(R.id.ratio_original_icon, 7);
    sViewsWithIds.put(R.id.ratio_original_text, 8);
    sViewsWithIds.put(R.id.ratio_9x16_icon, 9);
    sViewsWithIds.put(R.id.ratio_9x16_text, 10);
    sViewsWithIds.put(R.id.ratio_16x9_icon, 11);
    sViewsWithIds.put(R.id.ratio_16x9_text, 12);
    sViewsWithIds.put(R.id.ratio_1x1_icon, 13);
    sViewsWithIds.put(R.id.ratio_1x1_text, 14);
    sViewsWithIds.put(R.id.ratio_4x3_icon, 15);
    sViewsWithIds.put(R.id.ratio_4x3_text, 16);
    sViewsWithIds.put(R.id.ratio_3x4_icon, 17);
    sViewsWithIds.put(R.id.ratio_3x4_text, 18);
    sViewsWithIds.put(R.id.back_txt, 19);
    sViewsWithIds.put(R.id.export_txt, 20);
    sViewsWithIds.put(R.id.ratio_original, 21);
    sViewsWithIds.put(R.id.ratio_9x16, 22);
    sViewsWithIds.put(R.id.ratio_16x9, 23);
    sViewsWithIds.put(R.id.ratio_1x1, 24);
    sViewsWithIds.put(R.id.ratio_4x3, 25);
    sViewsWithIds.put(R.id.ratio_3x4, 26);
  }

  @NonNull
  private final View backTxt;

  @NonNull
  private final View exportTxt;

  @NonNull
  private final View ratioOriginal;

  @NonNull
  private final View ratio9x16;

  @NonNull
  private final View ratio16x9;

  @NonNull
  private final View ratio1x1;

  @NonNull
  private final View ratio4x3;

  @NonNull
  private final View ratio3x4;

  public ActivityVideoRateBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // The null IncludedLayouts means only the mapped ids are resolved, with no included layouts.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 27, (ViewDataBinding.IncludedLayouts)null, sViewsWithIds));
  }

  private ActivityVideoRateBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Casts follow slot order; for example, slot 9 must be an ImageView for ratio9x16Icon and slot
    // 10 a TextView for its label.
    super(bindingComponent, root, 0, (View)bindings[1], (FrameLayout)bindings[2], (FrameLayout)bindings[3], (PlayerView)bindings[4], (View)bindings[5], (View)bindings[6], (ImageView)bindings[7], (TextView)bindings[8], (ImageView)bindings[9], (TextView)bindings[10], (ImageView)bindings[11], (TextView)bindings[12], (ImageView)bindings[13], (TextView)bindings[14], (ImageView)bindings[15], (TextView)bindings[16], (ImageView)bindings[17], (TextView)bindings[18]);
    this.backTxt = (View)bindings[19];
    this.exportTxt = (View)bindings[20];
    // The views in slots 21 to 26 are the ratio choices, kept private because only executeBindings
    // uses them.
    this.ratioOriginal = (View)bindings[21];
    this.ratio9x16 = (View)bindings[22];
    this.ratio16x9 = (View)bindings[23];
    this.ratio1x1 = (View)bindings[24];
    this.ratio4x3 = (View)bindings[25];
    this.ratio3x4 = (View)bindings[26];
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void executeBindings() {
    long dirtyFlags;
    synchronized (this) {
      // Flags are copied and zeroed in one locked step so a setVariable on another thread is not
      // lost.
      dirtyFlags = this.mDirtyFlags;
      this.mDirtyFlags = 0L;
    }
    VideoRateViewModel viewModel = this.viewModel;
    // For example, flags are 2 after construction, but with a null view model the block is skipped
    // anyway. After setVariable the flags are 1 or 3, and all ten commands bind.
    if ((dirtyFlags & 0x3L) != 0L && viewModel != null) {
      ToastUtils.bindCommand(this.backTxt, viewModel.getBackCommand(), false);
      ToastUtils.bindCommand(this.exportTxt, viewModel.getExportCommand(), false);
      // Each ratio view takes the command of the same ratio, for example ratio9x16 with
      // getRatio9x16Command; pairing them differently changes which command each view gets.
      ToastUtils.bindCommand(this.ratioOriginal, viewModel.getRatioOriginalCommand(), false);
      ToastUtils.bindCommand(this.ratio9x16, viewModel.getRatio9x16Command(), false);
      ToastUtils.bindCommand(this.ratio16x9, viewModel.getRatio16x9Command(), false);
      ToastUtils.bindCommand(this.ratio1x1, viewModel.getRatio1x1Command(), false);
      ToastUtils.bindCommand(this.ratio4x3, viewModel.getRatio4x3Command(), false);
      ToastUtils.bindCommand(this.ratio3x4, viewModel.getRatio3x4Command(), false);
      // playIcon and playerLayout belong to the base class, and they get different commands: play
      // and pause.
      ToastUtils.bindCommand(this.playIcon, viewModel.getPlayCommand(), false);
      ToastUtils.bindCommand(this.playerLayout, viewModel.getPauseCommand(), false);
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
    // Always false because no observable fields are registered, so only setVariable and
    // invalidateAll cause a rebind.
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // Ids other than 17 return false, leaving the view model and flags unchanged.
    if (17 != variableId) {
      return false;
    }
    this.viewModel = (VideoRateViewModel)variable;
    synchronized (this) {
      this.mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(17);
    super.requestRebind();
    return true;
  }
}
