/*
 * New-note dialog binding: inflate passes dialog_note_create to DataBindingUtil, the public
 * constructor maps ids into five slots, and the private one keeps the two input fields and the two
 * text buttons. The binding holds no variable or dirty state, so its callbacks do nothing and
 * report nothing pending.
 */
package com.taltelin.smcqdybfq.databinding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.taltelin.smcqdybfq.R;

/**
 * The new-note dialog (dialog_note_create): title and text fields, cancel and confirm.
 */
public class DialogNoteCreateBinding extends ViewDataBinding {
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    sViewsWithIds.put(R.id.etTitle, 1);
    sViewsWithIds.put(R.id.etContent, 2);
    sViewsWithIds.put(R.id.tvCancel, 3);
    // Slot numbers match the indexes read in the private constructor, so adding a view means a new
    // entry here and a count larger than 5.
    sViewsWithIds.put(R.id.tvConfirm, 4);
  }

  @NonNull
  public final EditText etTitle;

  @NonNull
  public final EditText etContent;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvConfirm;

  public DialogNoteCreateBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, null, sViewsWithIds));
  }

  private DialogNoteCreateBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0);
    this.etTitle = (EditText) bindings[1];
    // etTitle and etContent must be EditText in the layout, or these casts throw
    // ClassCastException.
    this.etContent = (EditText) bindings[2];
    this.tvCancel = (TextView) bindings[3];
    this.tvConfirm = (TextView) bindings[4];
    setRootTag(root);
  }

  @NonNull
  public static DialogNoteCreateBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false, the caller attaches the returned root itself.
    return DataBindingUtil.inflate(inflater, R.layout.dialog_note_create, root, attachToRoot);
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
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
    // Always false, because nothing can mark this binding dirty.
    return false;
  }
}
