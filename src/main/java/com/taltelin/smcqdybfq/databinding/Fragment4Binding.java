/*
 * Notes tab binding: the public constructor maps the two views of fragment_4 into slots 1 and 2 of
 * a three-slot array, and the private one keeps them in final fields. With no variable declared,
 * every binding callback is empty or returns false.
 */
package com.taltelin.smcqdybfq.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.taltelin.smcqdybfq.R;

/**
 * The notes tab (fragment_4): the note grid and the button that writes a new note. The layout
 * binds no variable.
 */
public class Fragment4Binding extends ViewDataBinding {
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    sViewsWithIds.put(R.id.recyclerView, 1);
    sViewsWithIds.put(R.id.imageView, 2);
  }

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView imageView;

  public Fragment4Binding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, sViewsWithIds));
  }

  private Fragment4Binding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0);
    this.recyclerView = (RecyclerView) bindings[1];
    // The field named imageView is read as a TextView, so the view with that id must be a
    // TextView, or this cast throws ClassCastException.
    this.imageView = (TextView) bindings[2];
    setRootTag(root);
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // No id is accepted, so setting any variable returns false.
    return false;
  }

  @Override
  protected void executeBindings() {
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public void invalidateAll() {
  }

  @Override
  public boolean hasPendingBindings() {
    return false;
  }
}
