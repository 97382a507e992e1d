/*
 * Binds the edit-effect dialog layout: its close and edit buttons and a content container, plus
 * the root view. inflate builds the tree from R.layout.dialog_edit_effect and hands the root to
 * bind. bind looks the children up in a fixed order and throws on the first one that is missing.
 * The root view fills both rootView and layoutMainEditSettings.
 */
package com.dorvonix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.dorvonix.R;

public final class DialogEditEffectBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton buttonCloseDialogEdit;

  @NonNull
  public final MaterialButton buttonEditEffect;

  @NonNull
  public final LinearLayout layoutContentEdit;

  /**
   * Refers to the same LinearLayout as rootView; bind fills it from the root itself.
   */
  @NonNull
  public final LinearLayout layoutMainEditSettings;

  private DialogEditEffectBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton buttonCloseDialogEdit, @NonNull MaterialButton buttonEditEffect,
      @NonNull LinearLayout layoutContentEdit, @NonNull LinearLayout layoutMainEditSettings) {
    this.rootView = rootView;
    this.buttonCloseDialogEdit = buttonCloseDialogEdit;
    this.buttonEditEffect = buttonEditEffect;
    this.layoutContentEdit = layoutContentEdit;
    this.layoutMainEditSettings = layoutMainEditSettings;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogEditEffectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogEditEffectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if given, supplies layout params only. A true attachToParent with a null parent
    // fails at addView.
    View root = inflater.inflate(R.layout.dialog_edit_effect, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogEditEffectBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in this order, so when several views are missing, only the first is reported:
    // with both buttons absent, the error names buttonCloseDialogEdit.
    missingId: {
      id = R.id.buttonCloseDialogEdit;
      MaterialButton buttonCloseDialogEdit = ViewBindings.findChildViewById(rootView, id);
      if (buttonCloseDialogEdit == null) {
        break missingId;
      }

      id = R.id.buttonEditEffect;
      MaterialButton buttonEditEffect = ViewBindings.findChildViewById(rootView, id);
      if (buttonEditEffect == null) {
        break missingId;
      }

      id = R.id.layoutContentEdit;
      LinearLayout layoutContentEdit = ViewBindings.findChildViewById(rootView, id);
      if (layoutContentEdit == null) {
        break missingId;
      }

      // findChildViewById does not test the view it starts from, so the root is taken directly.
      // This step needs no check and does not change id.
      LinearLayout layoutMainEditSettings = (LinearLayout) rootView;

      return new DialogEditEffectBinding((LinearLayout) rootView, buttonCloseDialogEdit,
          buttonEditEffect, layoutContentEdit, layoutMainEditSettings);
    }
    // The message carries the resource name of the last id tried, which is the one that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
