/*
 * Binds a tab strip of three text tabs, color, effect and music, each paired with a selection
 * View. bind looks up all six children of the ConstraintLayout root in a fixed order and stores
 * them in final public fields. inflate builds the root detached, optionally adds it to a parent
 * and then calls bind. A binding is never constructed with a missing child, since bind throws
 * first.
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

import com.dorvonix.R;

/**
 * <strong>Do not depend on the backing layout {@link R.layout#view_controls_tabs}.</strong>
 */
@SuppressWarnings("unused")
public final class ViewControlsTabsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView color;

  /**
   * Selection marker paired with the color tab; effectSelection and musicSelection play the same
   * role for their tabs.
   */
  @NonNull
  public final View colorSelection;

  @NonNull
  public final AppCompatTextView effect;

  @NonNull
  public final View effectSelection;

  @NonNull
  public final AppCompatTextView music;

  @NonNull
  public final View musicSelection;

  private ViewControlsTabsBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView color, @NonNull View colorSelection,
      @NonNull AppCompatTextView effect, @NonNull View effectSelection,
      @NonNull AppCompatTextView music, @NonNull View musicSelection) {
    this.rootView = rootView;
    this.color = color;
    this.colorSelection = colorSelection;
    this.effect = effect;
    this.effectSelection = effectSelection;
    this.music = music;
    this.musicSelection = musicSelection;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewControlsTabsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewControlsTabsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating detached and then adding with addView means bind always receives the layout's own
    // root. A null parent with attachToParent true makes addView throw.
    View root = inflater.inflate(R.layout.view_controls_tabs, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewControlsTabsBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one breaks out and its ID is reported.
    int id;
    missingId: {
      // The six lookups run in field order, and id is reassigned before each so that, on a break,
      // it names the first absent child. For example, a layout lacking both effect and music
      // reports effect only.
      id = R.id.color;
      AppCompatTextView color = ViewBindings.findChildViewById(rootView, id);
      if (color == null) {
        break missingId;
      }

      id = R.id.colorSelection;
      View colorSelection = ViewBindings.findChildViewById(rootView, id);
      if (colorSelection == null) {
        break missingId;
      }

      id = R.id.effect;
      AppCompatTextView effect = ViewBindings.findChildViewById(rootView, id);
      if (effect == null) {
        break missingId;
      }

      id = R.id.effectSelection;
      View effectSelection = ViewBindings.findChildViewById(rootView, id);
      if (effectSelection == null) {
        break missingId;
      }

      id = R.id.music;
      AppCompatTextView music = ViewBindings.findChildViewById(rootView, id);
      if (music == null) {
        break missingId;
      }

      id = R.id.musicSelection;
      View musicSelection = ViewBindings.findChildViewById(rootView, id);
      if (musicSelection == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the layout root is not a ConstraintLayout.
      return new ViewControlsTabsBinding((ConstraintLayout) rootView, color, colorSelection, effect,
          effectSelection, music, musicSelection);
    }
    // Converts the failing ID to its resource name for the message, so the NullPointerException
    // names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
