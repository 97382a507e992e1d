/*
 * Binds the installation screen layout, holding a recycler, a separator, a swipe-to-refresh
 * container and an included toolbar in final fields. inflate builds the layout and forwards its
 * root to bind. bind resolves the ids in order and throws on the first one that is missing, so a
 * returned instance has every field set. The toolbar include is found as a plain View and then
 * wrapped in its own binding class, so toolbar is a nested binding rather than a widget.
 */
package com.dorvonix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorvonix.R;

public final class FragmentInstallationBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView devicesRecycler;

  @NonNull
  public final View separator;

  @NonNull
  public final SwipeRefreshLayout swipeToRefresh;

  @NonNull
  public final ViewToolbarInstallationsBinding toolbar;

  private FragmentInstallationBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView devicesRecycler, @NonNull View separator,
      @NonNull SwipeRefreshLayout swipeToRefresh,
      @NonNull ViewToolbarInstallationsBinding toolbar) {
    this.rootView = rootView;
    this.devicesRecycler = devicesRecycler;
    this.separator = separator;
    this.swipeToRefresh = swipeToRefresh;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentInstallationBinding inflate(@NonNull LayoutInflater inflater) {
    // This gives a detached root that the caller must attach itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentInstallationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching and adds the root afterwards only when asked. If attachToParent
    // is true and parent is null, the call fails at addView.
    View root = inflater.inflate(R.layout.fragment_installation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentInstallationBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // Lookups run in field order, and the first null stops the rest. If both separator and
      // toolbar are missing, only separator is reported.
      id = R.id.devices_recycler;
      RecyclerView devicesRecycler = ViewBindings.findChildViewById(rootView, id);
      if (devicesRecycler == null) {
        break missingId;
      }

      id = R.id.separator;
      View separator = ViewBindings.findChildViewById(rootView, id);
      if (separator == null) {
        break missingId;
      }

      id = R.id.swipeToRefresh;
      SwipeRefreshLayout swipeToRefresh = ViewBindings.findChildViewById(rootView, id);
      if (swipeToRefresh == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // The include is fetched as a plain View because only its root is needed here. The typed
      // views come from the nested binding built next.
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      ViewToolbarInstallationsBinding binding_toolbar = ViewToolbarInstallationsBinding.bind(toolbar);

      // The layout's root must be a ConstraintLayout, or this cast throws a ClassCastException.
      return new FragmentInstallationBinding((ConstraintLayout) rootView, devicesRecycler, separator,
          swipeToRefresh, binding_toolbar);
    }
    // id is whichever lookup failed last, and its resource name goes into the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
