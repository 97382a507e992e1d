/*
 * Holds typed references to the views of the view_toolbar_mapping layout: an AppBarLayout root
 * with a progress bar and a toolbar inside it. Callers either inflate the layout through one of
 * the two inflate methods, which both end in bind, or pass an already inflated root straight to
 * bind. bind resolves every required child by id and fails fast with that id's resource name when
 * one is absent, so a constructed instance never holds a null view.
 */
package com.dorvonix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.dorvonix.R;

public final class ViewToolbarMappingBinding implements ViewBinding {
  @NonNull
  private final AppBarLayout rootView;

  @NonNull
  public final ProgressBar mappingProgressBar;

  @NonNull
  public final Toolbar toolbarWidget;

  private ViewToolbarMappingBinding(@NonNull AppBarLayout rootView,
      @NonNull ProgressBar mappingProgressBar, @NonNull Toolbar toolbarWidget) {
    this.rootView = rootView;
    this.mappingProgressBar = mappingProgressBar;
    this.toolbarWidget = toolbarWidget;
  }

  @Override
  @NonNull
  public AppBarLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewToolbarMappingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewToolbarMappingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets parent only so the root receives layout params suited to it. Attaching is
    // left to the explicit addView below, and when attachToParent is true, parent must not be
    // null.
    View root = inflater.inflate(R.layout.view_toolbar_mapping, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewToolbarMappingBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    missingId: {
      id = R.id.mappingProgressBar;
      ProgressBar mappingProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (mappingProgressBar == null) {
        break missingId;
      }

      id = R.id.toolbarWidget;
      Toolbar toolbarWidget = ViewBindings.findChildViewById(rootView, id);
      if (toolbarWidget == null) {
        break missingId;
      }

      return new ViewToolbarMappingBinding((AppBarLayout) rootView, mappingProgressBar, toolbarWidget);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
