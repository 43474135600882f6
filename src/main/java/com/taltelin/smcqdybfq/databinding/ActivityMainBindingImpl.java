/*
 * Wires the main screen's six tab labels to the view model's tab commands. The constructor maps
 * the layout's views into slots, attaches this binding to the root and marks everything dirty.
 * setVariable stores a new view model and sets its own dirty bit. executeBindings takes a snapshot
 * of the bits, clears them, and then passes each label and its command to ToastUtils.bindCommand.
 * Bit 0 (value 1) means the view model changed and bit 1 (value 2) means a full invalidation;
 * either one triggers the wiring.
 */
package com.taltelin.smcqdybfq.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.taltelin.smcqdybfq.R;
import com.taltelin.smcqdybfq.ui.MainViewModel;

import app.mvvm.core.binding.command.BindingCommand;
import util.ToastUtils;

/**
 * Binds each tab label to its tab command of the main view model (secret space and tools both
 * select tab 2, the slot only one of them shows).
 */
public class ActivityMainBindingImpl extends ActivityMainBinding {
  /**
   * Maps each view id to its slot in the array that mapBindings fills. Slot 0 is the root, so the
   * size of 8 passed below counts the root plus these seven ids.
   */
  @Nullable
  public static final SparseIntArray sViewsWithIds;

  /**
   * Pending-change bits, guarded by this object's lock. The constructor's invalidateAll overwrites
   * the starting -1 with 2, so a new binding holds 2.
   */
  public long mDirtyFlags = -1L;

  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.frameLayout, 1);
    sViewsWithIds.put(R.id.tvHome, 2);
    sViewsWithIds.put(R.id.tvRing, 3);
    sViewsWithIds.put(R.id.tvSecretSpace, 4);
    sViewsWithIds.put(R.id.tvTools, 5);
    sViewsWithIds.put(R.id.tvBiJi, 6);
    sViewsWithIds.put(R.id.tvMine, 7);
  }

  @NonNull
  public final LinearLayout mboundView0;

  public ActivityMainBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 8, (ViewDataBinding.IncludedLayouts)null, sViewsWithIds));
  }

  private ActivityMainBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0, (FrameLayout)bindings[1], (TextView)bindings[2], (TextView)bindings[3], (TextView)bindings[4], (TextView)bindings[5], (TextView)bindings[6], (TextView)bindings[7]);
    this.mboundView0 = (LinearLayout)bindings[0];
    this.mboundView0.setTag((Object)null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void executeBindings() {
    // Copying and zeroing the bits under the lock matters when setVariable runs on another thread
    // during this pass: the bit it sets survives for the next pass instead of being wiped.
    long dirtyFlags = 0L;
    synchronized (this) {
      dirtyFlags = this.mDirtyFlags;
      this.mDirtyFlags = 0L;
    }
    MainViewModel viewModel = this.viewModel;
    // The mask 0x3 covers both bits. After construction the flags are 2, and after setVariable
    // they include 1, so either case rewires all six labels.
    if ((dirtyFlags & 0x3L) != 0L) {
      BindingCommand<Object> tab0 = viewModel == null ? null : viewModel.tab0;
      BindingCommand<Object> tab1 = viewModel == null ? null : viewModel.tab1;
      BindingCommand<Object> tab2 = viewModel == null ? null : viewModel.tab2;
      BindingCommand<Object> tab3 = viewModel == null ? null : viewModel.tab3;
      BindingCommand<Object> tab4 = viewModel == null ? null : viewModel.tab4;
      ToastUtils.bindCommand((View)this.tvHome, tab0, false);
      ToastUtils.bindCommand((View)this.tvRing, tab1, false);
      ToastUtils.bindCommand((View)this.tvSecretSpace, tab2, false);
      ToastUtils.bindCommand((View)this.tvTools, tab2, false);
      ToastUtils.bindCommand((View)this.tvBiJi, tab3, false);
      ToastUtils.bindCommand((View)this.tvMine, tab4, false);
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
    // Variable id 20 is the view model; any other id returns false.
    if (20 == variableId) {
      this.viewModel = (MainViewModel)variable;
      synchronized (this) {
        this.mDirtyFlags |= 0x1L;
      }
      notifyPropertyChanged(20);
      super.requestRebind();
      return true;
    }
    return false;
  }
}
