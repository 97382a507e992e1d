/*
 * Binds the eight required views of R.layout.fragment_login_updates, together with its
 * ConstraintLayout root, to typed final fields. The inflate overloads create the tree and hand its
 * root to bind. bind checks each id in order and stops at the first one that is absent, throwing
 * with that id's resource name. The private constructor runs only when every view was found, so
 * callers never see a partly filled binding.
 */
package com.dorvonix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.dorvonix.R;

public final class FragmentLoginUpdatesBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed only as a plain View, so any view class under this id satisfies the lookup.
   */
  @NonNull
  public final View background;

  @NonNull
  public final ImageView backgroundImage;

  @NonNull
  public final AppCompatTextView bottomMessage;

  @NonNull
  public final AppCompatTextView description;

  @NonNull
  public final AppCompatImageView icon;

  @NonNull
  public final MaterialButton negativeButton;

  @NonNull
  public final MaterialButton positiveButton;

  @NonNull
  public final AppCompatTextView title;

  /**
   * Stores the already resolved views unchanged. bind is the only caller.
   */
  private FragmentLoginUpdatesBinding(@NonNull ConstraintLayout rootView,
      @NonNull View background, @NonNull ImageView backgroundImage,
      @NonNull AppCompatTextView bottomMessage, @NonNull AppCompatTextView description,
      @NonNull AppCompatImageView icon, @NonNull MaterialButton negativeButton,
      @NonNull MaterialButton positiveButton, @NonNull AppCompatTextView title) {
    this.rootView = rootView;
    this.background = background;
    this.backgroundImage = backgroundImage;
    this.bottomMessage = bottomMessage;
    this.description = description;
    this.icon = icon;
    this.negativeButton = negativeButton;
    this.positiveButton = positiveButton;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLoginUpdatesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLoginUpdatesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // inflate is told not to attach, so it returns the new root rather than parent; parent only
    // shapes the root's layout params. A true attachToParent needs a non-null parent because
    // addView is called on it.
    View root = inflater.inflate(R.layout.fragment_login_updates, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any tree with these ids below a ConstraintLayout root. The order of lookups sets which
   * id is reported: if both icon and title are missing, icon comes first and is the one named.
   */
  @NonNull
  public static FragmentLoginUpdatesBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first, so a missing view is reported by name.
    int id;
    missingId: {
      id = R.id.background;
      // Searches only below rootView, so a view carrying this id on the root itself is not
      // matched.
      View background = ViewBindings.findChildViewById(rootView, id);
      if (background == null) {
        break missingId;
      }

      id = R.id.backgroundImage;
      ImageView backgroundImage = ViewBindings.findChildViewById(rootView, id);
      if (backgroundImage == null) {
        break missingId;
      }

      id = R.id.bottomMessage;
      AppCompatTextView bottomMessage = ViewBindings.findChildViewById(rootView, id);
      if (bottomMessage == null) {
        break missingId;
      }

      id = R.id.description;
      AppCompatTextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.icon;
      AppCompatImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.negativeButton;
      // negativeButton and positiveButton must both be MaterialButton instances. A view of another
      // type under either id throws ClassCastException at the assignment, not the missing-view
      // exception.
      MaterialButton negativeButton = ViewBindings.findChildViewById(rootView, id);
      if (negativeButton == null) {
        break missingId;
      }

      id = R.id.positiveButton;
      MaterialButton positiveButton = ViewBindings.findChildViewById(rootView, id);
      if (positiveButton == null) {
        break missingId;
      }

      id = R.id.title;
      AppCompatTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Reached only after all eight lookups succeed. The cast throws ClassCastException if the
      // root is not a ConstraintLayout.
      return new FragmentLoginUpdatesBinding((ConstraintLayout) rootView, background,
          backgroundImage, bottomMessage, description, icon, negativeButton, positiveButton, title);
    }
    // Turns the saved int id into its package:type/entry name so the exception message is
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
