/*
 * Binds the views of the button_add_new_device layout to typed fields. Inflate builds the view
 * tree and hands its root to bind. Bind looks up the icon by id and wraps the root, so callers
 * reach the views without their own findViewById calls.
 */
package com.dorvonix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorvonix.R;

public final class ButtonAddNewDeviceBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView addIcon;

  @NonNull
  public final RelativeLayout buttonAddNewDevice;

  private ButtonAddNewDeviceBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView addIcon, @NonNull RelativeLayout buttonAddNewDevice) {
    this.rootView = rootView;
    this.addIcon = addIcon;
    this.buttonAddNewDevice = buttonAddNewDevice;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ButtonAddNewDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ButtonAddNewDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with the parent but attach set to false lets the root take layout params from the
    // parent. It is added separately below, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.button_add_new_device, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ButtonAddNewDeviceBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.addIcon;
      ImageView addIcon = ViewBindings.findChildViewById(rootView, id);
      if (addIcon == null) {
        break missingId;
      }

      // Same object as the root view, exposed under its layout id; a root that is not a
      // RelativeLayout fails this cast.
      RelativeLayout buttonAddNewDevice = (RelativeLayout) rootView;

      return new ButtonAddNewDeviceBinding((RelativeLayout) rootView, addIcon,
          buttonAddNewDevice);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
