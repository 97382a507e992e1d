/*
 * Binds a toolbar layout whose views are inflated straight into a caller-supplied parent, so the
 * parent itself acts as the binding's root. There is no parentless inflate: inflate requires a
 * parent, attaches the layout to it and binds the parent. Bind then finds the back button and
 * title by id.
 */
package com.dorvonix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorvonix.R;

public final class CustomToolbarLayoutBinding implements ViewBinding {
  /**
   * Typed as View, not a layout class, because the root is whatever parent received the inflated
   * views.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final AppCompatImageView backButton;

  @NonNull
  public final TextView title;

  private CustomToolbarLayoutBinding(@NonNull View rootView,
      @NonNull AppCompatImageView backButton, @NonNull TextView title) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.title = title;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomToolbarLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Checked explicitly because the annotation alone does not stop a null argument at run time.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.custom_toolbar_layout, parent);
    return bind(parent);
  }

  @NonNull
  public static CustomToolbarLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.backButton;
      AppCompatImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new CustomToolbarLayoutBinding(rootView, backButton, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
