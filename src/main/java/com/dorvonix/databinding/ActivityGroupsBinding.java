/*
 * Gives typed references to the activity_groups layout: its root ConstraintLayout, exposed both
 * through getRoot and as container, and one FragmentContainerView found by id. inflate inflates
 * detached, attaches by hand when asked and hands the root to bind, which throws a
 * NullPointerException naming the id if the fragment container is absent.
 */
package com.dorvonix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorvonix.R;

public final class ActivityGroupsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Same object as rootView, so container and getRoot() return one view.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final FragmentContainerView navigationFragmentGroups;

  private ActivityGroupsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout container,
      @NonNull FragmentContainerView navigationFragmentGroups) {
    this.rootView = rootView;
    this.container = container;
    this.navigationFragmentGroups = navigationFragmentGroups;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGroupsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGroupsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false so the layout root, not the parent, reaches bind.
    View root = inflater.inflate(R.layout.activity_groups, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGroupsBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // The root is cast before any lookup, so a root of another type fails with
      // ClassCastException ahead of a missing navigationFragmentGroups.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.navigationFragmentGroups;
      FragmentContainerView navigationFragmentGroups = ViewBindings.findChildViewById(rootView, id);
      if (navigationFragmentGroups == null) {
        break missingId;
      }

      return new ActivityGroupsBinding((ConstraintLayout) rootView, container,
          navigationFragmentGroups);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
