/*
 * Binds the music network chooser layout, giving typed handles to the buttonConnectToWifi button,
 * two image views, a scroll container and two text views. inflate builds the layout without
 * attaching it, adds it to a parent when asked, and passes the root to bind. bind resolves six ids
 * one after another and stops at the first absent one with a NullPointerException that names it. A
 * returned binding therefore never has a null field.
 */
package com.dorvonix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.dorvonix.R;

/**
 * Holds the views of fragment_dorvonix_music_network_chooser. All fields are non-null after bind.
 */
public final class FragmentDorvonixMusicNetworkChooserBinding implements ViewBinding {
  /**
   * Returned by getRoot; it is the same object that was passed to bind, cast only after all the
   * lookups.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton buttonConnectToWifi;

  @NonNull
  public final ImageView buttonImage;

  @NonNull
  public final ScrollView connectionInfoContainer;

  @NonNull
  public final ImageView musicImage;

  @NonNull
  public final TextView musicTextI;

  @NonNull
  public final TextView title;

  private FragmentDorvonixMusicNetworkChooserBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton buttonConnectToWifi, @NonNull ImageView buttonImage,
      @NonNull ScrollView connectionInfoContainer, @NonNull ImageView musicImage,
      @NonNull TextView musicTextI, @NonNull TextView title) {
    this.rootView = rootView;
    this.buttonConnectToWifi = buttonConnectToWifi;
    this.buttonImage = buttonImage;
    this.connectionInfoContainer = connectionInfoContainer;
    this.musicImage = musicImage;
    this.musicTextI = musicTextI;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDorvonixMusicNetworkChooserBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and false, so the caller must attach the returned root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDorvonixMusicNetworkChooserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_dorvonix_music_network_chooser, parent, false);
    // Adds the root as the last child of parent; a true flag needs a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDorvonixMusicNetworkChooserBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    missingId: {
      // The lookup order decides which id is reported when several are missing. With buttonImage
      // and title both absent, only buttonImage is named.
      id = R.id.buttonConnectToWifi;
      MaterialButton buttonConnectToWifi = ViewBindings.findChildViewById(rootView, id);
      if (buttonConnectToWifi == null) {
        break missingId;
      }

      id = R.id.buttonImage;
      ImageView buttonImage = ViewBindings.findChildViewById(rootView, id);
      if (buttonImage == null) {
        break missingId;
      }

      id = R.id.connectionInfoContainer;
      ScrollView connectionInfoContainer = ViewBindings.findChildViewById(rootView, id);
      if (connectionInfoContainer == null) {
        break missingId;
      }

      id = R.id.musicImage;
      ImageView musicImage = ViewBindings.findChildViewById(rootView, id);
      if (musicImage == null) {
        break missingId;
      }

      id = R.id.musicTextI;
      TextView musicTextI = ViewBindings.findChildViewById(rootView, id);
      if (musicTextI == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Argument order must match the private constructor's parameters. buttonImage and musicImage
      // share the ImageView type, so the compiler would not catch them being swapped.
      return new FragmentDorvonixMusicNetworkChooserBinding((ConstraintLayout) rootView,
          buttonConnectToWifi, buttonImage, connectionInfoContainer, musicImage, musicTextI, title);
    }
    // Runs only after a break out of the labelled block, because the success path returns before
    // reaching it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
