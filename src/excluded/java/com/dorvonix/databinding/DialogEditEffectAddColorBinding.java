/*
 * Binds the add-color dialog layout to typed fields: the action buttons, the colors scroll strip,
 * the copy and delete icons, the HSV picker, and the hex text with its container and label.
 * inflate builds the tree from R.layout.dialog_edit_effect_add_color and hands the root to bind.
 * bind looks up each child by id in a fixed order and throws on the first one that is missing. The
 * root view fills both rootView and layoutMainEditSettings. The finished binding holds only final
 * references, so a caller keeps one instance for the dialog's lifetime.
 */
package com.dorvonix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.android.app.ui.widget.HsvColorPicker;
import com.google.android.material.button.MaterialButton;
import com.dorvonix.R;

public final class DialogEditEffectAddColorBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView buttonAddColor;

  @NonNull
  public final MaterialButton buttonAddColorCancel;

  @NonNull
  public final MaterialButton buttonAddColorCreate;

  @NonNull
  public final HorizontalScrollView colorsContainer;

  @NonNull
  public final AppCompatImageView copy;

  @NonNull
  public final AppCompatImageView delete;

  @NonNull
  public final HsvColorPicker gradientPickerColor;

  @NonNull
  public final AppCompatTextView hex;

  @NonNull
  public final ConstraintLayout hexContainer;

  @NonNull
  public final AppCompatTextView hexLabel;

  @NonNull
  public final LinearLayout layoutContentAddColor;

  /**
   * Refers to the same ConstraintLayout as rootView, because bind takes it from the root rather
   * than from a lookup.
   */
  @NonNull
  public final ConstraintLayout layoutMainEditSettings;

  @NonNull
  public final TextView title;

  private DialogEditEffectAddColorBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView buttonAddColor,
      @NonNull MaterialButton buttonAddColorCancel, @NonNull MaterialButton buttonAddColorCreate,
      @NonNull HorizontalScrollView colorsContainer, @NonNull AppCompatImageView copy,
      @NonNull AppCompatImageView delete, @NonNull HsvColorPicker gradientPickerColor,
      @NonNull AppCompatTextView hex, @NonNull ConstraintLayout hexContainer,
      @NonNull AppCompatTextView hexLabel, @NonNull LinearLayout layoutContentAddColor,
      @NonNull ConstraintLayout layoutMainEditSettings, @NonNull TextView title) {
    this.rootView = rootView;
    this.buttonAddColor = buttonAddColor;
    this.buttonAddColorCancel = buttonAddColorCancel;
    this.buttonAddColorCreate = buttonAddColorCreate;
    this.colorsContainer = colorsContainer;
    this.copy = copy;
    this.delete = delete;
    this.gradientPickerColor = gradientPickerColor;
    this.hex = hex;
    this.hexContainer = hexContainer;
    this.hexLabel = hexLabel;
    this.layoutContentAddColor = layoutContentAddColor;
    this.layoutMainEditSettings = layoutMainEditSettings;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogEditEffectAddColorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogEditEffectAddColorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params without attaching, so the root is added at most once, by
    // the flag check that follows. A true flag with a null parent fails at addView.
    View root = inflater.inflate(R.layout.dialog_edit_effect_add_color, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogEditEffectAddColorBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup first stores its id in id and then breaks out if the view is missing. Code after
    // the block can therefore report which id failed. For example, if colorsContainer is absent,
    // the three button lookups before it succeed, the break happens there, and the message names
    // colorsContainer.
    missingId: {
      id = R.id.buttonAddColor;
      AppCompatImageView buttonAddColor = ViewBindings.findChildViewById(rootView, id);
      if (buttonAddColor == null) {
        break missingId;
      }

      id = R.id.buttonAddColorCancel;
      MaterialButton buttonAddColorCancel = ViewBindings.findChildViewById(rootView, id);
      if (buttonAddColorCancel == null) {
        break missingId;
      }

      id = R.id.buttonAddColorCreate;
      MaterialButton buttonAddColorCreate = ViewBindings.findChildViewById(rootView, id);
      if (buttonAddColorCreate == null) {
        break missingId;
      }

      id = R.id.colorsContainer;
      HorizontalScrollView colorsContainer = ViewBindings.findChildViewById(rootView, id);
      if (colorsContainer == null) {
        break missingId;
      }

      id = R.id.copy;
      AppCompatImageView copy = ViewBindings.findChildViewById(rootView, id);
      if (copy == null) {
        break missingId;
      }

      id = R.id.delete;
      AppCompatImageView delete = ViewBindings.findChildViewById(rootView, id);
      if (delete == null) {
        break missingId;
      }

      id = R.id.gradientPickerColor;
      HsvColorPicker gradientPickerColor = ViewBindings.findChildViewById(rootView, id);
      if (gradientPickerColor == null) {
        break missingId;
      }

      id = R.id.hex;
      AppCompatTextView hex = ViewBindings.findChildViewById(rootView, id);
      if (hex == null) {
        break missingId;
      }

      id = R.id.hexContainer;
      ConstraintLayout hexContainer = ViewBindings.findChildViewById(rootView, id);
      if (hexContainer == null) {
        break missingId;
      }

      id = R.id.hexLabel;
      AppCompatTextView hexLabel = ViewBindings.findChildViewById(rootView, id);
      if (hexLabel == null) {
        break missingId;
      }

      id = R.id.layoutContentAddColor;
      LinearLayout layoutContentAddColor = ViewBindings.findChildViewById(rootView, id);
      if (layoutContentAddColor == null) {
        break missingId;
      }

      // ViewBindings.findChildViewById skips the view it is called on, so an id set on the root
      // could never be found by lookup; the root is used directly instead. This step leaves id
      // unchanged, and the title check below sets it again before its own break.
      ConstraintLayout layoutMainEditSettings = (ConstraintLayout) rootView;

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Arguments must follow the constructor's parameter order. Several share a type: three
      // AppCompatImageView, two MaterialButton and three ConstraintLayout counting the root, so
      // swapping two of them compiles but binds the wrong views.
      return new DialogEditEffectAddColorBinding((ConstraintLayout) rootView, buttonAddColor,
          buttonAddColorCancel, buttonAddColorCreate, colorsContainer, copy, delete,
          gradientPickerColor, hex, hexContainer, hexLabel, layoutContentAddColor,
          layoutMainEditSettings, title);
    }
    // Turning the int id into its resource name makes the exception message readable instead of a
    // bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
