/*
 * Holds the title text view and toolbar widget of the view_toolbar_generic layout, whose root is
 * an AppBarLayout. The inflate overloads create the tree and call bind. bind finds title and then
 * toolbarWidget, and throws, naming the missing id, before constructing anything.
 */
package com.dorvonix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.dorvonix.R;

public final class ViewToolbarGenericBinding implements ViewBinding {
  @NonNull
  private final AppBarLayout rootView;

  @NonNull
  public final TextView title;

  @NonNull
  public final Toolbar toolbarWidget;

  private ViewToolbarGenericBinding(@NonNull AppBarLayout rootView, @NonNull TextView title,
      @NonNull Toolbar toolbarWidget) {
    this.rootView = rootView;
    this.title = title;
    this.toolbarWidget = toolbarWidget;
  }

  @Override
  @NonNull
  public AppBarLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewToolbarGenericBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewToolbarGenericBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is handed to the inflater only for layout params; attaching happens through addView.
    View root = inflater.inflate(R.layout.view_toolbar_generic, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewToolbarGenericBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    // If title is absent, the search stops at once, so toolbarWidget is never checked and the
    // message names title even when both are missing.
    missingId: {
      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.toolbarWidget;
      Toolbar toolbarWidget = ViewBindings.findChildViewById(rootView, id);
      if (toolbarWidget == null) {
        break missingId;
      }

      // The AppBarLayout cast is the only check on the root's type; a root of any other class
      // fails here with ClassCastException.
      return new ViewToolbarGenericBinding((AppBarLayout) rootView, title, toolbarWidget);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
