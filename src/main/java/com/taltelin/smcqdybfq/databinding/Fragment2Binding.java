/*
 * Ringtone tab binding built from an already inflated root: the public constructor maps ids into
 * eleven slots, and the private one keeps slots 1 to 9 as plain views and slot 10 as the ad
 * container. The class has no inflate method, so callers need a root view first. Because no
 * variable is declared, all binding callbacks are no-ops.
 */
package com.taltelin.smcqdybfq.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.taltelin.smcqdybfq.R;

/**
 * Holds the ringtones tab's nine category views (plain Views: Fragment2 keys a Map<View, Int> by
 * them) and its ad container.
 */
public class Fragment2Binding extends ViewDataBinding {
  @Nullable
  public static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new SparseIntArray();
    // Each id's value is its array slot; the nine category views take slots 1 to 9 in order, so
    // imageFirst reads bindings[1] and imageNinth reads bindings[9].
    sViewsWithIds.put(R.id.imageFirst, 1);
    sViewsWithIds.put(R.id.imageSecond, 2);
    sViewsWithIds.put(R.id.imageThird, 3);
    sViewsWithIds.put(R.id.imageFourth, 4);
    sViewsWithIds.put(R.id.imageFifth, 5);
    sViewsWithIds.put(R.id.imageSixth, 6);
    sViewsWithIds.put(R.id.imageSeventh, 7);
    sViewsWithIds.put(R.id.imageEighth, 8);
    sViewsWithIds.put(R.id.imageNinth, 9);
    // The ad container is slot 10, the highest, which is why mapBindings gets a count of 11.
    sViewsWithIds.put(R.id.frameContainer, 10);
  }

  @NonNull
  public final View imageFirst;

  @NonNull
  public final View imageSecond;

  @NonNull
  public final View imageThird;

  @NonNull
  public final View imageFourth;

  @NonNull
  public final View imageFifth;

  @NonNull
  public final View imageSixth;

  @NonNull
  public final View imageSeventh;

  @NonNull
  public final View imageEighth;

  @NonNull
  public final View imageNinth;

  @NonNull
  public final FrameLayout frameContainer;

  public Fragment2Binding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 11, (ViewDataBinding.IncludedLayouts)null, sViewsWithIds));
  }

  private Fragment2Binding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0);
    // Casting to View accepts any view class, so the layout may change these views' types without
    // touching this class.
    this.imageFirst = (View)bindings[1];
    this.imageSecond = (View)bindings[2];
    this.imageThird = (View)bindings[3];
    this.imageFourth = (View)bindings[4];
    this.imageFifth = (View)bindings[5];
    this.imageSixth = (View)bindings[6];
    this.imageSeventh = (View)bindings[7];
    this.imageEighth = (View)bindings[8];
    this.imageNinth = (View)bindings[9];
    // Unlike the category views, this slot must be a FrameLayout, or the cast throws
    // ClassCastException.
    this.frameContainer = (FrameLayout)bindings[10];
    setRootTag(root);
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
