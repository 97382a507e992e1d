/*
 * Gives typed, final references to the views of the activity_hand_drawing layout, including a
 * CircularSeekBar from the me.tankery library. inflate inflates the layout detached, attaches it
 * by hand when asked and passes the root to bind. bind looks up each required view by id in a
 * fixed order, wraps the toolbarView subtree in a ViewToolbarSelectedDeviceBinding and casts the
 * root to ConstraintLayout. The first missing id ends bind with a NullPointerException that names
 * it, so no instance exists with a view absent.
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
import com.android.app.ui.widget.TouchableLayoutBufferView;
import com.android.app.ui.widget.wizard.SDCustomToolbarWidget;
import com.dorvonix.R;

import me.tankery.lib.circularseekbar.CircularSeekBar;

/**
 * Fields are final and set once by the private constructor, which only bind calls.
 */
public final class ActivityHandDrawingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView buttonBlink;

  @NonNull
  public final AppCompatTextView buttonBrush;

  @NonNull
  public final AppCompatTextView buttonEraser;

  @NonNull
  public final AppCompatTextView buttonPencil;

  @NonNull
  public final HsvColorPicker gradientPickerColor;

  @NonNull
  public final AppCompatImageView playButton;

  @NonNull
  public final CircularSeekBar seekbarAnimation;

  @NonNull
  public final SDCustomToolbarWidget toolbarCustom;

  /**
   * A nested binding built over the toolbarView view, not the view; the toolbar's inner views are
   * reached through it.
   */
  @NonNull
  public final ViewToolbarSelectedDeviceBinding toolbarView;

  @NonNull
  public final TouchableLayoutBufferView touchableLayoutBufferView;

  private ActivityHandDrawingBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView buttonBlink, @NonNull AppCompatTextView buttonBrush,
      @NonNull AppCompatTextView buttonEraser, @NonNull AppCompatTextView buttonPencil,
      @NonNull HsvColorPicker gradientPickerColor, @NonNull AppCompatImageView playButton,
      @NonNull CircularSeekBar seekbarAnimation, @NonNull SDCustomToolbarWidget toolbarCustom,
      @NonNull ViewToolbarSelectedDeviceBinding toolbarView,
      @NonNull TouchableLayoutBufferView touchableLayoutBufferView) {
    this.rootView = rootView;
    this.buttonBlink = buttonBlink;
    this.buttonBrush = buttonBrush;
    this.buttonEraser = buttonEraser;
    this.buttonPencil = buttonPencil;
    this.gradientPickerColor = gradientPickerColor;
    this.playButton = playButton;
    this.seekbarAnimation = seekbarAnimation;
    this.toolbarCustom = toolbarCustom;
    this.toolbarView = toolbarView;
    this.touchableLayoutBufferView = touchableLayoutBufferView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHandDrawingBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent and false: the root gets no parent layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHandDrawingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so LayoutInflater returns the layout root rather than the parent,
    // which is what bind needs.
    View root = inflater.inflate(R.layout.activity_hand_drawing, parent, false);
    // With attachToParent true a null parent makes addView throw NullPointerException; attaching
    // happens before bind checks any view.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHandDrawingBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // id is set before each lookup so a break leaves the failing one; if only buttonEraser is
      // null, id holds R.id.buttonEraser and the message names it.
      id = R.id.buttonBlink;
      AppCompatTextView buttonBlink = ViewBindings.findChildViewById(rootView, id);
      if (buttonBlink == null) {
        break missingId;
      }

      id = R.id.buttonBrush;
      AppCompatTextView buttonBrush = ViewBindings.findChildViewById(rootView, id);
      if (buttonBrush == null) {
        break missingId;
      }

      id = R.id.buttonEraser;
      AppCompatTextView buttonEraser = ViewBindings.findChildViewById(rootView, id);
      if (buttonEraser == null) {
        break missingId;
      }

      id = R.id.buttonPencil;
      AppCompatTextView buttonPencil = ViewBindings.findChildViewById(rootView, id);
      if (buttonPencil == null) {
        break missingId;
      }

      id = R.id.gradientPickerColor;
      HsvColorPicker gradientPickerColor = ViewBindings.findChildViewById(rootView, id);
      if (gradientPickerColor == null) {
        break missingId;
      }

      id = R.id.playButton;
      AppCompatImageView playButton = ViewBindings.findChildViewById(rootView, id);
      if (playButton == null) {
        break missingId;
      }

      id = R.id.seekbarAnimation;
      // The generic lookup casts to CircularSeekBar here; a different view class under this id
      // throws ClassCastException rather than counting as missing.
      CircularSeekBar seekbarAnimation = ViewBindings.findChildViewById(rootView, id);
      if (seekbarAnimation == null) {
        break missingId;
      }

      id = R.id.toolbarCustom;
      SDCustomToolbarWidget toolbarCustom = ViewBindings.findChildViewById(rootView, id);
      if (toolbarCustom == null) {
        break missingId;
      }

      id = R.id.toolbarView;
      View toolbarView = ViewBindings.findChildViewById(rootView, id);
      if (toolbarView == null) {
        break missingId;
      }
      // Built before touchable_layout_buffer_view is looked up, so if that last view is missing
      // this nested binding is made and then dropped.
      ViewToolbarSelectedDeviceBinding binding_toolbarView = ViewToolbarSelectedDeviceBinding.bind(toolbarView);

      id = R.id.touchable_layout_buffer_view;
      TouchableLayoutBufferView touchableLayoutBufferView = ViewBindings.findChildViewById(rootView, id);
      if (touchableLayoutBufferView == null) {
        break missingId;
      }

      // The root cast to ConstraintLayout comes after every lookup, so missing views are reported
      // before a root of the wrong type.
      return new ActivityHandDrawingBinding((ConstraintLayout) rootView, buttonBlink, buttonBrush,
          buttonEraser, buttonPencil, gradientPickerColor, playButton, seekbarAnimation,
          toolbarCustom, binding_toolbarView, touchableLayoutBufferView);
    }
    // getResourceName gives the id's package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
