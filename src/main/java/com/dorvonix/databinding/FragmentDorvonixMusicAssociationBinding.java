/*
 * Exposes the music-association layout's scroll container, Lottie image, two text views and title
 * as typed fields. The inflate overloads build the layout and delegate to bind. bind checks five
 * ids in order and constructs the binding only when all of them are present. A missing id ends the
 * lookup early with a NullPointerException carrying that id's resource name, so no partly filled
 * binding is returned.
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
import com.dorvonix.R;

/**
 * Holds the views of fragment_dorvonix_music_association. All fields are non-null once bind
 * returns.
 */
public final class FragmentDorvonixMusicAssociationBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ScrollView connectionInfoContainer;

  /**
   * A LottieAnimationView here, whereas the network-chooser binding declares a musicImage field as
   * ImageView; each binding follows its own layout.
   */
  @NonNull
  public final LottieAnimationView musicImage;

  @NonNull
  public final TextView musicTextI;

  @NonNull
  public final TextView musicTextII;

  @NonNull
  public final TextView title;

  private FragmentDorvonixMusicAssociationBinding(@NonNull ConstraintLayout rootView,
      @NonNull ScrollView connectionInfoContainer, @NonNull LottieAnimationView musicImage,
      @NonNull TextView musicTextI, @NonNull TextView musicTextII, @NonNull TextView title) {
    this.rootView = rootView;
    this.connectionInfoContainer = connectionInfoContainer;
    this.musicImage = musicImage;
    this.musicTextI = musicTextI;
    this.musicTextII = musicTextII;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDorvonixMusicAssociationBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and false, so no parent is involved at all.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDorvonixMusicAssociationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent, if non-null, only shapes the root's layout params; adding the root to it is left to
    // the attachToParent branch.
    View root = inflater.inflate(R.layout.fragment_dorvonix_music_association, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDorvonixMusicAssociationBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    missingId: {
      id = R.id.connectionInfoContainer;
      ScrollView connectionInfoContainer = ViewBindings.findChildViewById(rootView, id);
      if (connectionInfoContainer == null) {
        break missingId;
      }

      id = R.id.musicImage;
      LottieAnimationView musicImage = ViewBindings.findChildViewById(rootView, id);
      if (musicImage == null) {
        break missingId;
      }

      id = R.id.musicTextI;
      TextView musicTextI = ViewBindings.findChildViewById(rootView, id);
      if (musicTextI == null) {
        break missingId;
      }

      id = R.id.musicTextII;
      TextView musicTextII = ViewBindings.findChildViewById(rootView, id);
      if (musicTextII == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root is cast after every lookup, so a root that is not a ConstraintLayout fails with
      // ClassCastException only once all the children have been found.
      return new FragmentDorvonixMusicAssociationBinding((ConstraintLayout) rootView,
          connectionInfoContainer, musicImage, musicTextI, musicTextII, title);
    }
    // Example: with musicTextII absent, id equals R.id.musicTextII, the title lookup never runs,
    // and only that name appears in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
