/*
 * Keeps the photo-clear screen in step with PhotoClearActivityViewModel. Four commands are handed
 * to views through ToastUtils.bindCommand, and the value of the model's progress LiveData is shown
 * as text in bsTxt. mDirtyFlags uses three bits: 0x1 when the observed progress changes, 0x2 when
 * a new model is set and 0x4 for a full refresh. setVariable and onFieldChange set bits and
 * trigger a rebind. executeBindings clears the bits under the lock, registers the LiveData again
 * and updates only the parts whose bits are set.
 */
package com.dalnomex.tools.videoedit.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.dalnomex.tools.videoedit.PhotoClearActivityViewModel;
import com.dalnomex.tools.videoedit.R;
import com.dalnomex.tools.videoedit.weight.PhotoClearImageView;

import util.ToastUtils;

import app.mvvm.core.binding.command.BindingCommand;

public class ActivityPhotoClearBindingImpl extends ActivityPhotoClearBinding {
  @Nullable
  public static final SparseIntArray sViewsWithIds;

  static {
    // Ids here go to slots 6 to 14; slots 0 to 5 hold the root and the five views this class
    // binds.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.return_img, 6);
    sViewsWithIds.put(R.id.top_title_txt, 7);
    sViewsWithIds.put(R.id.view_line, 8);
    sViewsWithIds.put(R.id.bs_txt, 9);
    sViewsWithIds.put(R.id.seekbar, 10);
    sViewsWithIds.put(R.id.revoke_img, 11);
    sViewsWithIds.put(R.id.revoke_txt, 12);
    sViewsWithIds.put(R.id.photo_fram, 13);
    sViewsWithIds.put(R.id.clear_img_view, 14);
  }

  @NonNull
  public final ConstraintLayout rootLayout;

  /**
   * -1 sets all bits; the constructor's invalidateAll then replaces it with 0x4.
   */
  public long mDirtyFlags = -1L;

  public ActivityPhotoClearBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 15, (ViewDataBinding.IncludedLayouts)null, sViewsWithIds));
  }

  private ActivityPhotoClearBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The 1 reserves one observed slot, local field 0, which holds the progress LiveData.
    super(bindingComponent, root, 1, (TextView)bindings[9], (TextView)bindings[2], (PhotoClearImageView)bindings[14], (FrameLayout)bindings[13], (TextView)bindings[4], (ImageView)bindings[6], (ImageView)bindings[11], (LinearLayout)bindings[5], (TextView)bindings[12], (TextView)bindings[1], (SeekBar)bindings[10], (TextView)bindings[3], (TextView)bindings[7], (View)bindings[8]);
    this.titleTxt.setTag((Object)null);
    this.rootLayout = (ConstraintLayout)bindings[0];
    this.rootLayout.setTag((Object)null);
    this.bsTxt.setTag((Object)null);
    this.revokeLayout.setTag((Object)null);
    this.sizeTxt.setTag((Object)null);
    this.startTxt.setTag((Object)null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void executeBindings() {
    long dirtyFlags = 0L;
    synchronized (this) {
      dirtyFlags = this.mDirtyFlags;
      this.mDirtyFlags = 0L;
    } 
    PhotoClearActivityViewModel viewModel = this.viewModel;
    String progressVmToString = null;
    BindingCommand<Object> revokeCommand = null;
    BindingCommand<Object> saveCommand = null;
    BindingCommand<Object> clearCommand = null;
    BindingCommand<Object> resetCommand = null;
    // Any bit triggers this branch: a full refresh, a new model or a progress change.
    // updateLiveDataRegistration points slot 0 at the current model's LiveData, so a replaced
    // model stops driving the text. For example, a progress value of 35 becomes the string "35"; a
    // null model, a null LiveData or a null value leaves the text argument null.
    if ((dirtyFlags & 0x7L) != 0L) {
      LiveData progressData = null;
      if (viewModel != null)
        progressData = viewModel.getProgressData();
      updateLiveDataRegistration(0, progressData);
      Integer progressVm = null;
      if (progressData != null)
        progressVm = (Integer)progressData.getValue();
      if (progressVm != null)
        progressVmToString = progressVm.toString();
    }
    // Commands depend only on the model, so a pass caused only by progress (flags 0x1) skips
    // binding them again.
    if ((dirtyFlags & 0x6L) != 0L && viewModel != null) {
      revokeCommand = viewModel.getRevokeCommand();
      saveCommand = viewModel.getSaveCommand();
      clearCommand = viewModel.getClearCommand();
      resetCommand = viewModel.getResetCommand();
    } 
    if ((dirtyFlags & 0x6L) != 0L) {
      ToastUtils.bindCommand((View)this.titleTxt, resetCommand, false);
      ToastUtils.bindCommand((View)this.revokeLayout, revokeCommand, false);
      ToastUtils.bindCommand((View)this.sizeTxt, saveCommand, false);
      ToastUtils.bindCommand((View)this.startTxt, clearCommand, false);
    } 
    if ((dirtyFlags & 0x7L) != 0L)
      TextViewBindingAdapter.setText((TextView)this.bsTxt, progressVmToString);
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
      // 0x4 is the full-refresh bit here, since 0x1 and 0x2 belong to the LiveData and the model.
      this.mDirtyFlags = 4L;
    } 
    requestRebind();
  }

  /**
   * The base class calls this when an observed field changes; returning true tells it this binding
   * is dirty and needs a rebind.
   */
  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0:
        // field 0 is the view model's progress LiveData
        MutableLiveData progressData = (MutableLiveData)object;
        return onDataChanged(fieldId);
    } 
    return false;
  }

  /**
   * Only fieldId 0 counts: it sets bit 0x1 and returns true. Other ids return false and leave the
   * flags unchanged.
   */
  public final boolean onDataChanged(int fieldId) {
    if (fieldId == 0) {
      synchronized (this) {
        this.mDirtyFlags |= 0x1L;
        return true;
      } 
    } 
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    boolean variableSet = true;
    // Only variable id 8 is accepted; it sets 0x2 so the next pass reads the commands and
    // registers the progress LiveData again. Other ids return false.
    if (8 == variableId) {
      this.viewModel = (PhotoClearActivityViewModel)variable;
      synchronized (this) {
        this.mDirtyFlags |= 0x2L;
      } 
      notifyPropertyChanged(8);
      super.requestRebind();
    } else {
      variableSet = false;
    } 
    return variableSet;
  }
}
