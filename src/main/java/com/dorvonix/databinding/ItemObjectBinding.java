/*
 * Binds a device row layout with ten required child views: a FrameLayout named ctaButton, three
 * ImageViews, a DorvonixSwitch, two TextViews, a FrameBufferView, a CardView and a plain View.
 * inflate builds the layout and passes its root to bind. bind finds each view by id in a fixed
 * order and builds the holder only after all ten are found. The first id with no view ends the
 * search and is named in a NullPointerException. The holder keeps only view references, so every
 * change to the row is made by code that reads its public fields.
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
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.android.app.ui.component.selectors.DorvonixSwitch;
import com.android.app.ui.widget.FrameBufferView;
import com.dorvonix.R;

public final class ItemObjectBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout ctaButton;

  @NonNull
  public final ImageView deviceSettingsImg;

  @NonNull
  public final DorvonixSwitch deviceStatusSwitch;

  @NonNull
  public final TextView deviceSubtitleTxt;

  @NonNull
  public final TextView deviceTitleTxt;

  @NonNull
  public final ImageView deviceTypeImg;

  @NonNull
  public final ImageView deviceWifiStatusImg;

  /**
   * frame and frameContainer come from separate lookups, so the layout must provide both ids.
   */
  @NonNull
  public final FrameBufferView frame;

  @NonNull
  public final CardView frameContainer;

  /**
   * shadowView has only the base View type, so any view class under the shadow_view id satisfies
   * bind.
   */
  @NonNull
  public final View shadowView;

  private ItemObjectBinding(@NonNull ConstraintLayout rootView, @NonNull FrameLayout ctaButton,
      @NonNull ImageView deviceSettingsImg, @NonNull DorvonixSwitch deviceStatusSwitch,
      @NonNull TextView deviceSubtitleTxt, @NonNull TextView deviceTitleTxt,
      @NonNull ImageView deviceTypeImg, @NonNull ImageView deviceWifiStatusImg,
      @NonNull FrameBufferView frame, @NonNull CardView frameContainer, @NonNull View shadowView) {
    this.rootView = rootView;
    this.ctaButton = ctaButton;
    this.deviceSettingsImg = deviceSettingsImg;
    this.deviceStatusSwitch = deviceStatusSwitch;
    this.deviceSubtitleTxt = deviceSubtitleTxt;
    this.deviceTitleTxt = deviceTitleTxt;
    this.deviceTypeImg = deviceTypeImg;
    this.deviceWifiStatusImg = deviceWifiStatusImg;
    this.frame = frame;
    this.frameContainer = frameContainer;
    this.shadowView = shadowView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemObjectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemObjectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach the root; addView does so below when attachToParent is true,
    // and with a null parent that call throws NullPointerException.
    View root = inflater.inflate(R.layout.item_object, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemObjectBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      // Checks run in field order, from cta_button first to shadow_view last; id is overwritten
      // before each one, so only the first missing view is reported.
      id = R.id.cta_button;
      FrameLayout ctaButton = ViewBindings.findChildViewById(rootView, id);
      if (ctaButton == null) {
        break missingId;
      }

      id = R.id.device_settings_img;
      ImageView deviceSettingsImg = ViewBindings.findChildViewById(rootView, id);
      if (deviceSettingsImg == null) {
        break missingId;
      }

      id = R.id.device_status_switch;
      // The lookup is generic and casts at the assignment, so a view under this id that is not a
      // DorvonixSwitch throws ClassCastException rather than breaking out; the same holds for the
      // FrameBufferView and the other typed lookups.
      DorvonixSwitch deviceStatusSwitch = ViewBindings.findChildViewById(rootView, id);
      if (deviceStatusSwitch == null) {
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

      id = R.id.frame;
      FrameBufferView frame = ViewBindings.findChildViewById(rootView, id);
      if (frame == null) {
        break missingId;
      }

      id = R.id.frameContainer;
      CardView frameContainer = ViewBindings.findChildViewById(rootView, id);
      if (frameContainer == null) {
        break missingId;
      }

      id = R.id.shadow_view;
      // Last of ten checks, so a layout missing only shadow_view runs the nine earlier lookups
      // before it fails here.
      View shadowView = ViewBindings.findChildViewById(rootView, id);
      if (shadowView == null) {
        break missingId;
      }

      // All ten views were found; the root must still be a ConstraintLayout for this cast to
      // succeed.
      return new ItemObjectBinding((ConstraintLayout) rootView, ctaButton, deviceSettingsImg,
          deviceStatusSwitch, deviceSubtitleTxt, deviceTitleTxt, deviceTypeImg, deviceWifiStatusImg,
          frame, frameContainer, shadowView);
    }
    // For example, a layout without the wifi status image throws "Missing required view with ID:
    // com.dorvonix:id/device_wifi_status_img".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
