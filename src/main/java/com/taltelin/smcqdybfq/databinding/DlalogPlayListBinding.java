/*
 * Play-list sheet binding: inflate sends dlalog_play_list to DataBindingUtil, and the public
 * constructor maps ids into three slots. The private one keeps slot 1 as the close text view and
 * slot 2 as the list. No variable is declared, so every setter and flag check returns false.
 */
package com.taltelin.smcqdybfq.databinding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.taltelin.smcqdybfq.R;

/**
 * Holds the play-list sheet's close view and its list.
 */
public class DlalogPlayListBinding extends ViewDataBinding {
  /**
   * Assigned once in the static block, before any constructor can read it.
   */
  @Nullable
  public static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.close, 1);
    // Slot 0 is the root and is not kept; the 3 passed in the constructor is the highest slot plus
    // one.
    sViewsWithIds.put(R.id.playList, 2);
  }

  @NonNull
  public final TextView close;

  @NonNull
  public final RecyclerView playList;

  public DlalogPlayListBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, (ViewDataBinding.IncludedLayouts)null, sViewsWithIds));
  }

  private DlalogPlayListBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0);
    this.close = (TextView)bindings[1];
    // The list must be a RecyclerView in the layout, or this cast throws ClassCastException.
    this.playList = (RecyclerView)bindings[2];
    setRootTag(root);
  }

  @NonNull
  public static DlalogPlayListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return DataBindingUtil.inflate(inflater, R.layout.dlalog_play_list, root, attachToRoot);
  }

  // The layout binds no variables: nothing to execute or rebind.
  @Override
  public void executeBindings() {
  }

  @Override
  public boolean hasPendingBindings() {
    return false;
  }

  @Override
  public void invalidateAll() {
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    return false;
  }
}
