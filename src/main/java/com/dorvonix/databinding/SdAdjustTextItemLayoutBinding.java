/*
 * Exposes the one TextInputEditText of a text item layout as a typed field. Callers either inflate
 * the layout into a parent and get a binding rooted at that parent, or bind to views already on
 * screen. The text field is required: bind throws a NullPointerException naming its resource when
 * no descendant carries that id.
 */
package com.dorvonix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.dorvonix.R;

public final class SdAdjustTextItemLayoutBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextInputEditText text;

  private SdAdjustTextItemLayoutBinding(@NonNull View rootView, @NonNull TextInputEditText text) {
    this.rootView = rootView;
    this.text = text;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static SdAdjustTextItemLayoutBinding bind(@NonNull View rootView) {
    // On a missing view, break out and report the id last looked up.
    int id;
    missingId: {
      id = R.id.text;
      TextInputEditText text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      return new SdAdjustTextItemLayoutBinding(rootView, text);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown from bind itself, so callers of both bind and inflate see the same failure.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static SdAdjustTextItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.sd_adjust_text_item_layout, parent);
    // Binding the parent rather than a returned child works because the two-argument inflate adds
    // the views under parent.
    return bind(parent);
  }
}
