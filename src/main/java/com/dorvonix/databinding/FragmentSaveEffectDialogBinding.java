/*
 * Gives typed access to the fragment_save_effect_dialog views: the cancel and confirm buttons, the
 * effect name field, the duration text and slider, the fadeModeContainer layout and the fadeNone,
 * fadeStart and fadeBlack texts. Inflating goes through the three-argument inflate, which calls
 * bind. bind checks the nine ids in declaration order and builds the binding only if all are
 * found; otherwise it throws, naming the first missing one.
 */
package com.dorvonix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorvonix.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.slider.Slider;

/**
 * Typed handles to fragment_save_effect_dialog.
 */
public final class FragmentSaveEffectDialogBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind fills it by casting, so a root that is not a ConstraintLayout throws
   * ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton cancel;

  @NonNull
  public final MaterialButton confirm;

  @NonNull
  public final TextView effectDuration;

  @NonNull
  public final Slider effectDurationSlider;

  @NonNull
  public final EditText effectNameEdit;

  @NonNull
  public final TextView fadeBlack;

  @NonNull
  public final LinearLayout fadeModeContainer;

  @NonNull
  public final TextView fadeNone;

  @NonNull
  public final TextView fadeStart;

  /**
   * Private, so instances come only from bind, which passes views it has already checked are
   * non-null.
   */
  private FragmentSaveEffectDialogBinding(@NonNull ConstraintLayout rootView, @NonNull MaterialButton cancel, @NonNull MaterialButton confirm, @NonNull TextView effectDuration, @NonNull Slider effectDurationSlider, @NonNull EditText effectNameEdit, @NonNull TextView fadeBlack, @NonNull LinearLayout fadeModeContainer, @NonNull TextView fadeNone, @NonNull TextView fadeStart) {
    this.rootView = rootView;
    this.cancel = cancel;
    this.confirm = confirm;
    this.effectDuration = effectDuration;
    this.effectDurationSlider = effectDurationSlider;
    this.effectNameEdit = effectNameEdit;
    this.fadeBlack = fadeBlack;
    this.fadeModeContainer = fadeModeContainer;
    this.fadeNone = fadeNone;
    this.fadeStart = fadeStart;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSaveEffectDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent and no attach: the root is inflated without a container, and the caller
    // attaches getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSaveEffectDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here and parent only lends layout params. If attachToParent is
    // true, parent must be non-null or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.fragment_save_effect_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSaveEffectDialogBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    // A null lookup breaks out of this labelled block past the return, so the throw below runs
    // only when a view is absent. The nine checks stop at the first miss.
    missingId: {
      id = R.id.cancel;
      MaterialButton cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.confirm;
      MaterialButton confirm = ViewBindings.findChildViewById(rootView, id);
      if (confirm == null) {
        break missingId;
      }

      id = R.id.effectDuration;
      TextView effectDuration = ViewBindings.findChildViewById(rootView, id);
      if (effectDuration == null) {
        break missingId;
      }

      id = R.id.effectDurationSlider;
      Slider effectDurationSlider = ViewBindings.findChildViewById(rootView, id);
      if (effectDurationSlider == null) {
        break missingId;
      }

      id = R.id.effectNameEdit;
      EditText effectNameEdit = ViewBindings.findChildViewById(rootView, id);
      if (effectNameEdit == null) {
        break missingId;
      }

      id = R.id.fadeBlack;
      TextView fadeBlack = ViewBindings.findChildViewById(rootView, id);
      if (fadeBlack == null) {
        break missingId;
      }

      id = R.id.fadeModeContainer;
      LinearLayout fadeModeContainer = ViewBindings.findChildViewById(rootView, id);
      if (fadeModeContainer == null) {
        break missingId;
      }

      id = R.id.fadeNone;
      TextView fadeNone = ViewBindings.findChildViewById(rootView, id);
      if (fadeNone == null) {
        break missingId;
      }

      id = R.id.fadeStart;
      TextView fadeStart = ViewBindings.findChildViewById(rootView, id);
      if (fadeStart == null) {
        break missingId;
      }

      return new FragmentSaveEffectDialogBinding((ConstraintLayout) rootView, cancel, confirm, effectDuration, effectDurationSlider, effectNameEdit, fadeBlack, fadeModeContainer, fadeNone, fadeStart);
    }
    // Example: with cancel and confirm present but effectDuration absent, the third check breaks
    // and the message ends with the resource name id/effectDuration.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
