/*
 * Looks up the private media screen's views once and keeps them in final fields for the screen's
 * code. The constructor lets mapBindings fill a ten-slot array, the root plus nine ids, and copies
 * each slot into its field. The title bar slot is wrapped in a new LayoutTitleBarBindingImpl
 * rather than stored as a raw view. With no variables or observed fields, the lifecycle methods do
 * nothing and never report pending work.
 */
package com.taltelin.smcqdybfq.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;
import com.taltelin.smcqdybfq.R;

/**
 * Views of activity_media_collect: the private media screen: title, the video and image tabs and the pager.
 * The layout binds no expressions, so it takes no variable.
 */
public class ActivityMediaCollectBinding extends ViewDataBinding {
  /**
   * The slot numbers here must match the casts in the private constructor. Changing one id's
   * number without the matching cast would hand a field the wrong view or fail the cast.
   */
  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.title_bar, 1);
    sViewsWithIds.put(R.id.llTab, 2);
    sViewsWithIds.put(R.id.tabVideo, 3);
    sViewsWithIds.put(R.id.tabImage, 4);
    sViewsWithIds.put(R.id.tab1, 5);
    sViewsWithIds.put(R.id.line1, 6);
    sViewsWithIds.put(R.id.tab2, 7);
    sViewsWithIds.put(R.id.line2, 8);
    sViewsWithIds.put(R.id.viewPager, 9);
  }

  @NonNull
  public final LayoutTitleBarBinding titleBar;

  @NonNull
  public final LinearLayout llTab;

  @NonNull
  public final LinearLayout tabVideo;

  @NonNull
  public final LinearLayout tabImage;

  @NonNull
  public final TextView tab1;

  @NonNull
  public final View line1;

  @NonNull
  public final TextView tab2;

  @NonNull
  public final View line2;

  @NonNull
  public final ViewPager viewPager;

  public ActivityMediaCollectBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 10, (ViewDataBinding.IncludedLayouts)null, sViewsWithIds));
  }

  private ActivityMediaCollectBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0);
    // No IncludedLayouts table is passed, so the title bar arrives as a plain view and needs its
    // own binding built around it.
    this.titleBar = new LayoutTitleBarBindingImpl(bindingComponent, (View)bindings[1]);
    this.llTab = (LinearLayout)bindings[2];
    this.tabVideo = (LinearLayout)bindings[3];
    this.tabImage = (LinearLayout)bindings[4];
    this.tab1 = (TextView)bindings[5];
    this.line1 = (View)bindings[6];
    this.tab2 = (TextView)bindings[7];
    this.line2 = (View)bindings[8];
    this.viewPager = (ViewPager)bindings[9];
    setRootTag(root);
  }

  @Override
  protected void executeBindings() {
  }

  @Override
  public boolean hasPendingBindings() {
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
