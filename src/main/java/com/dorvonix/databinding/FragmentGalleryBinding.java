/*
 * Binds the fragment_gallery layout, exposing nine MaterialRadioButtons, the RadioGroup and
 * HorizontalScrollView around them, a RecyclerView, a TextView and an included toolbar held as
 * ViewToolbarSelectedDeviceBinding. inflate builds the tree without letting the inflater attach
 * it, optionally adds it to the parent, then calls bind. bind resolves fourteen children in the
 * order the fields are declared. It then passes them all to the private constructor, or throws
 * NullPointerException naming the first one that is missing.
 */
package com.dorvonix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.radiobutton.MaterialRadioButton;
import com.dorvonix.R;

public final class FragmentGalleryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Each radio button is looked up from the root on its own, not through the selector RadioGroup,
   * so every button ID must be present for bind to succeed.
   */
  @NonNull
  public final MaterialRadioButton btnAmbiance;

  @NonNull
  public final MaterialRadioButton btnArt;

  @NonNull
  public final MaterialRadioButton btnArt16;

  @NonNull
  public final MaterialRadioButton btnArt24;

  @NonNull
  public final MaterialRadioButton btnArt32;

  @NonNull
  public final MaterialRadioButton btnArt8;

  @NonNull
  public final MaterialRadioButton btnFavourite;

  @NonNull
  public final MaterialRadioButton btnGallery;

  @NonNull
  public final MaterialRadioButton btnMyEffects;

  @NonNull
  public final RecyclerView effectsList;

  @NonNull
  public final TextView noEffectsResult;

  /**
   * The RadioGroup and its scroll container have separate IDs, and both are required lookups.
   */
  @NonNull
  public final RadioGroup selector;

  @NonNull
  public final HorizontalScrollView selectorContainer;

  /**
   * Holds the include's binding object, not its View. bind builds it from the view found under
   * R.id.toolbarView.
   */
  @NonNull
  public final ViewToolbarSelectedDeviceBinding toolbarView;

  private FragmentGalleryBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialRadioButton btnAmbiance, @NonNull MaterialRadioButton btnArt,
      @NonNull MaterialRadioButton btnArt16, @NonNull MaterialRadioButton btnArt24,
      @NonNull MaterialRadioButton btnArt32, @NonNull MaterialRadioButton btnArt8,
      @NonNull MaterialRadioButton btnFavourite, @NonNull MaterialRadioButton btnGallery,
      @NonNull MaterialRadioButton btnMyEffects, @NonNull RecyclerView effectsList,
      @NonNull TextView noEffectsResult, @NonNull RadioGroup selector,
      @NonNull HorizontalScrollView selectorContainer,
      @NonNull ViewToolbarSelectedDeviceBinding toolbarView) {
    this.rootView = rootView;
    this.btnAmbiance = btnAmbiance;
    this.btnArt = btnArt;
    this.btnArt16 = btnArt16;
    this.btnArt24 = btnArt24;
    this.btnArt32 = btnArt32;
    this.btnArt8 = btnArt8;
    this.btnFavourite = btnFavourite;
    this.btnGallery = btnGallery;
    this.btnMyEffects = btnMyEffects;
    this.effectsList = effectsList;
    this.noEffectsResult = noEffectsResult;
    this.selector = selector;
    this.selectorContainer = selectorContainer;
    this.toolbarView = toolbarView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGalleryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGalleryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the root's layout params come from parent while attaching stays
    // under the attachToParent flag.
    View root = inflater.inflate(R.layout.fragment_gallery, parent, false);
    if (attachToParent) {
      // Runs only when attachToParent is true; in that case parent must be non-null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGalleryBinding bind(@NonNull View rootView) {
    int id;
    // With fourteen required children, id always ends up holding the one that failed. For example,
    // if every button is found but effectsList is absent, ten lookups run and the message names
    // effectsList.
    missingId: {
      // The layout IDs use snake_case, so a field such as btnArt16 maps to btn_art_16. Searching
      // the layout for the field name will not find it.
      id = R.id.btn_ambiance;
      MaterialRadioButton btnAmbiance = ViewBindings.findChildViewById(rootView, id);
      if (btnAmbiance == null) {
        break missingId;
      }

      id = R.id.btn_art;
      MaterialRadioButton btnArt = ViewBindings.findChildViewById(rootView, id);
      if (btnArt == null) {
        break missingId;
      }

      id = R.id.btn_art_16;
      MaterialRadioButton btnArt16 = ViewBindings.findChildViewById(rootView, id);
      if (btnArt16 == null) {
        break missingId;
      }

      id = R.id.btn_art_24;
      MaterialRadioButton btnArt24 = ViewBindings.findChildViewById(rootView, id);
      if (btnArt24 == null) {
        break missingId;
      }

      id = R.id.btn_art_32;
      MaterialRadioButton btnArt32 = ViewBindings.findChildViewById(rootView, id);
      if (btnArt32 == null) {
        break missingId;
      }

      id = R.id.btn_art_8;
      MaterialRadioButton btnArt8 = ViewBindings.findChildViewById(rootView, id);
      if (btnArt8 == null) {
        break missingId;
      }

      id = R.id.btn_favourite;
      MaterialRadioButton btnFavourite = ViewBindings.findChildViewById(rootView, id);
      if (btnFavourite == null) {
        break missingId;
      }

      id = R.id.btn_gallery;
      MaterialRadioButton btnGallery = ViewBindings.findChildViewById(rootView, id);
      if (btnGallery == null) {
        break missingId;
      }

      id = R.id.btn_my_effects;
      MaterialRadioButton btnMyEffects = ViewBindings.findChildViewById(rootView, id);
      if (btnMyEffects == null) {
        break missingId;
      }

      id = R.id.effectsList;
      RecyclerView effectsList = ViewBindings.findChildViewById(rootView, id);
      if (effectsList == null) {
        break missingId;
      }

      id = R.id.noEffectsResult;
      TextView noEffectsResult = ViewBindings.findChildViewById(rootView, id);
      if (noEffectsResult == null) {
        break missingId;
      }

      id = R.id.selector;
      RadioGroup selector = ViewBindings.findChildViewById(rootView, id);
      if (selector == null) {
        break missingId;
      }

      id = R.id.selector_container;
      HorizontalScrollView selectorContainer = ViewBindings.findChildViewById(rootView, id);
      if (selectorContainer == null) {
        break missingId;
      }

      id = R.id.toolbarView;
      View toolbarView = ViewBindings.findChildViewById(rootView, id);
      if (toolbarView == null) {
        break missingId;
      }
      // The toolbar is bound last, after the other thirteen children are found. Failures inside
      // its own bind therefore only surface once every other view exists, and they bypass the
      // missingId message.
      ViewToolbarSelectedDeviceBinding binding_toolbarView = ViewToolbarSelectedDeviceBinding.bind(toolbarView);

      // Argument order must match the constructor's parameter list. Nine parameters share the
      // MaterialRadioButton type, so swapping two would still compile yet store buttons in the
      // wrong fields.
      return new FragmentGalleryBinding((ConstraintLayout) rootView, btnAmbiance, btnArt, btnArt16,
          btnArt24, btnArt32, btnArt8, btnFavourite, btnGallery, btnMyEffects, effectsList,
          noEffectsResult, selector, selectorContainer, binding_toolbarView);
    }
    // Reached only through a break; the successful path returns inside the block.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
