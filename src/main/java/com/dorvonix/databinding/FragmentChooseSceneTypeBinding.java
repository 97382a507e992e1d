/*
 * Binds the views of the fragment_choose_scene_type layout: a toolbar, a radio group with two
 * choices, an inner container and a next button. inflate creates the view tree and passes its root
 * to bind. bind finds each required child, casts the root and constructs the binding. Any missing
 * ID stops bind with an exception that names it.
 */
package com.dorvonix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.radiobutton.MaterialRadioButton;
import com.dorvonix.R;

public final class FragmentChooseSceneTypeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialRadioButton areaEditorButton;

  @NonNull
  public final MaterialRadioButton cameraMappingButton;

  /**
   * A RadioGroup, so checking one of the two radio buttons inside it unchecks the other.
   */
  @NonNull
  public final RadioGroup choicesContainer;

  /**
   * A ConstraintLayout found among the root's descendants; it is a different view from rootView,
   * because the lookup never matches the root itself.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final MaterialButton goNext;

  @NonNull
  public final Toolbar toolbarWidget;

  private FragmentChooseSceneTypeBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialRadioButton areaEditorButton,
      @NonNull MaterialRadioButton cameraMappingButton, @NonNull RadioGroup choicesContainer,
      @NonNull ConstraintLayout container, @NonNull MaterialButton goNext,
      @NonNull Toolbar toolbarWidget) {
    this.rootView = rootView;
    this.areaEditorButton = areaEditorButton;
    this.cameraMappingButton = cameraMappingButton;
    this.choicesContainer = choicesContainer;
    this.container = container;
    this.goNext = goNext;
    this.toolbarWidget = toolbarWidget;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentChooseSceneTypeBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as calling the three-argument inflate with a null parent and false; the root stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentChooseSceneTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching, then adding manually, lets a parent supply LayoutParams while
    // keeping the returned view this layout's root.
    View root = inflater.inflate(R.layout.fragment_choose_scene_type, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentChooseSceneTypeBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each lookup, so after a break it names the child that was not found.
    missingId: {
      id = R.id.area_editor_button;
      MaterialRadioButton areaEditorButton = ViewBindings.findChildViewById(rootView, id);
      if (areaEditorButton == null) {
        break missingId;
      }

      id = R.id.camera_mapping_button;
      MaterialRadioButton cameraMappingButton = ViewBindings.findChildViewById(rootView, id);
      if (cameraMappingButton == null) {
        break missingId;
      }

      id = R.id.choices_container;
      RadioGroup choicesContainer = ViewBindings.findChildViewById(rootView, id);
      if (choicesContainer == null) {
        break missingId;
      }

      // This lookup only succeeds if the container ID sits on a descendant; an ID placed on the
      // root view alone would make bind throw here.
      id = R.id.container;
      ConstraintLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.go_next;
      MaterialButton goNext = ViewBindings.findChildViewById(rootView, id);
      if (goNext == null) {
        break missingId;
      }

      id = R.id.toolbarWidget;
      Toolbar toolbarWidget = ViewBindings.findChildViewById(rootView, id);
      if (toolbarWidget == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout; a root of another type throws ClassCastException
      // instead of the missing-view error.
      return new FragmentChooseSceneTypeBinding((ConstraintLayout) rootView, areaEditorButton,
          cameraMappingButton, choicesContainer, container, goNext, toolbarWidget);
    }
    // The message uses the full resource name looked up from the root's Resources, not the raw
    // integer ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
