/*
 * Private-space tab binding: the public constructor maps ids into five slots, and the private one
 * keeps the three rows as LinearLayouts and the ad slot as a FrameLayout. The class has no inflate
 * method and holds no dirty state, so its binding callbacks are empty.
 */
package com.taltelin.smcqdybfq.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.taltelin.smcqdybfq.R;

/**
 * Views of fragment_3: the private-space tab: its three rows and the feed-ad slot.
 * The layout binds no expressions, so it takes no variable.
 */
public class Fragment3Binding extends ViewDataBinding {
  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.linearFirst, 1);
    sViewsWithIds.put(R.id.linearSecond, 2);
    sViewsWithIds.put(R.id.linearThird, 3);
    // Slots run from 1 to 4 after the root's slot 0, hence the count 5 passed to mapBindings.
    sViewsWithIds.put(R.id.frameContainer, 4);
  }

  @NonNull
  public final LinearLayout linearFirst;

  @NonNull
  public final LinearLayout linearSecond;

  @NonNull
  public final LinearLayout linearThird;

  @NonNull
  public final FrameLayout frameContainer;

  public Fragment3Binding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, (ViewDataBinding.IncludedLayouts)null, sViewsWithIds));
  }

  private Fragment3Binding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0);
    // Each row must be a LinearLayout in the layout, or its cast throws ClassCastException.
    this.linearFirst = (LinearLayout)bindings[1];
    this.linearSecond = (LinearLayout)bindings[2];
    this.linearThird = (LinearLayout)bindings[3];
    this.frameContainer = (FrameLayout)bindings[4];
    setRootTag(root);
  }

  @Override
  protected void executeBindings() {
  }

  @Override
  public boolean hasPendingBindings() {
    // Nothing is ever marked dirty, so a pending-bindings check on this tab is always false.
    return false;
  }

  @Override
  public void invalidateAll() {
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    return false;
  }
}
