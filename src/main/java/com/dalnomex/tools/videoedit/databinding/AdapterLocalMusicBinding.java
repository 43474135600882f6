/*
 * Looks up a local-music row's four views by id once, when the row is created, and exposes them
 * for the adapter to fill. The binding holds no data and has nothing to execute.
 */
package com.dalnomex.tools.videoedit.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dalnomex.tools.videoedit.R;

/**
 * One row of the local-music list: name, length, play area and use button. The row binds no variable.
 */
public class AdapterLocalMusicBinding extends ViewDataBinding {
  /**
   * Ids map to slots 1 to 4 of the array that mapBindings fills; slot 0 is not mapped, which is
   * why a size of 5 is passed below.
   */
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    sViewsWithIds.put(R.id.tv_name, 1);
    sViewsWithIds.put(R.id.tv_duration, 2);
    sViewsWithIds.put(R.id.view_play, 3);
    sViewsWithIds.put(R.id.view_delete, 4);
  }

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvDuration;

  @NonNull
  public final View viewPlay;

  @NonNull
  public final View viewDelete;

  public AdapterLocalMusicBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, (ViewDataBinding.IncludedLayouts)null, sViewsWithIds));
  }

  private AdapterLocalMusicBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0);
    // Each cast relies on the layout giving these ids these view types; a mismatch throws here.
    this.tvName = (TextView)bindings[1];
    this.tvDuration = (TextView)bindings[2];
    this.viewPlay = (View)bindings[3];
    this.viewDelete = (View)bindings[4];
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
    // Always false, so the row accepts no layout variable and the adapter sets its views directly.
    return false;
  }
}
