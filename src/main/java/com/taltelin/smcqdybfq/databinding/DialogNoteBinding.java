/*
 * Note dialog binding: inflate hands the dialog_note layout to DataBindingUtil, and the public
 * constructor maps the tree into a five-slot array from which the private one keeps slots 1 to 4
 * as text views. No variable is declared, so every binding callback does nothing or returns false.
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

import com.taltelin.smcqdybfq.R;

/**
 * The note dialog (dialog_note): the note's title and text, close and delete.
 */
public class DialogNoteBinding extends ViewDataBinding {
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    sViewsWithIds.put(R.id.tvTitle, 1);
    sViewsWithIds.put(R.id.tvContent, 2);
    sViewsWithIds.put(R.id.tvClose, 3);
    // Values are array slots, and the count 5 given to mapBindings is the highest slot, 4, plus
    // one; slot 0 is never read.
    sViewsWithIds.put(R.id.tvDelete, 4);
  }

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvClose;

  @NonNull
  public final TextView tvDelete;

  public DialogNoteBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, null, sViewsWithIds));
  }

  private DialogNoteBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0);
    this.tvTitle = (TextView) bindings[1];
    this.tvContent = (TextView) bindings[2];
    this.tvClose = (TextView) bindings[3];
    // A view of another class under one of these ids throws ClassCastException here.
    this.tvDelete = (TextView) bindings[4];
    setRootTag(root);
  }

  @NonNull
  public static DialogNoteBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return DataBindingUtil.inflate(inflater, R.layout.dialog_note, root, attachToRoot);
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // Every id is rejected, so setting a variable on this binding has no effect.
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
