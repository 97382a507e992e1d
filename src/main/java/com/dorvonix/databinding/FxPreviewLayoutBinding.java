/*
 * Gives typed access to the fx_preview_layout views: cpuView, openGlView, layoutView, an image
 * view and a progress bar named loader. inflate adds the layout's content into the caller's parent
 * and binds against that parent, so getRoot returns the parent itself. bind looks up the five ids
 * under its argument and throws, naming the first missing one.
 */
package com.dorvonix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.android.app.ui.widget.LayoutBufferView;
import com.android.app.ui.widget.wizard.SDEffectPreviewWidget;
import com.android.app.ui.widget.wizard.TWRenderView;

import com.dorvonix.R;

/**
 * Typed handles to fx_preview_layout.
 */
public final class FxPreviewLayoutBinding implements ViewBinding {
  /**
   * Typed as View because it is whatever container bind was given; no cast is done on it.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final SDEffectPreviewWidget cpuView;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final LayoutBufferView layoutView;

  @NonNull
  public final ProgressBar loader;

  @NonNull
  public final TWRenderView openGlView;

  private FxPreviewLayoutBinding(@NonNull View rootView, @NonNull SDEffectPreviewWidget cpuView, @NonNull ImageView imageView, @NonNull LayoutBufferView layoutView, @NonNull ProgressBar loader, @NonNull TWRenderView openGlView) {
    this.rootView = rootView;
    this.cpuView = cpuView;
    this.imageView = imageView;
    this.layoutView = layoutView;
    this.loader = loader;
    this.openGlView = openGlView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Inflates into parent and binds against it, so parent must be non-null.
   */
  @NonNull
  public static FxPreviewLayoutBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // Fails fast with NullPointerException "parent" before anything is inflated.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate with a non-null root attaches the inflated content to parent, so no
    // separate addView is needed.
    inflater.inflate(R.layout.fx_preview_layout, parent);
    // Binds the parent, so the lookups search the container the content was added to.
    return bind(parent);
  }

  @NonNull
  public static FxPreviewLayoutBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    // The order is cpuView, imageView, layoutView, loader, openGlView. A null result breaks past
    // the return straight to the throw.
    missingId: {
      id = R.id.cpuView;
      SDEffectPreviewWidget cpuView = ViewBindings.findChildViewById(rootView, id);
      if (cpuView == null) {
        break missingId;
      }

      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.layoutView;
      LayoutBufferView layoutView = ViewBindings.findChildViewById(rootView, id);
      if (layoutView == null) {
        break missingId;
      }

      id = R.id.loader;
      ProgressBar loader = ViewBindings.findChildViewById(rootView, id);
      if (loader == null) {
        break missingId;
      }

      id = R.id.openGlView;
      TWRenderView openGlView = ViewBindings.findChildViewById(rootView, id);
      if (openGlView == null) {
        break missingId;
      }

      return new FxPreviewLayoutBinding(rootView, cpuView, imageView, layoutView, loader, openGlView);
    }
    // Example: if only openGlView is absent, four lookups pass and the message ends in
    // id/openGlView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
