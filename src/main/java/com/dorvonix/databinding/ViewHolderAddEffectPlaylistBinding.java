/*
 * Binds an add-to-playlist item made of a ConstraintLayout root and one Material button. Callers
 * go through inflate, which builds the item detached and may add it to a parent, or call bind on
 * an existing view. bind locates the button and builds the binding, or throws naming the button's
 * ID.
 */
package com.dorvonix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.dorvonix.R;

/**
 * <strong>Do not depend on the backing layout {@link R.layout#view_holder_add_effect_playlist}.</strong>
 */
@SuppressWarnings("unused")
public final class ViewHolderAddEffectPlaylistBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton button;

  private ViewHolderAddEffectPlaylistBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton button) {
    this.rootView = rootView;
    this.button = button;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewHolderAddEffectPlaylistBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewHolderAddEffectPlaylistBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached so bind receives the item root. addView with attachToParent
    // true requires a non-null parent.
    View root = inflater.inflate(R.layout.view_holder_add_effect_playlist, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewHolderAddEffectPlaylistBinding bind(@NonNull View rootView) {
    // Looks up the required child; if missing, breaks out and its ID is reported.
    int id;
    missingId: {
      // The single lookup is the only failure point, so a thrown message always names R.id.button.
      id = R.id.button;
      MaterialButton button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a ConstraintLayout.
      return new ViewHolderAddEffectPlaylistBinding((ConstraintLayout) rootView, button);
    }
    // Reached only through break, when no button was found under rootView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
