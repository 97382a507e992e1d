/*
 * Binds a row layout that shows one title TextView on a ConstraintLayout root and hands callers a
 * typed reference to it. Both inflate overloads end in bind, which looks up the title by id, casts
 * the root and returns the holder. That single lookup is the only way bind can end in the
 * missing-view exception.
 */
package com.dorvonix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorvonix.R;

public final class ItemInstallationBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView installationTitleTxt;

  private ItemInstallationBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView installationTitleTxt) {
    this.rootView = rootView;
    this.installationTitleTxt = installationTitleTxt;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemInstallationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemInstallationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // inflate(inflater) passes a null parent and false, so the root gets no parent layout params
    // and stays unattached; with a parent given, attachToParent true adds the root through addView
    // rather than through the inflater.
    View root = inflater.inflate(R.layout.item_installation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemInstallationBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      // With one required view, id can only hold this value when the break below is taken.
      id = R.id.installation_title_txt;
      TextView installationTitleTxt = ViewBindings.findChildViewById(rootView, id);
      if (installationTitleTxt == null) {
        break missingId;
      }

      // A root of any class but ConstraintLayout makes this cast throw ClassCastException, not the
      // missing-view exception.
      return new ItemInstallationBinding((ConstraintLayout) rootView, installationTitleTxt);
    }
    // This is reached only through a break. An absent title gives a message such as "Missing
    // required view with ID: com.dorvonix:id/installation_title_txt".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
