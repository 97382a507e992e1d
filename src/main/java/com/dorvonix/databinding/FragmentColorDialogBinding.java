/*
 * Binds the views of the fragment_color_dialog layout to typed fields. These are a colour swatch,
 * an HsvColorPicker, a hex text with its label and container, copy and delete icons, a title, and
 * positive and negative buttons. inflate loads the layout and hands its root to bind. bind finds
 * each child by ID in a fixed order and calls the private constructor with all of them plus the
 * root cast to ConstraintLayout. A binding exists only when all ten children are present, because
 * the first missing one makes bind throw.
 */
package com.dorvonix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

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

public final class FragmentColorDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Bound as a plain View, so nothing beyond View methods is available on it without a cast.
   */
  @NonNull
  public final View color;

  @NonNull
  public final HsvColorPicker colorsSliders;

  @NonNull
  public final AppCompatImageView copy;

  @NonNull
  public final AppCompatImageView delete;

  @NonNull
  public final AppCompatTextView hex;

  /**
   * A nested ConstraintLayout holding the hex row; it is bound separately from rootView, which
   * stays private behind getRoot.
   */
  @NonNull
  public final ConstraintLayout hexContainer;

  @NonNull
  public final AppCompatTextView hexLabel;

  @NonNull
  public final MaterialButton negativeButton;

  @NonNull
  public final MaterialButton positiveButton;

  @NonNull
  public final AppCompatTextView title;

  private FragmentColorDialogBinding(@NonNull ConstraintLayout rootView, @NonNull View color,
      @NonNull HsvColorPicker colorsSliders, @NonNull AppCompatImageView copy,
      @NonNull AppCompatImageView delete, @NonNull AppCompatTextView hex,
      @NonNull ConstraintLayout hexContainer, @NonNull AppCompatTextView hexLabel,
      @NonNull MaterialButton negativeButton, @NonNull MaterialButton positiveButton,
      @NonNull AppCompatTextView title) {
    this.rootView = rootView;
    this.color = color;
    this.colorsSliders = colorsSliders;
    this.copy = copy;
    this.delete = delete;
    this.hex = hex;
    this.hexContainer = hexContainer;
    this.hexLabel = hexLabel;
    this.negativeButton = negativeButton;
    this.positiveButton = positiveButton;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentColorDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the root's layout_* attributes produce no LayoutParams; a dialog
    // host that adds the view later has to provide them.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentColorDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when attachToParent is true, because attaching happens through
    // the explicit addView below; the parent, if given, still shapes the LayoutParams.
    View root = inflater.inflate(R.layout.fragment_color_dialog, parent, false);
    if (attachToParent) {
      // A true attachToParent with a null parent fails at this call, so callers that attach must
      // pass a parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentColorDialogBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block acts as a single failure exit: each null check breaks out with id still
    // set to the ID that was not found, and the return at the end of the block is reached only if
    // none broke.
    missingId: {
      id = R.id.color;
      View color = ViewBindings.findChildViewById(rootView, id);
      if (color == null) {
        break missingId;
      }

      id = R.id.colorsSliders;
      // The assignment casts the found view to HsvColorPicker, so a view of another class under
      // this ID throws ClassCastException instead of leading to the missing-view error.
      HsvColorPicker colorsSliders = ViewBindings.findChildViewById(rootView, id);
      if (colorsSliders == null) {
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

      id = R.id.negativeButton;
      MaterialButton negativeButton = ViewBindings.findChildViewById(rootView, id);
      if (negativeButton == null) {
        break missingId;
      }

      id = R.id.positiveButton;
      MaterialButton positiveButton = ViewBindings.findChildViewById(rootView, id);
      if (positiveButton == null) {
        break missingId;
      }

      // title is looked up last, so it is reported only if every earlier ID, from color through
      // positiveButton, resolved.
      id = R.id.title;
      AppCompatTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // All ten children are non-null here; the root cast requires the layout's top element to be
      // a ConstraintLayout.
      return new FragmentColorDialogBinding((ConstraintLayout) rootView, color, colorsSliders, copy,
          delete, hex, hexContainer, hexLabel, negativeButton, positiveButton, title);
    }
    // Converts the numeric ID into its package:type/entry name for the message; the local reuses
    // the label's name, which Java permits because labels have their own namespace.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
