/*
 * Binds the views of the wifi_item layout into typed fields so callers avoid repeated id lookups.
 * Both inflate overloads create the row view and hand it to bind, which looks up six child views
 * by id and builds the binding. bind can also be called directly on a view inflated elsewhere.
 * Lookup stops at the first absent id and throws with that id's resource name, so a binding object
 * exists only when every field is non-null.
 */
package com.dorvonix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorvonix.R;

public final class WifiItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView buttonInfoWifiItem;

  @NonNull
  public final ImageView imageStatusWifiItem;

  @NonNull
  public final ImageView imageTypeItem;

  @NonNull
  public final ImageView imageWifiItem;

  @NonNull
  public final TextView textLedItem;

  @NonNull
  public final TextView textWifiItem;

  /**
   * Private so that instances come only from bind, which has already checked each view for null.
   */
  private WifiItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView buttonInfoWifiItem,
      @NonNull ImageView imageStatusWifiItem, @NonNull ImageView imageTypeItem,
      @NonNull ImageView imageWifiItem, @NonNull TextView textLedItem,
      @NonNull TextView textWifiItem) {
    this.rootView = rootView;
    this.buttonInfoWifiItem = buttonInfoWifiItem;
    this.imageStatusWifiItem = imageStatusWifiItem;
    this.imageTypeItem = imageTypeItem;
    this.imageWifiItem = imageWifiItem;
    this.textLedItem = textLedItem;
    this.textWifiItem = textWifiItem;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment; the caller must add the root to a container itself.
   */
  @NonNull
  public static WifiItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WifiItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false makes the call return the wifi_item root itself rather than the
    // parent, which is what bind needs; attaching is then done by hand below.
    View root = inflater.inflate(R.layout.wifi_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WifiItemBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be reported by name.
    int id;
    // The labeled block lets each failed lookup jump past the return to the shared error path,
    // with id still holding the failing id.
    missingId: {
      id = R.id.buttonInfoWifiItem;
      ImageView buttonInfoWifiItem = ViewBindings.findChildViewById(rootView, id);
      if (buttonInfoWifiItem == null) {
        break missingId;
      }

      id = R.id.imageStatusWifiItem;
      ImageView imageStatusWifiItem = ViewBindings.findChildViewById(rootView, id);
      if (imageStatusWifiItem == null) {
        break missingId;
      }

      id = R.id.imageTypeItem;
      ImageView imageTypeItem = ViewBindings.findChildViewById(rootView, id);
      if (imageTypeItem == null) {
        break missingId;
      }

      id = R.id.imageWifiItem;
      ImageView imageWifiItem = ViewBindings.findChildViewById(rootView, id);
      if (imageWifiItem == null) {
        break missingId;
      }

      id = R.id.textLedItem;
      TextView textLedItem = ViewBindings.findChildViewById(rootView, id);
      if (textLedItem == null) {
        break missingId;
      }

      id = R.id.textWifiItem;
      TextView textWifiItem = ViewBindings.findChildViewById(rootView, id);
      if (textWifiItem == null) {
        break missingId;
      }

      // The root must itself be a LinearLayout, otherwise this cast throws ClassCastException.
      return new WifiItemBinding((LinearLayout) rootView, buttonInfoWifiItem, imageStatusWifiItem,
          imageTypeItem, imageWifiItem, textLedItem, textWifiItem);
    }
    // Reached only when a lookup returned null; for example, if imageTypeItem is absent, the first
    // two lookups succeed, id equals R.id.imageTypeItem, and the message carries its full resource
    // name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
