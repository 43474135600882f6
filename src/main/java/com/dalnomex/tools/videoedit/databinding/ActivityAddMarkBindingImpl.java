/*
 * Wires the add-mark screen's views to commands taken from AddMarkViewModel. The constructor
 * collects the views into a slot array, stores them and marks everything dirty. setVariable
 * records a new view model and requests a rebind. executeBindings then reads and clears the dirty
 * bits under the object lock and hands the save, image, text, play and back commands to
 * ToastUtils.bindCommand, one view each. In mDirtyFlags, which all these methods share, bit 0x1
 * means the view model changed and bit 0x2 means a full refresh.
 */
package com.dalnomex.tools.videoedit.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.exoplayer2.ui.PlayerView;
import com.dalnomex.tools.videoedit.AddMarkViewModel;
import com.dalnomex.tools.videoedit.R;
import com.dalnomex.tools.videoedit.weight.VideoFrameRecyclerView;
import com.dalnomex.tools.videoedit.weight.videoclip.ZoomFrameLayout;

import util.ToastUtils;

import app.mvvm.core.binding.command.BindingCommand;

public class ActivityAddMarkBindingImpl extends ActivityAddMarkBinding {
  @Nullable
  public static final SparseIntArray sViewsWithIds;

  /**
   * Starts at -1 so every bit is set, until the constructor's invalidateAll narrows it to the
   * full-refresh bit 0x2.
   */
  public long mDirtyFlags = -1L;

  static {
    // Maps layout ids to slots 6 to 19 of the bindings array; the root and the five views that
    // receive commands take slots 0 to 5.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.top_title_txt, 6);
    sViewsWithIds.put(R.id.view_line, 7);
    sViewsWithIds.put(R.id.flag_fram, 8);
    sViewsWithIds.put(R.id.container_fram, 9);
    sViewsWithIds.put(R.id.rxPlayer, 10);
    sViewsWithIds.put(R.id.txt_mark, 11);
    sViewsWithIds.put(R.id.img_mark, 12);
    sViewsWithIds.put(R.id.txt_txt_mark, 13);
    sViewsWithIds.put(R.id.img_txt_mark, 14);
    sViewsWithIds.put(R.id.zoomFrameLayout, 15);
    sViewsWithIds.put(R.id.rvFrame, 16);
    sViewsWithIds.put(R.id.lineFrame, 17);
    sViewsWithIds.put(R.id.start_time_txt, 18);
    sViewsWithIds.put(R.id.end_time_txt, 19);
  }

  @NonNull
  public final ConstraintLayout mboundView0;

  public ActivityAddMarkBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Asks mapBindings for a 20-slot array, one slot for each index from 0 to 19 used below.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 20, (ViewDataBinding.IncludedLayouts)null, sViewsWithIds));
  }

  private ActivityAddMarkBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The slot index decides which view lands in each field, for example slot 2 becomes actionTxt
    // and slot 1 becomes closeImg, so a new entry in the id table must match the index cast here.
    super(bindingComponent, root, 0, (TextView)bindings[2], (FrameLayout)bindings[9], (TextView)bindings[19], (FrameLayout)bindings[8], (ImageView)bindings[12], (ImageView)bindings[14], (View)bindings[17], (View)bindings[4], (View)bindings[5], (ImageView)bindings[3], (ImageView)bindings[1], (VideoFrameRecyclerView)bindings[16], (PlayerView)bindings[10], (TextView)bindings[18], (TextView)bindings[6], (TextView)bindings[11], (TextView)bindings[13], (View)bindings[7], (ZoomFrameLayout)bindings[15]);
    this.actionTxt.setTag((Object)null);
    this.mboundView0 = (ConstraintLayout)bindings[0];
    this.mboundView0.setTag((Object)null);
    this.markLineA.setTag((Object)null);
    this.markLineB.setTag((Object)null);
    this.markImgA.setTag((Object)null);
    this.closeImg.setTag((Object)null);
    // Attaches this binding to the root view; invalidateAll then schedules the first
    // executeBindings.
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void executeBindings() {
    long dirtyFlags = 0L;
    // Copying and zeroing the bits under one lock means a setVariable on another thread either
    // lands before the copy or sets a fresh bit that causes another pass, so no change is lost.
    synchronized (this) {
      dirtyFlags = this.mDirtyFlags;
      this.mDirtyFlags = 0L;
    }
    AddMarkViewModel viewModel = this.viewModel;
    BindingCommand<Object> saveCommand = null;
    BindingCommand<Object> playCommand = null;
    BindingCommand<Object> textCommand = null;
    BindingCommand<Object> imageCommand = null;
    BindingCommand<Object> backCommand = null;
    // Either bit selects this branch, for example flags 0x2 | 0x1 = 0x3 after setVariable. With a
    // null view model every command stays null, and null is what each bindCommand call receives.
    if ((dirtyFlags & 0x3L) != 0L && viewModel != null) {
      saveCommand = viewModel.getSaveCommand();
      playCommand = viewModel.getPlayCommand();
      textCommand = viewModel.getTextCommand();
      imageCommand = viewModel.getImageCommand();
      backCommand = viewModel.getBackCommand();
    } 
    if ((dirtyFlags & 0x3L) != 0L) {
      ToastUtils.bindCommand((View)this.actionTxt, saveCommand, false);
      ToastUtils.bindCommand((View)this.markLineA, imageCommand, false);
      ToastUtils.bindCommand((View)this.markLineB, textCommand, false);
      ToastUtils.bindCommand((View)this.markImgA, playCommand, false);
      ToastUtils.bindCommand((View)this.closeImg, backCommand, false);
    } 
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      if (this.mDirtyFlags != 0L)
        return true; 
      return false;
    } 
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      this.mDirtyFlags = 2L;
    } 
    requestRebind();
  }

  /**
   * The super call registers 0 observed fields, so no field change ever marks this binding dirty.
   */
  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  /**
   * Only variable id 1 is accepted: it stores the model, sets bit 0x1, announces the property and
   * schedules a rebind. Any other id returns false and changes nothing.
   */
  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    boolean variableSet = true;
    if (1 == variableId) {
      this.viewModel = (AddMarkViewModel)variable;
      synchronized (this) {
        this.mDirtyFlags |= 0x1L;
      } 
      notifyPropertyChanged(1);
      super.requestRebind();
    } else {
      variableSet = false;
    } 
    return variableSet;
  }
}
