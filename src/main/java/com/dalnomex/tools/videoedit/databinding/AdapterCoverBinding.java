/*
 * Binds a cover-strip row whose root view is itself the image, so no id lookup is needed and
 * nothing is ever bound.
 */
package com.dalnomex.tools.videoedit.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * One frame of the cover strip: the row is the image itself. The row binds no variable.
 */
public class AdapterCoverBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivCover;

  public AdapterCoverBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    super(bindingComponent, root, 0);
    // The root is cast straight to ImageView, so the row layout's root must be an ImageView or
    // construction throws.
    this.ivCover = (ImageView)root;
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
