/*
 * Concrete binding for the background-music layout. mapBindings fills a 16-slot array from the
 * inflated tree using the static id table. The constructor casts slot 0 (the root itself) and
 * slots 1 to 9 into the base fields, and keeps six command views in private fields. setVariable
 * stores the view model and requests a rebind; executeBindings then hands seven commands and their
 * views to ToastUtils.bindCommand. Dirty flags are read and cleared under the object's lock, so a
 * bit set during a pass waits for the next one.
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
import com.dalnomex.tools.videoedit.weight.videoclip.ZoomFrameLayout;
import com.google.android.exoplayer2.ui.PlayerView;
import com.dalnomex.tools.videoedit.R;
import com.dalnomex.tools.videoedit.BackMusicViewModel;

import util.ToastUtils;

/**
 * Binds the background-music view model's commands by their effect: back, export, play, the volume dialog, local music and a video's music.
 */
public class ActivityVideoBackMusicBindingImpl extends ActivityVideoBackMusicBinding {
  @Nullable
  public static final SparseIntArray sViewsWithIds;

  /**
   * All bits stay set until the constructor's invalidateAll replaces them with 2.
   */
  public long mDirtyFlags = -1L;

  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.title_layout, 1);
    sViewsWithIds.put(R.id.video_container, 2);
    sViewsWithIds.put(R.id.video_frame, 3);
    sViewsWithIds.put(R.id.rxPlayer, 4);
    sViewsWithIds.put(R.id.status_view, 5);
    sViewsWithIds.put(R.id.time_text, 6);
    sViewsWithIds.put(R.id.duration_text, 7);
    sViewsWithIds.put(R.id.time_line_view, 8);
    sViewsWithIds.put(R.id.frame_list_view, 9);
    sViewsWithIds.put(R.id.back_txt, 10);
    sViewsWithIds.put(R.id.export_txt, 11);
    sViewsWithIds.put(R.id.volume_txt, 12);
    sViewsWithIds.put(R.id.local_music_txt, 13);
    sViewsWithIds.put(R.id.video_music_txt, 14);
    sViewsWithIds.put(R.id.video_mp3_txt, 15);
  }

  @NonNull
  private final View backTxt;

  @NonNull
  private final View exportTxt;

  @NonNull
  private final View volumeTxt;

  @NonNull
  private final View localMusicTxt;

  @NonNull
  private final View videoMusicTxt;

  @NonNull
  private final View videoMp3Txt;

  public ActivityVideoBackMusicBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // 16 slots: the root at 0, plus the fifteen ids listed above.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 16, (ViewDataBinding.IncludedLayouts)null, sViewsWithIds));
  }

  private ActivityVideoBackMusicBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Slot 0 holds the root, so rootLayout is the inflated root view itself.
    super(bindingComponent, root, 0, (View)bindings[0], (View)bindings[1], (FrameLayout)bindings[2], (FrameLayout)bindings[3], (PlayerView)bindings[4], (View)bindings[5], (TextView)bindings[6], (TextView)bindings[7], (ZoomFrameLayout)bindings[8], (VideoFrameRecyclerView)bindings[9]);
    // Only executeBindings reads these six views, so they stay private.
    this.backTxt = (View)bindings[10];
    this.exportTxt = (View)bindings[11];
    this.volumeTxt = (View)bindings[12];
    this.localMusicTxt = (View)bindings[13];
    this.videoMusicTxt = (View)bindings[14];
    this.videoMp3Txt = (View)bindings[15];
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
    BackMusicViewModel viewModel = this.viewModel;
    // Example: after invalidateAll (2) and setVariable (1), the flags are 3; 3 & 3 is nonzero, so
    // one pass binds all seven.
    if ((dirtyFlags & 0x3L) != 0L && viewModel != null) {
      ToastUtils.bindCommand(this.backTxt, viewModel.getBackCommand(), false);
      ToastUtils.bindCommand(this.exportTxt, viewModel.getExportCommand(), false);
      // Play goes to statusView, a base field, and not to one of the private views.
      ToastUtils.bindCommand(this.statusView, viewModel.getPlayCommand(), false);
      ToastUtils.bindCommand(this.volumeTxt, viewModel.getVolumeCommand(), false);
      ToastUtils.bindCommand(this.localMusicTxt, viewModel.getLocalMusicCommand(), false);
      ToastUtils.bindCommand(this.videoMusicTxt, viewModel.getVideoMusicCommand(), false);
      ToastUtils.bindCommand(this.videoMp3Txt, viewModel.getVideoMp3Command(), false);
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
    // No observable fields are tracked, so this never requests a rebind.
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // Only variable id 2 belongs to this layout; other ids return false and change nothing.
    if (2 != variableId) {
      return false;
    }
    this.viewModel = (BackMusicViewModel)variable;
    synchronized (this) {
      this.mDirtyFlags |= 0x1L;
    }
    // Listeners of property 2 are told before the rebind is requested.
    notifyPropertyChanged(2);
    super.requestRebind();
    return true;
  }
}
