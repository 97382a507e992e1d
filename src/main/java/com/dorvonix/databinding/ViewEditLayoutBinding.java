/*
 * Binds the edit-layout content, which is inflated straight into a caller-supplied parent so the
 * parent itself serves as the root. bind then finds the zoomable layouts container and the scroll
 * container beneath that root and keeps all three views.
 */
package com.dorvonix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.android.app.ui.widget.SDZoomableRelativeLayout;
import com.dorvonix.R;

/**
 * <strong>Do not depend on the backing layout {@link R.layout#view_edit_layout}.</strong>
 */
@SuppressWarnings("unused")
public final class ViewEditLayoutBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final SDZoomableRelativeLayout layoutsContainer;

  @NonNull
  public final View scrollContainer;

  private ViewEditLayoutBinding(@NonNull View rootView,
      @NonNull SDZoomableRelativeLayout layoutsContainer, @NonNull View scrollContainer) {
    this.rootView = rootView;
    this.layoutsContainer = layoutsContainer;
    this.scrollContainer = scrollContainer;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * There is no detached overload: parent is required, checked explicitly, and becomes the
   * binding's root.
   */
  @NonNull
  public static ViewEditLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the layout's views to parent, which is why bind is given
    // parent rather than the inflate result.
    inflater.inflate(R.layout.view_edit_layout, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewEditLayoutBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one breaks out and its ID is reported.
    int id;
    missingId: {
      id = R.id.layoutsContainer;
      SDZoomableRelativeLayout layoutsContainer = ViewBindings.findChildViewById(rootView, id);
      if (layoutsContainer == null) {
        break missingId;
      }

      id = R.id.scrollContainer;
      View scrollContainer = ViewBindings.findChildViewById(rootView, id);
      if (scrollContainer == null) {
        break missingId;
      }

      // rootView is kept as given, with no cast, so any View type is accepted as the root here.
      return new ViewEditLayoutBinding(rootView, layoutsContainer, scrollContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
