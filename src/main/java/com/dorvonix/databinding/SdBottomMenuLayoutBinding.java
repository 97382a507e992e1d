/*
 * Binds a bottom menu built from four sections (adjust, blend, colors and pattern), each a
 * ConstraintLayout container with an ImageView and a TextView label. That makes twelve required
 * views plus the root. bind checks them section by section, each in the order container, image,
 * label, and creates the binding only when all twelve are present; otherwise it throws, naming the
 * first id missing in that order. inflate places the layout under a parent and binds that parent,
 * so the parent is the root the fields are found beneath.
 */
package com.dorvonix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorvonix.R;

public final class SdBottomMenuLayoutBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  /**
   * The twelve section fields repeat one pattern: container, then image, then label, for each
   * section in the order they are looked up.
   */
  @NonNull
  public final ConstraintLayout adjustContainer;

  @NonNull
  public final ImageView adjustImage;

  @NonNull
  public final TextView adjustLabel;

  @NonNull
  public final ConstraintLayout blendContainer;

  @NonNull
  public final ImageView blendImage;

  @NonNull
  public final TextView blendLabel;

  @NonNull
  public final ConstraintLayout colorsContainer;

  @NonNull
  public final ImageView colorsImage;

  @NonNull
  public final TextView colorsLabel;

  @NonNull
  public final ConstraintLayout patternContainer;

  @NonNull
  public final ImageView patternImage;

  @NonNull
  public final TextView patternLabel;

  /**
   * Private, so the only way to obtain an instance is through bind or inflate. Both guarantee that
   * all twelve arguments were found.
   */
  private SdBottomMenuLayoutBinding(@NonNull View rootView,
      @NonNull ConstraintLayout adjustContainer, @NonNull ImageView adjustImage,
      @NonNull TextView adjustLabel, @NonNull ConstraintLayout blendContainer,
      @NonNull ImageView blendImage, @NonNull TextView blendLabel,
      @NonNull ConstraintLayout colorsContainer, @NonNull ImageView colorsImage,
      @NonNull TextView colorsLabel, @NonNull ConstraintLayout patternContainer,
      @NonNull ImageView patternImage, @NonNull TextView patternLabel) {
    this.rootView = rootView;
    this.adjustContainer = adjustContainer;
    this.adjustImage = adjustImage;
    this.adjustLabel = adjustLabel;
    this.blendContainer = blendContainer;
    this.blendImage = blendImage;
    this.blendLabel = blendLabel;
    this.colorsContainer = colorsContainer;
    this.colorsImage = colorsImage;
    this.colorsLabel = colorsLabel;
    this.patternContainer = patternContainer;
    this.patternImage = patternImage;
    this.patternLabel = patternLabel;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static SdBottomMenuLayoutBinding bind(@NonNull View rootView) {
    // On the first missing view, break out and report the id last looked up.
    int id;
    // Twelve lookups share one exit. Each assigns id before searching, so the error path always
    // knows which lookup failed.
    missingId: {
      id = R.id.adjustContainer;
      ConstraintLayout adjustContainer = ViewBindings.findChildViewById(rootView, id);
      if (adjustContainer == null) {
        break missingId;
      }

      id = R.id.adjustImage;
      ImageView adjustImage = ViewBindings.findChildViewById(rootView, id);
      if (adjustImage == null) {
        break missingId;
      }

      id = R.id.adjustLabel;
      TextView adjustLabel = ViewBindings.findChildViewById(rootView, id);
      if (adjustLabel == null) {
        break missingId;
      }

      id = R.id.blendContainer;
      ConstraintLayout blendContainer = ViewBindings.findChildViewById(rootView, id);
      if (blendContainer == null) {
        break missingId;
      }

      id = R.id.blendImage;
      ImageView blendImage = ViewBindings.findChildViewById(rootView, id);
      if (blendImage == null) {
        break missingId;
      }

      id = R.id.blendLabel;
      TextView blendLabel = ViewBindings.findChildViewById(rootView, id);
      if (blendLabel == null) {
        break missingId;
      }

      // From here the colors section is checked. For example, if the adjust and blend views all
      // exist but colorsImage does not, the loop over sections stops here and patternContainer is
      // never searched.
      id = R.id.colorsContainer;
      ConstraintLayout colorsContainer = ViewBindings.findChildViewById(rootView, id);
      if (colorsContainer == null) {
        break missingId;
      }

      id = R.id.colorsImage;
      ImageView colorsImage = ViewBindings.findChildViewById(rootView, id);
      if (colorsImage == null) {
        break missingId;
      }

      id = R.id.colorsLabel;
      TextView colorsLabel = ViewBindings.findChildViewById(rootView, id);
      if (colorsLabel == null) {
        break missingId;
      }

      id = R.id.patternContainer;
      ConstraintLayout patternContainer = ViewBindings.findChildViewById(rootView, id);
      if (patternContainer == null) {
        break missingId;
      }

      id = R.id.patternImage;
      ImageView patternImage = ViewBindings.findChildViewById(rootView, id);
      if (patternImage == null) {
        break missingId;
      }

      id = R.id.patternLabel;
      TextView patternLabel = ViewBindings.findChildViewById(rootView, id);
      if (patternLabel == null) {
        break missingId;
      }

      // Arguments follow the constructor's parameter order. Swapping two views of the same type
      // here would compile but wire the wrong view to a field.
      return new SdBottomMenuLayoutBinding(rootView, adjustContainer, adjustImage, adjustLabel,
          blendContainer, blendImage, blendLabel, colorsContainer, colorsImage, colorsLabel,
          patternContainer, patternImage, patternLabel);
    }
    // Resolves the failing id to its resource name at the moment of failure.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static SdBottomMenuLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the views to parent. If parent already held a child with
    // one of these twelve ids, that child may be matched before the newly inflated one.
    inflater.inflate(R.layout.sd_bottom_menu_layout, parent);
    return bind(parent);
  }
}
