/*
 * Binds the activity_create_effect layout: a ConstraintLayout root holding a RecyclerView list
 * inside its own container, a ScrollView, a custom toolbar widget, two text views and two included
 * selector buttons. The included buttons are exposed as ButtonFxwizardSelectorBinding objects
 * rather than as views, so callers reach their inner views through those nested bindings. Both
 * entry points follow one path: the tree is inflated, then bind resolves each view by id in field
 * order and throws on the first missing one.
 */
package com.dorvonix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.android.app.ui.widget.wizard.SDCustomToolbarWidget;
import com.dorvonix.R;

public final class ActivityCreateEffectBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView effectsList;

  @NonNull
  public final ConstraintLayout effectsListContainer;

  @NonNull
  public final ScrollView fxWizardContainer;

  @NonNull
  public final ButtonFxwizardSelectorBinding fxWizardHandDrawing;

  @NonNull
  public final ButtonFxwizardSelectorBinding fxWizardPixelArt;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final TextView title;

  @NonNull
  public final SDCustomToolbarWidget toolbarCustom;

  private ActivityCreateEffectBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView effectsList, @NonNull ConstraintLayout effectsListContainer,
      @NonNull ScrollView fxWizardContainer,
      @NonNull ButtonFxwizardSelectorBinding fxWizardHandDrawing,
      @NonNull ButtonFxwizardSelectorBinding fxWizardPixelArt, @NonNull TextView subtitle,
      @NonNull TextView title, @NonNull SDCustomToolbarWidget toolbarCustom) {
    this.rootView = rootView;
    this.effectsList = effectsList;
    this.effectsListContainer = effectsListContainer;
    this.fxWizardContainer = fxWizardContainer;
    this.fxWizardHandDrawing = fxWizardHandDrawing;
    this.fxWizardPixelArt = fxWizardPixelArt;
    this.subtitle = subtitle;
    this.title = title;
    this.toolbarCustom = toolbarCustom;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCreateEffectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCreateEffectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated detached, with parent supplying layout params. It is added to parent
    // only when attachToParent is true, which needs parent to be non-null.
    View root = inflater.inflate(R.layout.activity_create_effect, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCreateEffectBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.effectsList;
      RecyclerView effectsList = ViewBindings.findChildViewById(rootView, id);
      if (effectsList == null) {
        break missingId;
      }

      id = R.id.effectsListContainer;
      ConstraintLayout effectsListContainer = ViewBindings.findChildViewById(rootView, id);
      if (effectsListContainer == null) {
        break missingId;
      }

      id = R.id.fx_wizard_container;
      ScrollView fxWizardContainer = ViewBindings.findChildViewById(rootView, id);
      if (fxWizardContainer == null) {
        break missingId;
      }

      id = R.id.fxWizardHandDrawing;
      // The include's root is fetched as a plain View, since its concrete type is left to the
      // nested binding. The null check here reports a missing include under this layout's own id.
      View fxWizardHandDrawing = ViewBindings.findChildViewById(rootView, id);
      if (fxWizardHandDrawing == null) {
        break missingId;
      }
      // The nested bind runs as soon as the include is found, so that binding exists before the
      // later lookups. Its children are resolved by ButtonFxwizardSelectorBinding, not by this
      // method.
      ButtonFxwizardSelectorBinding binding__fxWizardHandDrawing = ButtonFxwizardSelectorBinding.bind(fxWizardHandDrawing);

      id = R.id.fxWizardPixelArt;
      View fxWizardPixelArt = ViewBindings.findChildViewById(rootView, id);
      if (fxWizardPixelArt == null) {
        break missingId;
      }
      // The second included selector follows the same pattern. Both fields share one binding class
      // but wrap different view subtrees.
      ButtonFxwizardSelectorBinding binding__fxWizardPixelArt = ButtonFxwizardSelectorBinding.bind(fxWizardPixelArt);

      id = R.id.subtitle;
      TextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.toolbarCustom;
      // findChildViewById is generic, so a view with this id that is not an SDCustomToolbarWidget
      // fails at this assignment with a ClassCastException instead of reaching the null check.
      SDCustomToolbarWidget toolbarCustom = ViewBindings.findChildViewById(rootView, id);
      if (toolbarCustom == null) {
        break missingId;
      }

      return new ActivityCreateEffectBinding((ConstraintLayout) rootView, effectsList,
          effectsListContainer, fxWizardContainer, binding__fxWizardHandDrawing,
          binding__fxWizardPixelArt, subtitle, title, toolbarCustom);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
