/*
 * Attaches play, pause, back and save commands from MirrorResultActivityViewModel to four views of
 * the mirror-result screen. The constructor maps a 9-slot view array, stores the views, clears the
 * tags of the views it binds and marks a full refresh. setVariable stores a new model and requests
 * a rebind. executeBindings then takes the dirty bits under the lock and calls
 * ToastUtils.bindCommand for each of the four views. Bit 0x1 marks a new view model and bit 0x2
 * marks a full refresh.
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
import com.dalnomex.tools.videoedit.MirrorResultActivityViewModel;
import com.dalnomex.tools.videoedit.R;

import util.ToastUtils;

import app.mvvm.core.binding.command.BindingCommand;

public class ActivityMirrorResultBindingImpl extends ActivityMirrorResultBinding {
  @Nullable
  public static final SparseIntArray sViewsWithIds;

  public long mDirtyFlags = -1L;

  static {
    // Ids here land in slots 5 to 8; slots 0 to 4 hold the root and the four views that receive
    // commands.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.top_title_txt, 5);
    sViewsWithIds.put(R.id.view_line, 6);
    sViewsWithIds.put(R.id.flag_fram, 7);
    sViewsWithIds.put(R.id.rxPlayer, 8);
  }

  @NonNull
  public final ConstraintLayout mboundView0;

  public ActivityMirrorResultBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 9, (ViewDataBinding.IncludedLayouts)null, sViewsWithIds));
  }

  private ActivityMirrorResultBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The cast order must match the superclass parameters, for example slot 2 becomes leftFrame
    // and slot 1 becomes rightImg.
    super(bindingComponent, root, 0, (FrameLayout)bindings[2], (FrameLayout)bindings[7], (ImageView)bindings[3], (ImageView)bindings[1], (PlayerView)bindings[8], (TextView)bindings[4], (TextView)bindings[5], (View)bindings[6]);
    this.leftFrame.setTag((Object)null);
    this.mboundView0 = (ConstraintLayout)bindings[0];
    this.mboundView0.setTag((Object)null);
    this.leftImg.setTag((Object)null);
    this.rightImg.setTag((Object)null);
    this.leftTxt.setTag((Object)null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void executeBindings() {
    long dirtyFlags = 0L;
    // Copy-and-clear happens under the lock, so a bit set at the same moment by setVariable is
    // kept for the next pass.
    synchronized (this) {
      dirtyFlags = this.mDirtyFlags;
      this.mDirtyFlags = 0L;
    } 
    MirrorResultActivityViewModel viewModel = this.viewModel;
    BindingCommand<Object> pauseCommand = null;
    BindingCommand<Object> backCommand = null;
    BindingCommand<Object> saveCommand = null;
    BindingCommand<Object> playCommand = null;
    // Commands are fetched only when a bit is set and a model exists; with no model each one stays
    // null, and null is what bindCommand receives.
    if ((dirtyFlags & 0x3L) != 0L && viewModel != null) {
      playCommand = viewModel.getPlayCommand();
      pauseCommand = viewModel.getPauseCommand();
      backCommand = viewModel.getBackCommand();
      saveCommand = viewModel.getSaveCommand();
    } 
    if ((dirtyFlags & 0x3L) != 0L) {
      ToastUtils.bindCommand((View)this.leftFrame, pauseCommand, false);
      ToastUtils.bindCommand((View)this.leftImg, playCommand, false);
      ToastUtils.bindCommand((View)this.rightImg, backCommand, false);
      ToastUtils.bindCommand((View)this.leftTxt, saveCommand, false);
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
   * The local field count is 0, so nothing is observed and no field change marks this binding
   * dirty.
   */
  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  /**
   * Only variable id 7 is accepted: it sets bit 0x1, notifies listeners of property 7 and
   * schedules a rebind. Other ids return false.
   */
  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    boolean variableSet = true;
    if (7 == variableId) {
      this.viewModel = (MirrorResultActivityViewModel)variable;
      synchronized (this) {
        this.mDirtyFlags |= 0x1L;
      } 
      notifyPropertyChanged(7);
      super.requestRebind();
    } else {
      variableSet = false;
    } 
    return variableSet;
  }
}
