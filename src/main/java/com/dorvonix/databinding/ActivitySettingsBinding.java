/*
 * Wraps the settings activity layout, whose FrameLayout root hosts a single required fragment
 * container. inflate ends in bind, which returns a binding when settingsNavigationFragment is
 * found and otherwise throws a NullPointerException naming that id.
 */
package com.dorvonix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorvonix.R;

/**
 * Binding for R.layout.activity_settings.
 */
public final class ActivitySettingsBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FragmentContainerView settingsNavigationFragment;

  /**
   * Private, so bind is the only place instances are made.
   */
  private ActivitySettingsBinding(@NonNull FrameLayout rootView,
      @NonNull FragmentContainerView settingsNavigationFragment) {
    this.rootView = rootView;
    this.settingsNavigationFragment = settingsNavigationFragment;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so that root is the layout's own root; the parent, if any, receives it
    // through addView.
    View root = inflater.inflate(R.layout.activity_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySettingsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // With only one lookup, id can only be R.id.settingsNavigationFragment when the throw below
      // is reached.
      id = R.id.settingsNavigationFragment;
      FragmentContainerView settingsNavigationFragment = ViewBindings.findChildViewById(rootView, id);
      if (settingsNavigationFragment == null) {
        break missingId;
      }

      // The root is cast to FrameLayout here, so a root of another type fails with
      // ClassCastException.
      return new ActivitySettingsBinding((FrameLayout) rootView, settingsNavigationFragment);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
