/*
 * Binds the tools tab at inflation. The static id table tells mapBindings which array slot each
 * view lands in, and the private constructor casts those slots into the parent's fields. The dirty
 * flag only records that a rebind was requested, since there are no variables or expressions to
 * evaluate.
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

/**
 * Binds no variables: the views of fragment_tools by id, the root (tag layout/fragment_tools_0) in slot 0.
 */
public class FragmentToolsBindingImpl extends FragmentToolsBinding {
  /**
   * Maps each view id to its slot: for example R.id.tool_three goes to slot 3, so bindings[3]
   * becomes toolThree.
   */
  @Nullable
  public static final SparseIntArray sViewsWithIds;

  /**
   * Starts with every bit set. invalidateAll sets it to 1 and executeBindings clears it, so
   * hasPendingBindings is true only between a request and the next execution.
   */
  public long mDirtyFlags = -1L;

  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.tool_one, 1);
    sViewsWithIds.put(R.id.tool_two, 2);
    sViewsWithIds.put(R.id.tool_three, 3);
    sViewsWithIds.put(R.id.tool_four, 4);
    sViewsWithIds.put(R.id.tool_five, 5);
    sViewsWithIds.put(R.id.tool_six, 6);
    sViewsWithIds.put(R.id.button2, 7);
    sViewsWithIds.put(R.id.ad_container, 8);
  }

  @NonNull
  public final LinearLayout mboundView0;

  public FragmentToolsBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // The array has 9 slots: 0 for the root layout plus the 8 ids in the table.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 9, (ViewDataBinding.IncludedLayouts)null, sViewsWithIds));
  }

  private FragmentToolsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0, (TextView)bindings[1], (TextView)bindings[2], (TextView)bindings[3], (TextView)bindings[4], (TextView)bindings[5], (TextView)bindings[6], (View)bindings[7], (FrameLayout)bindings[8]);
    this.mboundView0 = (LinearLayout)bindings[0];
    this.mboundView0.setTag((Object)null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void executeBindings() {
    synchronized (this) {
      this.mDirtyFlags = 0L;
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
      this.mDirtyFlags = 1L;
    }
    requestRebind();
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
