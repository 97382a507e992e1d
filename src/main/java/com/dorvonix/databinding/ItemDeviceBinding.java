/*
 * Gives typed access to the five child views of the item_device layout. Both inflate methods
 * inflate the layout and hand its root to bind, which looks up each view by ID and builds the
 * binding only when all five are found. Otherwise bind throws, naming the first ID it could not
 * find. The fields are fixed once the binding is built, so a caller keeps the binding for as long
 * as it uses the row's views.
 */
package com.dorvonix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorvonix.R;

/**
 * Binds item_device, one device row of a group in the object detail.
 */
public final class ItemDeviceBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout ctaButton;

  @NonNull
  public final TextView deviceSubtitleTxt;

  @NonNull
  public final TextView deviceTitleTxt;

  @NonNull
  public final ImageView deviceTypeImg;

  @NonNull
  public final ImageView deviceWifiStatusImg;

  private ItemDeviceBinding(@NonNull ConstraintLayout rootView, @NonNull FrameLayout ctaButton,
      @NonNull TextView deviceSubtitleTxt, @NonNull TextView deviceTitleTxt,
      @NonNull ImageView deviceTypeImg, @NonNull ImageView deviceWifiStatusImg) {
    this.rootView = rootView;
    this.ctaButton = ctaButton;
    this.deviceSubtitleTxt = deviceSubtitleTxt;
    this.deviceTitleTxt = deviceTitleTxt;
    this.deviceTypeImg = deviceTypeImg;
    this.deviceWifiStatusImg = deviceWifiStatusImg;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root's layout params from the XML are not applied.
   */
  @NonNull
  public static ItemDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached even when attachToParent is true, because inflate would
    // then return the parent instead of the layout root that bind expects. The parent still
    // supplies the root's layout params, and addView attaches it afterwards.
    View root = inflater.inflate(R.layout.item_device, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDeviceBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores the ID before its lookup, so a break leaves id naming the first view not
    // found. The lookups run in field order, so only the first missing view is reported.
    missingId: {
      id = R.id.cta_button;
      FrameLayout ctaButton = ViewBindings.findChildViewById(rootView, id);
      if (ctaButton == null) {
        break missingId;
      }

      id = R.id.device_subtitle_txt;
      TextView deviceSubtitleTxt = ViewBindings.findChildViewById(rootView, id);
      if (deviceSubtitleTxt == null) {
        break missingId;
      }

      id = R.id.device_title_txt;
      TextView deviceTitleTxt = ViewBindings.findChildViewById(rootView, id);
      if (deviceTitleTxt == null) {
        break missingId;
      }

      id = R.id.device_type_img;
      ImageView deviceTypeImg = ViewBindings.findChildViewById(rootView, id);
      if (deviceTypeImg == null) {
        break missingId;
      }

      id = R.id.device_wifi_status_img;
      ImageView deviceWifiStatusImg = ViewBindings.findChildViewById(rootView, id);
      if (deviceWifiStatusImg == null) {
        break missingId;
      }

      // The root is cast without a check, so a layout whose root is not a ConstraintLayout fails
      // here with a ClassCastException rather than the missing-view error.
      return new ItemDeviceBinding((ConstraintLayout) rootView, ctaButton, deviceSubtitleTxt,
          deviceTitleTxt, deviceTypeImg, deviceWifiStatusImg);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
