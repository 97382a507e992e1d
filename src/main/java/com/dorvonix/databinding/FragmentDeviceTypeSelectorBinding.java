/*
 * Binds the fragment_device_type_selector layout, holding a ScrollView, a CircleIndicator2, a
 * RecyclerView and two TextViews found by id beneath a ConstraintLayout root. inflate builds the
 * tree and passes its root to bind. bind checks the ids in a fixed order and either constructs the
 * holder or throws, naming the first id that found nothing.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorvonix.R;

import me.relex.circleindicator.CircleIndicator2;

public final class FragmentDeviceTypeSelectorBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ScrollView deviceTypeContainer;

  /**
   * CircleIndicator2 comes from the imported me.relex.circleindicator library; a view of another
   * class at this id makes bind throw ClassCastException rather than report a missing id.
   */
  @NonNull
  public final CircleIndicator2 indicator;

  @NonNull
  public final TextView otherDevicesSetup;

  /**
   * The field is named recyclerView, but bind looks it up by R.id.recycler_view, so renaming one
   * does not rename the other.
   */
  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView title;

  private FragmentDeviceTypeSelectorBinding(@NonNull ConstraintLayout rootView,
      @NonNull ScrollView deviceTypeContainer, @NonNull CircleIndicator2 indicator,
      @NonNull TextView otherDevicesSetup, @NonNull RecyclerView recyclerView,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.deviceTypeContainer = deviceTypeContainer;
    this.indicator = indicator;
    this.otherDevicesSetup = otherDevicesSetup;
    this.recyclerView = recyclerView;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDeviceTypeSelectorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDeviceTypeSelectorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching and adds the root by hand when asked, so bind receives the root
    // itself; parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_device_type_selector, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDeviceTypeSelectorBinding bind(@NonNull View rootView) {
    // Leaves the block holding the id of the first view that is missing.
    int id;
    // Ids are checked in field order, and R.id.title is checked last, so a layout missing both
    // otherDevicesSetup and title reports otherDevicesSetup.
    missingId: {
      id = R.id.deviceTypeContainer;
      ScrollView deviceTypeContainer = ViewBindings.findChildViewById(rootView, id);
      if (deviceTypeContainer == null) {
        break missingId;
      }

      id = R.id.indicator;
      CircleIndicator2 indicator = ViewBindings.findChildViewById(rootView, id);
      if (indicator == null) {
        break missingId;
      }

      id = R.id.otherDevicesSetup;
      TextView otherDevicesSetup = ViewBindings.findChildViewById(rootView, id);
      if (otherDevicesSetup == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root is cast only here, after all five views were found; a root that is not a
      // ConstraintLayout throws ClassCastException.
      return new FragmentDeviceTypeSelectorBinding((ConstraintLayout) rootView,
          deviceTypeContainer, indicator, otherDevicesSetup, recyclerView, title);
    }
    // id still holds the last id assigned before the break, which is the one whose lookup returned
    // null; it is turned into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
