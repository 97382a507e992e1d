/*
 * Wraps a menu layout holding two LinearLayout containers, one for items and one for parameters,
 * in a typed binding. The binding is built either by inflating the layout into a parent or by
 * binding an existing tree. In both cases bind looks up the item container first, then the
 * parameter container. If either is absent it throws before any binding exists, and the message
 * names the resource.
 */
package com.dorvonix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorvonix.R;

public final class SdAdjustMenuLayoutBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final LinearLayout adjustItemsContainer;

  @NonNull
  public final LinearLayout adjustParamsContainer;

  private SdAdjustMenuLayoutBinding(@NonNull View rootView,
      @NonNull LinearLayout adjustItemsContainer, @NonNull LinearLayout adjustParamsContainer) {
    this.rootView = rootView;
    this.adjustItemsContainer = adjustItemsContainer;
    this.adjustParamsContainer = adjustParamsContainer;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static SdAdjustMenuLayoutBinding bind(@NonNull View rootView) {
    // On the first missing view, break out and report the id last looked up.
    int id;
    missingId: {
      id = R.id.adjustItemsContainer;
      LinearLayout adjustItemsContainer = ViewBindings.findChildViewById(rootView, id);
      if (adjustItemsContainer == null) {
        break missingId;
      }

      id = R.id.adjustParamsContainer;
      LinearLayout adjustParamsContainer = ViewBindings.findChildViewById(rootView, id);
      if (adjustParamsContainer == null) {
        break missingId;
      }

      return new SdAdjustMenuLayoutBinding(rootView, adjustItemsContainer, adjustParamsContainer);
    }
    // id still holds the value from the failing lookup. For example, if adjustItemsContainer was
    // found but adjustParamsContainer was not, it is adjustParamsContainer's name that goes into
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static SdAdjustMenuLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // After this call the layout's views are children of parent and the binding's root is parent
    // itself. If parent already held a view with one of these ids, the lookup may return that
    // earlier view first.
    inflater.inflate(R.layout.sd_adjust_menu_layout, parent);
    return bind(parent);
  }
}
