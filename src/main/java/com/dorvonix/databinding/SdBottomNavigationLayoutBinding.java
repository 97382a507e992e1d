/*
 * Binds a bottom navigation layout that carries cancel, confirm, save and undo controls, a section
 * area with an image and text, and two outer containers. That is ten required views. bind checks
 * them in the order their fields are declared, alphabetical by name rather than by position on
 * screen, and throws on the first one it cannot find. inflate attaches the layout to the caller's
 * parent and then binds that parent, so getRoot returns the parent rather than a view created by
 * this class.
 */
package com.dorvonix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorvonix.R;

public final class SdBottomNavigationLayoutBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  /**
   * cancelIcon and confirmIcon share the AppCompatImageView type with sectionImage, so only the id
   * used in bind decides which view lands in which field.
   */
  @NonNull
  public final AppCompatImageView cancelIcon;

  @NonNull
  public final TextView cancelLabel;

  @NonNull
  public final AppCompatImageView confirmIcon;

  @NonNull
  public final ConstraintLayout navigationContainer;

  @NonNull
  public final TextView saveLabel;

  @NonNull
  public final ConstraintLayout sectionContainer;

  @NonNull
  public final AppCompatImageView sectionImage;

  @NonNull
  public final TextView sectionText;

  /**
   * A LinearLayout, unlike the two ConstraintLayout containers, so code that casts or sets layout
   * params on it must use the LinearLayout form.
   */
  @NonNull
  public final LinearLayout topContainer;

  @NonNull
  public final TextView undoLabel;

  /**
   * All ten views are passed in at once, so a binding either has every field set or is never
   * created.
   */
  private SdBottomNavigationLayoutBinding(@NonNull View rootView,
      @NonNull AppCompatImageView cancelIcon, @NonNull TextView cancelLabel,
      @NonNull AppCompatImageView confirmIcon, @NonNull ConstraintLayout navigationContainer,
      @NonNull TextView saveLabel, @NonNull ConstraintLayout sectionContainer,
      @NonNull AppCompatImageView sectionImage, @NonNull TextView sectionText,
      @NonNull LinearLayout topContainer, @NonNull TextView undoLabel) {
    this.rootView = rootView;
    this.cancelIcon = cancelIcon;
    this.cancelLabel = cancelLabel;
    this.confirmIcon = confirmIcon;
    this.navigationContainer = navigationContainer;
    this.saveLabel = saveLabel;
    this.sectionContainer = sectionContainer;
    this.sectionImage = sectionImage;
    this.sectionText = sectionText;
    this.topContainer = topContainer;
    this.undoLabel = undoLabel;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static SdBottomNavigationLayoutBinding bind(@NonNull View rootView) {
    // On the first missing view, break out and report the id last looked up.
    int id;
    // Ten lookups in field order. On failure id holds the last one tried, which is the first
    // missing in this order.
    missingId: {
      id = R.id.cancelIcon;
      AppCompatImageView cancelIcon = ViewBindings.findChildViewById(rootView, id);
      if (cancelIcon == null) {
        break missingId;
      }

      id = R.id.cancelLabel;
      TextView cancelLabel = ViewBindings.findChildViewById(rootView, id);
      if (cancelLabel == null) {
        break missingId;
      }

      id = R.id.confirmIcon;
      AppCompatImageView confirmIcon = ViewBindings.findChildViewById(rootView, id);
      if (confirmIcon == null) {
        break missingId;
      }

      id = R.id.navigationContainer;
      ConstraintLayout navigationContainer = ViewBindings.findChildViewById(rootView, id);
      if (navigationContainer == null) {
        break missingId;
      }

      id = R.id.saveLabel;
      TextView saveLabel = ViewBindings.findChildViewById(rootView, id);
      if (saveLabel == null) {
        break missingId;
      }

      id = R.id.sectionContainer;
      ConstraintLayout sectionContainer = ViewBindings.findChildViewById(rootView, id);
      if (sectionContainer == null) {
        break missingId;
      }

      id = R.id.sectionImage;
      AppCompatImageView sectionImage = ViewBindings.findChildViewById(rootView, id);
      if (sectionImage == null) {
        break missingId;
      }

      id = R.id.sectionText;
      TextView sectionText = ViewBindings.findChildViewById(rootView, id);
      if (sectionText == null) {
        break missingId;
      }

      // For example, if every earlier view exists but topContainer is absent, the block exits
      // here, undoLabel is never searched, and the message names topContainer.
      id = R.id.topContainer;
      LinearLayout topContainer = ViewBindings.findChildViewById(rootView, id);
      if (topContainer == null) {
        break missingId;
      }

      id = R.id.undoLabel;
      TextView undoLabel = ViewBindings.findChildViewById(rootView, id);
      if (undoLabel == null) {
        break missingId;
      }

      // Arguments must match the constructor's parameter order. Several share a type, so a
      // misordering would not be caught at compile time.
      return new SdBottomNavigationLayoutBinding(rootView, cancelIcon, cancelLabel, confirmIcon,
          navigationContainer, saveLabel, sectionContainer, sectionImage, sectionText, topContainer,
          undoLabel);
    }
    // Runs only on the error path, so resource names are never looked up for a successful bind.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static SdBottomNavigationLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // After this call the layout's views sit under parent, and the binding built below uses parent
    // as its root.
    inflater.inflate(R.layout.sd_bottom_navigation_layout, parent);
    return bind(parent);
  }
}
