/*
 * Binds the color_item layout: a ConstraintLayout root with a CardView, a LinearLayout container
 * and a plain View named colorSelected. Inflate creates the views and passes the root to bind.
 * Bind finds the three children by id and returns the binding, or throws if any is absent.
 */
package com.dorvonix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorvonix.R;

public final class ColorItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View colorSelected;

  /**
   * Bound as a LinearLayout, so code can add or remove its child views; the binding itself adds
   * none.
   */
  @NonNull
  public final LinearLayout colorsContainer;

  @NonNull
  public final CardView content;

  private ColorItemBinding(@NonNull ConstraintLayout rootView, @NonNull View colorSelected,
      @NonNull LinearLayout colorsContainer, @NonNull CardView content) {
    this.rootView = rootView;
    this.colorSelected = colorSelected;
    this.colorsContainer = colorsContainer;
    this.content = content;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ColorItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflating with no parent and no attachment; the caller must add getRoot() to a
    // hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ColorItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.color_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ColorItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The order of lookups decides which id is reported: colorSelected is checked first, then
      // colorsContainer, then content.
      id = R.id.colorSelected;
      View colorSelected = ViewBindings.findChildViewById(rootView, id);
      if (colorSelected == null) {
        break missingId;
      }

      id = R.id.colorsContainer;
      LinearLayout colorsContainer = ViewBindings.findChildViewById(rootView, id);
      if (colorsContainer == null) {
        break missingId;
      }

      id = R.id.content;
      CardView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      // The root cast fails with ClassCastException if color_item's top element is not a
      // ConstraintLayout.
      return new ColorItemBinding((ConstraintLayout) rootView, colorSelected, colorsContainer,
          content);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
