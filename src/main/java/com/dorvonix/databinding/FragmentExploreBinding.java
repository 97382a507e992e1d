/*
 * Wraps the fragment_explore layout, giving typed access to a WebView and an included toolbar
 * under a ConstraintLayout root. inflate creates the tree and hands it to bind, which looks up
 * each child by ID. bind throws NullPointerException naming the first missing child; otherwise it
 * builds the instance through the private constructor.
 */
package com.dorvonix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorvonix.R;

public final class FragmentExploreBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ViewToolbarGenericBinding toolbarView;

  @NonNull
  public final WebView webView;

  private FragmentExploreBinding(@NonNull ConstraintLayout rootView,
      @NonNull ViewToolbarGenericBinding toolbarView, @NonNull WebView webView) {
    this.rootView = rootView;
    this.toolbarView = toolbarView;
    this.webView = webView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentExploreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentExploreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, parent only shapes the root's layout params; attaching is left to
    // the attachToParent branch.
    View root = inflater.inflate(R.layout.fragment_explore, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentExploreBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.toolbarView;
      View toolbarView = ViewBindings.findChildViewById(rootView, id);
      if (toolbarView == null) {
        break missingId;
      }
      ViewToolbarGenericBinding binding_toolbarView = ViewToolbarGenericBinding.bind(toolbarView);

      // The toolbar is bound before the WebView is searched for. So if the toolbar's own binding
      // fails, bind stops before a missing WebView could be reported.
      id = R.id.webView;
      WebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout, so bind accepts only a tree whose root has that
      // type.
      return new FragmentExploreBinding((ConstraintLayout) rootView, binding_toolbarView, webView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
