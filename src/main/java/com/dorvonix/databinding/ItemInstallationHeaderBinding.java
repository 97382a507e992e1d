/*
 * Binds a header layout holding one title TextView on a ConstraintLayout root. It uses the same
 * title id, installation_title_txt, as ItemInstallationBinding but reads its own layout,
 * item_installation_header. inflate builds the layout and passes its root to bind, which finds the
 * title by id and wraps it with the root, throwing if the title is absent.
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

public final class ItemInstallationHeaderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView installationTitleTxt;

  private ItemInstallationHeaderBinding(@NonNull ConstraintLayout rootView,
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
  public static ItemInstallationHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemInstallationHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the root; it is attached only by addView below, so
    // attachToParent true with a null parent throws NullPointerException.
    View root = inflater.inflate(R.layout.item_installation_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemInstallationHeaderBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      // This lookup is the only check, so the root cast below is reached whenever the title
      // exists.
      id = R.id.installation_title_txt;
      TextView installationTitleTxt = ViewBindings.findChildViewById(rootView, id);
      if (installationTitleTxt == null) {
        break missingId;
      }

      return new ItemInstallationHeaderBinding((ConstraintLayout) rootView, installationTitleTxt);
    }
    // Reached only on a break; getResourceName turns the numeric id into a readable name, so the
    // message names installation_title_txt rather than an integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
