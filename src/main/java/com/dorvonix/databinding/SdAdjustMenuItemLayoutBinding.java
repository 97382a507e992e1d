/*
 * Connects the views of a menu item layout, one image and one text label, to typed fields. There
 * are two ways in: inflate the layout into a caller's parent, or bind to a view tree that already
 * exists. inflate adds the layout's views to the parent and then calls bind on that same parent,
 * so the parent becomes the binding's root. bind must find every required id before the private
 * constructor runs, so a returned binding never holds a null view.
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

public final class SdAdjustMenuItemLayoutBinding implements ViewBinding {
  /**
   * The view that bind searched; when the binding comes from inflate this is the caller's parent,
   * not a view created here.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final AppCompatImageView adjustItemImage;

  @NonNull
  public final TextView adjustItemLabel;

  private SdAdjustMenuItemLayoutBinding(@NonNull View rootView,
      @NonNull AppCompatImageView adjustItemImage, @NonNull TextView adjustItemLabel) {
    this.rootView = rootView;
    this.adjustItemImage = adjustItemImage;
    this.adjustItemLabel = adjustItemLabel;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static SdAdjustMenuItemLayoutBinding bind(@NonNull View rootView) {
    // On the first missing view, break out and report the id last looked up.
    int id;
    missingId: {
      id = R.id.adjustItemImage;
      AppCompatImageView adjustItemImage = ViewBindings.findChildViewById(rootView, id);
      if (adjustItemImage == null) {
        break missingId;
      }

      id = R.id.adjustItemLabel;
      TextView adjustItemLabel = ViewBindings.findChildViewById(rootView, id);
      if (adjustItemLabel == null) {
        break missingId;
      }

      // Reached only when both lookups returned non-null, which is what keeps the @NonNull fields
      // honest.
      return new SdAdjustMenuItemLayoutBinding(rootView, adjustItemImage, adjustItemLabel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static SdAdjustMenuItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the new views to parent, which is why bind can search
    // parent directly.
    inflater.inflate(R.layout.sd_adjust_menu_item_layout, parent);
    return bind(parent);
  }
}
