/*
 * Binds the timer dialog layout: a message, minute and second wheel pickers, positive and negative
 * buttons and an input layout, all under a ConstraintLayout root. inflate builds the layout and
 * hands its root to bind. bind looks up six children by id and throws a NullPointerException
 * naming the first one missing. container is not looked up by id: bind casts the root itself and
 * stores it there, so container and getRoot return the same object.
 */
package com.dorvonix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.android.app.ui.widget.DorvonixWheelPicker;
import com.google.android.material.button.MaterialButton;
import com.dorvonix.R;

/**
 * Constructed only inside bind, since the constructor is private; each instance keeps the
 * references found at bind time and never queries the view tree again.
 */
public final class FragmentTimerDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Always the same ConstraintLayout as rootView, taken from the cast at the start of bind rather
   * than from an id lookup.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final ConstraintLayout inputLayout;

  @NonNull
  public final AppCompatTextView message;

  @NonNull
  public final MaterialButton negativeButton;

  /**
   * The binding only stores the DorvonixWheelPicker instances; it sets no range or value on them.
   */
  @NonNull
  public final DorvonixWheelPicker pickerTimeMinute;

  @NonNull
  public final DorvonixWheelPicker pickerTimeSecond;

  @NonNull
  public final MaterialButton positiveButton;

  private FragmentTimerDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout container, @NonNull ConstraintLayout inputLayout,
      @NonNull AppCompatTextView message, @NonNull MaterialButton negativeButton,
      @NonNull DorvonixWheelPicker pickerTimeMinute, @NonNull DorvonixWheelPicker pickerTimeSecond,
      @NonNull MaterialButton positiveButton) {
    this.rootView = rootView;
    this.container = container;
    this.inputLayout = inputLayout;
    this.message = message;
    this.negativeButton = negativeButton;
    this.pickerTimeMinute = pickerTimeMinute;
    this.pickerTimeSecond = pickerTimeSecond;
    this.positiveButton = positiveButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTimerDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTimerDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Told not to attach, so inflate returns the layout root rather than parent; that root is what
    // bind must receive.
    View root = inflater.inflate(R.layout.fragment_timer_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTimerDialogBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    missingId: {
      // This cast runs before any lookup. A root that is not a ConstraintLayout therefore throws
      // ClassCastException even when every child is present, ahead of any missing-view error.
      ConstraintLayout view = (ConstraintLayout) rootView;
      id = R.id.inputLayout;
      // Resolved by id under the root, whereas container comes from the cast above.
      ConstraintLayout inputLayout = ViewBindings.findChildViewById(rootView, id);
      if (inputLayout == null) {
        break missingId;
      }

      id = R.id.message;
      AppCompatTextView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      id = R.id.negativeButton;
      MaterialButton negativeButton = ViewBindings.findChildViewById(rootView, id);
      if (negativeButton == null) {
        break missingId;
      }

      id = R.id.pickerTimeMinute;
      DorvonixWheelPicker pickerTimeMinute = ViewBindings.findChildViewById(rootView, id);
      if (pickerTimeMinute == null) {
        break missingId;
      }

      id = R.id.pickerTimeSecond;
      DorvonixWheelPicker pickerTimeSecond = ViewBindings.findChildViewById(rootView, id);
      if (pickerTimeSecond == null) {
        break missingId;
      }

      id = R.id.positiveButton;
      MaterialButton positiveButton = ViewBindings.findChildViewById(rootView, id);
      if (positiveButton == null) {
        break missingId;
      }

      // rootView is cast again here; both casts yield the same object, which is passed both as
      // rootView and as container.
      return new FragmentTimerDialogBinding((ConstraintLayout) rootView, view, inputLayout,
          message, negativeButton, pickerTimeMinute, pickerTimeSecond, positiveButton);
    }
    // Example: with pickerTimeSecond missing, id holds R.id.pickerTimeSecond, positiveButton is
    // never looked up, and only pickerTimeSecond's name is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
