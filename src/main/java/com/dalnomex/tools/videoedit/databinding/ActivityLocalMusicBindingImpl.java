/*
 * Binds the local-music screen's back command to its actionImg view. Construction maps the
 * layout's views into a 6-slot array, stores them and calls invalidateAll. setVariable records the
 * LocalMusicViewModel and requests a rebind. executeBindings takes and clears the dirty bits under
 * the lock and, when either bit is set, passes the model's back command, or null when there is no
 * model, to ToastUtils.bindCommand.
 */
package com.dalnomex.tools.videoedit.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.dalnomex.tools.videoedit.LocalMusicViewModel;
import com.dalnomex.tools.videoedit.R;

import util.ToastUtils;

import app.mvvm.core.binding.command.BindingCommand;

public class ActivityLocalMusicBindingImpl extends ActivityLocalMusicBinding {
  @Nullable
  public static final SparseIntArray sViewsWithIds;

  /**
   * -1 sets every bit; the constructor's invalidateAll then leaves only 0x2, the full-refresh bit,
   * while 0x1 marks a new view model.
   */
  public long mDirtyFlags = -1L;

  static {
    // Ids in this table go to slots 2 to 5; slot 0 holds the root and slot 1 holds actionImg, the
    // one view given a command.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.top_title_txt, 2);
    sViewsWithIds.put(R.id.view_line, 3);
    sViewsWithIds.put(R.id.recycle_view, 4);
    sViewsWithIds.put(R.id.no_data_txt, 5);
  }

  @NonNull
  public final ConstraintLayout mboundView0;

  public ActivityLocalMusicBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 6, (ViewDataBinding.IncludedLayouts)null, sViewsWithIds));
  }

  private ActivityLocalMusicBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0, (TextView)bindings[5], (RecyclerView)bindings[4], (ImageView)bindings[1], (TextView)bindings[2], (View)bindings[3]);
    this.mboundView0 = (ConstraintLayout)bindings[0];
    this.mboundView0.setTag((Object)null);
    this.actionImg.setTag((Object)null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void executeBindings() {
    long dirtyFlags = 0L;
    // Read-and-clear happens under the lock, so a bit set concurrently by setVariable survives for
    // the next pass instead of being wiped.
    synchronized (this) {
      dirtyFlags = this.mDirtyFlags;
      this.mDirtyFlags = 0L;
    } 
    LocalMusicViewModel viewModel = this.viewModel;
    BindingCommand<Object> backCommand = null;
    if ((dirtyFlags & 0x3L) != 0L && viewModel != null)
      backCommand = viewModel.getBackCommand(); 
    // Runs on 0x1 or 0x2, for example flags 0x3 after setVariable, so the back command is attached
    // again each time the model is replaced.
    if ((dirtyFlags & 0x3L) != 0L)
      ToastUtils.bindCommand((View)this.actionImg, backCommand, false); 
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
   * No local fields are observed (count 0), so this always returns false.
   */
  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  /**
   * Only variable id 5 is taken; any other id returns false and leaves the flags untouched.
   */
  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    boolean variableSet = true;
    if (5 == variableId) {
      this.viewModel = (LocalMusicViewModel)variable;
      synchronized (this) {
        this.mDirtyFlags |= 0x1L;
      } 
      notifyPropertyChanged(5);
      super.requestRebind();
    } else {
      variableSet = false;
    } 
    return variableSet;
  }
}
