/*
 * Binds a loader layout whose LinearLayout root holds a description TextView and a ProgressBar.
 * inflate builds the layout and passes its root to bind, which looks up the description and the
 * progress bar by id. The root itself is exposed twice, through getRoot and through
 * loaderBackground. A missing description or progress bar throws a NullPointerException that names
 * it.
 */
package com.dorvonix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorvonix.R;

public final class LoaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView description;

  /**
   * Same object as rootView; bind takes it from the root rather than looking it up.
   */
  @NonNull
  public final LinearLayout loaderBackground;

  @NonNull
  public final ProgressBar progressBarLoader;

  private LoaderBinding(@NonNull LinearLayout rootView, @NonNull TextView description,
      @NonNull LinearLayout loaderBackground, @NonNull ProgressBar progressBarLoader) {
    this.rootView = rootView;
    this.description = description;
    this.loaderBackground = loaderBackground;
    this.progressBarLoader = progressBarLoader;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToParent true adds the root through addView, which needs a non-null parent; the
    // inflater itself never attaches it.
    View root = inflater.inflate(R.layout.loader, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoaderBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      // description is checked before the root cast, so a layout missing it reports the missing
      // view even if its root is of the wrong class.
      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      // loaderBackground is the root view itself, so it needs no id lookup and can never take the
      // break; the cast throws ClassCastException if the root is not a LinearLayout, before the
      // progress bar is checked.
      LinearLayout loaderBackground = (LinearLayout) rootView;

      id = R.id.progressBarLoader;
      ProgressBar progressBarLoader = ViewBindings.findChildViewById(rootView, id);
      if (progressBarLoader == null) {
        break missingId;
      }

      // rootView and loaderBackground are passed as the same object, so the holder's two root
      // references cannot diverge.
      return new LoaderBinding((LinearLayout) rootView, description, loaderBackground,
          progressBarLoader);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
