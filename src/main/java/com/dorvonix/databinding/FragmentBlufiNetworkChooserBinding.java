/*
 * Binds the fragment_blufi_network_chooser layout, which offers two network choices, each with a
 * MaterialButton, a description and a Lottie animation, plus title, recommended and scroll-view
 * elements. inflate builds the view tree and passes its root to bind. bind verifies nine required
 * views by id in a fixed sequence, and either returns a binding whose fields are all non-null or
 * throws with the name of the first absent id. Callers reach the ConstraintLayout root through
 * getRoot.
 */
package com.dorvonix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.button.MaterialButton;
import com.dorvonix.R;

public final class FragmentBlufiNetworkChooserBinding implements ViewBinding {
  /**
   * Kept as ConstraintLayout because bind casts the root to that type before constructing the
   * binding.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton continueWithDorvonixWifi;

  @NonNull
  public final TextView continueWithDorvonixWifiDescription;

  @NonNull
  public final MaterialButton goToWifi;

  @NonNull
  public final TextView goToWifiDescription;

  @NonNull
  public final LottieAnimationView lottieHomeWifi;

  @NonNull
  public final LottieAnimationView lottieWifiDirect;

  @NonNull
  public final TextView recommended;

  @NonNull
  public final TextView title;

  @NonNull
  public final ScrollView view3;

  /**
   * Private, so every instance passes through bind's null checks; all ten parameters are
   * guaranteed non-null.
   */
  private FragmentBlufiNetworkChooserBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton continueWithDorvonixWifi,
      @NonNull TextView continueWithDorvonixWifiDescription, @NonNull MaterialButton goToWifi,
      @NonNull TextView goToWifiDescription, @NonNull LottieAnimationView lottieHomeWifi,
      @NonNull LottieAnimationView lottieWifiDirect, @NonNull TextView recommended,
      @NonNull TextView title, @NonNull ScrollView view3) {
    this.rootView = rootView;
    this.continueWithDorvonixWifi = continueWithDorvonixWifi;
    this.continueWithDorvonixWifiDescription = continueWithDorvonixWifiDescription;
    this.goToWifi = goToWifi;
    this.goToWifiDescription = goToWifiDescription;
    this.lottieHomeWifi = lottieHomeWifi;
    this.lottieWifiDirect = lottieWifiDirect;
    this.recommended = recommended;
    this.title = title;
    this.view3 = view3;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBlufiNetworkChooserBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent, so no container layout params are applied and the root is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBlufiNetworkChooserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout root itself rather than the parent,
    // which bind needs. Attachment then happens via addView, so attachToParent true with a null
    // parent throws.
    View root = inflater.inflate(R.layout.fragment_blufi_network_chooser, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBlufiNetworkChooserBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // Lookups start with continueWithDorvonixWifi and end with view3. A layout missing both
      // goToWifi and recommended would report goToWifi, since it comes earlier.
      id = R.id.continueWithDorvonixWifi;
      MaterialButton continueWithDorvonixWifi = ViewBindings.findChildViewById(rootView, id);
      if (continueWithDorvonixWifi == null) {
        break missingId;
      }

      id = R.id.continueWithDorvonixWifiDescription;
      TextView continueWithDorvonixWifiDescription = ViewBindings.findChildViewById(rootView, id);
      if (continueWithDorvonixWifiDescription == null) {
        break missingId;
      }

      id = R.id.goToWifi;
      MaterialButton goToWifi = ViewBindings.findChildViewById(rootView, id);
      if (goToWifi == null) {
        break missingId;
      }

      id = R.id.goToWifiDescription;
      TextView goToWifiDescription = ViewBindings.findChildViewById(rootView, id);
      if (goToWifiDescription == null) {
        break missingId;
      }

      // The two Lottie ids use snake case (lottie_home_wifi, lottie_wifi_direct) while the fields
      // use camel case; the lookup must follow the layout's spelling.
      id = R.id.lottie_home_wifi;
      LottieAnimationView lottieHomeWifi = ViewBindings.findChildViewById(rootView, id);
      if (lottieHomeWifi == null) {
        break missingId;
      }

      id = R.id.lottie_wifi_direct;
      LottieAnimationView lottieWifiDirect = ViewBindings.findChildViewById(rootView, id);
      if (lottieWifiDirect == null) {
        break missingId;
      }

      id = R.id.recommended;
      TextView recommended = ViewBindings.findChildViewById(rootView, id);
      if (recommended == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.view3;
      ScrollView view3 = ViewBindings.findChildViewById(rootView, id);
      if (view3 == null) {
        break missingId;
      }

      // The cast requires the layout's top element to be a ConstraintLayout; any other type throws
      // ClassCastException even after all nine views are found.
      return new FragmentBlufiNetworkChooserBinding((ConstraintLayout) rootView,
          continueWithDorvonixWifi, continueWithDorvonixWifiDescription, goToWifi,
          goToWifiDescription, lottieHomeWifi, lottieWifiDirect, recommended, title, view3);
    }
    // The id holds the failed lookup, and getResourceName gives its package:type/entry name for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view surfaces as NullPointerException, not as a resource error, so callers must
    // catch that type to handle a layout lacking a required id.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
