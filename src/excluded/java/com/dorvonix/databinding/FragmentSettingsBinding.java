/*
 * Gathers every view of the fragment_settings layout into one object: boxes, texts and separators,
 * several action buttons, two switches, envSelector with its Group, a token text view and a nested
 * toolbar binding. inflate creates the layout and passes its root to bind, the only path to the
 * private constructor. bind resolves each id in the same order as the fields are declared and
 * stops at the first one it cannot find. It then throws with that id's resource name, so a
 * returned binding has every field set. Callers read the public final fields directly, and getRoot
 * returns the ConstraintLayout root.
 */
package com.dorvonix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.switchmaterial.SwitchMaterial;
import com.dorvonix.R;

public final class FragmentSettingsBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot; bind casts the root to ConstraintLayout, so any
   * other root class fails there with ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RelativeLayout alexaBox;

  /**
   * Separators such as this one are typed as plain View, so the layout may use any view class for
   * them and callers get only View methods.
   */
  @NonNull
  public final View alexaSeparator;

  @NonNull
  public final TextView alexaText;

  @NonNull
  public final View bottomSeparator;

  @NonNull
  public final MaterialButton buttonEraseStoredMovies;

  @NonNull
  public final MaterialButton buttonForceMusic;

  @NonNull
  public final AppCompatImageView check;

  @NonNull
  public final MaterialButton clearBtn;

  @NonNull
  public final TextView clearText;

  @NonNull
  public final TextView debugsection;

  @NonNull
  public final MaterialButton deleteAccountBtn;

  @NonNull
  public final View deleteAccountSeparator;

  @NonNull
  public final TextView deleteAccountTv;

  @NonNull
  public final View demoSeparator;

  @NonNull
  public final ConstraintLayout downloadBox;

  @NonNull
  public final RelativeLayout envSelector;

  /**
   * A ConstraintLayout Group draws nothing itself; a visibility set on it is applied to the views
   * it references in the layout.
   */
  @NonNull
  public final Group envSelectorGroup;

  @NonNull
  public final View envSelectorSeparator;

  @NonNull
  public final TextView envSelectorText;

  @NonNull
  public final View eraseStoredMoviesSeparator;

  @NonNull
  public final TextView eraseStoredMoviesText;

  @NonNull
  public final View forceMusicSeparator;

  @NonNull
  public final TextView forceMusicText;

  @NonNull
  public final RelativeLayout privacyPolicyBox;

  @NonNull
  public final View privacyPolicySeparator;

  @NonNull
  public final TextView privacyPolicyText;

  @NonNull
  public final ConstraintLayout pushBox;

  @NonNull
  public final TextView pushText;

  @NonNull
  public final View runtimeSeparator;

  @NonNull
  public final SwitchMaterial switchDemo;

  @NonNull
  public final SwitchMaterial switchRuntime;

  /**
   * Holds the object returned by ViewToolbarGenericBinding.bind for the view under
   * R.id.toolbarView, so callers reach the toolbar's children through it rather than through a raw
   * View.
   */
  @NonNull
  public final ViewToolbarGenericBinding toolbarView;

  @NonNull
  public final TextView tvToken;

  private FragmentSettingsBinding(@NonNull ConstraintLayout rootView,
      @NonNull RelativeLayout alexaBox, @NonNull View alexaSeparator, @NonNull TextView alexaText,
      @NonNull View bottomSeparator, @NonNull MaterialButton buttonEraseStoredMovies,
      @NonNull MaterialButton buttonForceMusic, @NonNull AppCompatImageView check,
      @NonNull MaterialButton clearBtn, @NonNull TextView clearText,
      @NonNull TextView debugsection, @NonNull MaterialButton deleteAccountBtn,
      @NonNull View deleteAccountSeparator, @NonNull TextView deleteAccountTv,
      @NonNull View demoSeparator, @NonNull ConstraintLayout downloadBox,
      @NonNull RelativeLayout envSelector, @NonNull Group envSelectorGroup,
      @NonNull View envSelectorSeparator, @NonNull TextView envSelectorText,
      @NonNull View eraseStoredMoviesSeparator, @NonNull TextView eraseStoredMoviesText,
      @NonNull View forceMusicSeparator, @NonNull TextView forceMusicText,
      @NonNull RelativeLayout privacyPolicyBox, @NonNull View privacyPolicySeparator,
      @NonNull TextView privacyPolicyText, @NonNull ConstraintLayout pushBox,
      @NonNull TextView pushText, @NonNull View runtimeSeparator,
      @NonNull SwitchMaterial switchDemo, @NonNull SwitchMaterial switchRuntime,
      @NonNull ViewToolbarGenericBinding toolbarView, @NonNull TextView tvToken) {
    // Each field is assigned exactly once; since all are final, a binding stays tied to the view
    // tree it was built from and cannot be pointed at another.
    this.rootView = rootView;
    this.alexaBox = alexaBox;
    this.alexaSeparator = alexaSeparator;
    this.alexaText = alexaText;
    this.bottomSeparator = bottomSeparator;
    this.buttonEraseStoredMovies = buttonEraseStoredMovies;
    this.buttonForceMusic = buttonForceMusic;
    this.check = check;
    this.clearBtn = clearBtn;
    this.clearText = clearText;
    this.debugsection = debugsection;
    this.deleteAccountBtn = deleteAccountBtn;
    this.deleteAccountSeparator = deleteAccountSeparator;
    this.deleteAccountTv = deleteAccountTv;
    this.demoSeparator = demoSeparator;
    this.downloadBox = downloadBox;
    this.envSelector = envSelector;
    this.envSelectorGroup = envSelectorGroup;
    this.envSelectorSeparator = envSelectorSeparator;
    this.envSelectorText = envSelectorText;
    this.eraseStoredMoviesSeparator = eraseStoredMoviesSeparator;
    this.eraseStoredMoviesText = eraseStoredMoviesText;
    this.forceMusicSeparator = forceMusicSeparator;
    this.forceMusicText = forceMusicText;
    this.privacyPolicyBox = privacyPolicyBox;
    this.privacyPolicySeparator = privacyPolicySeparator;
    this.privacyPolicyText = privacyPolicyText;
    this.pushBox = pushBox;
    this.pushText = pushText;
    this.runtimeSeparator = runtimeSeparator;
    this.switchDemo = switchDemo;
    this.switchRuntime = switchRuntime;
    this.toolbarView = toolbarView;
    this.tvToken = tvToken;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the same root that bind received, so calling getRoot on a binding from inflate with
    // attachToParent true yields the child just added to the parent, not the parent.
    return rootView;
  }

  @NonNull
  public static FragmentSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so layout params declared on the layout's root element get no
    // container to build them, and the root is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params from the parent
    // while still returning the layout root; with true it would return the parent, and bind would
    // search and cast the wrong view.
    View root = inflater.inflate(R.layout.fragment_settings, parent, false);
    // attachToParent true with a null parent fails with NullPointerException on this addView call.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind receives the layout root whether or not it was just added to parent, so the lookups
    // search only the views of this layout.
    return bind(root);
  }

  @NonNull
  public static FragmentSettingsBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported by name.
    int id;
    // Any failed lookup breaks out of this labeled block straight to the throw below; only a
    // complete pass reaches the return, so no partly filled binding escapes.
    missingId: {
      id = R.id.alexaBox;
      // The assignment target fixes the expected class, so a view under this id that is not a
      // RelativeLayout throws ClassCastException here rather than being reported as missing.
      RelativeLayout alexaBox = ViewBindings.findChildViewById(rootView, id);
      if (alexaBox == null) {
        break missingId;
      }

      id = R.id.alexaSeparator;
      View alexaSeparator = ViewBindings.findChildViewById(rootView, id);
      if (alexaSeparator == null) {
        break missingId;
      }

      id = R.id.alexaText;
      TextView alexaText = ViewBindings.findChildViewById(rootView, id);
      if (alexaText == null) {
        break missingId;
      }

      id = R.id.bottomSeparator;
      View bottomSeparator = ViewBindings.findChildViewById(rootView, id);
      if (bottomSeparator == null) {
        break missingId;
      }

      id = R.id.buttonEraseStoredMovies;
      MaterialButton buttonEraseStoredMovies = ViewBindings.findChildViewById(rootView, id);
      if (buttonEraseStoredMovies == null) {
        break missingId;
      }

      id = R.id.buttonForceMusic;
      MaterialButton buttonForceMusic = ViewBindings.findChildViewById(rootView, id);
      if (buttonForceMusic == null) {
        break missingId;
      }

      id = R.id.check;
      AppCompatImageView check = ViewBindings.findChildViewById(rootView, id);
      if (check == null) {
        break missingId;
      }

      id = R.id.clearBtn;
      MaterialButton clearBtn = ViewBindings.findChildViewById(rootView, id);
      if (clearBtn == null) {
        break missingId;
      }

      id = R.id.clearText;
      TextView clearText = ViewBindings.findChildViewById(rootView, id);
      if (clearText == null) {
        break missingId;
      }

      id = R.id.debugsection;
      TextView debugsection = ViewBindings.findChildViewById(rootView, id);
      if (debugsection == null) {
        break missingId;
      }

      id = R.id.delete_account_btn;
      MaterialButton deleteAccountBtn = ViewBindings.findChildViewById(rootView, id);
      if (deleteAccountBtn == null) {
        break missingId;
      }

      id = R.id.delete_account_separator;
      View deleteAccountSeparator = ViewBindings.findChildViewById(rootView, id);
      if (deleteAccountSeparator == null) {
        break missingId;
      }

      id = R.id.delete_account_tv;
      TextView deleteAccountTv = ViewBindings.findChildViewById(rootView, id);
      if (deleteAccountTv == null) {
        break missingId;
      }

      id = R.id.demoSeparator;
      View demoSeparator = ViewBindings.findChildViewById(rootView, id);
      if (demoSeparator == null) {
        break missingId;
      }

      id = R.id.downloadBox;
      ConstraintLayout downloadBox = ViewBindings.findChildViewById(rootView, id);
      if (downloadBox == null) {
        break missingId;
      }

      id = R.id.envSelector;
      RelativeLayout envSelector = ViewBindings.findChildViewById(rootView, id);
      if (envSelector == null) {
        break missingId;
      }

      id = R.id.envSelectorGroup;
      // A Group is a View subclass, so it is found by id like any other child even though it draws
      // nothing.
      Group envSelectorGroup = ViewBindings.findChildViewById(rootView, id);
      if (envSelectorGroup == null) {
        break missingId;
      }

      id = R.id.envSelectorSeparator;
      View envSelectorSeparator = ViewBindings.findChildViewById(rootView, id);
      if (envSelectorSeparator == null) {
        break missingId;
      }

      id = R.id.envSelectorText;
      TextView envSelectorText = ViewBindings.findChildViewById(rootView, id);
      if (envSelectorText == null) {
        break missingId;
      }

      id = R.id.eraseStoredMoviesSeparator;
      View eraseStoredMoviesSeparator = ViewBindings.findChildViewById(rootView, id);
      if (eraseStoredMoviesSeparator == null) {
        break missingId;
      }

      id = R.id.eraseStoredMoviesText;
      TextView eraseStoredMoviesText = ViewBindings.findChildViewById(rootView, id);
      if (eraseStoredMoviesText == null) {
        break missingId;
      }

      id = R.id.forceMusicSeparator;
      View forceMusicSeparator = ViewBindings.findChildViewById(rootView, id);
      if (forceMusicSeparator == null) {
        break missingId;
      }

      id = R.id.forceMusicText;
      TextView forceMusicText = ViewBindings.findChildViewById(rootView, id);
      if (forceMusicText == null) {
        break missingId;
      }

      id = R.id.privacyPolicyBox;
      RelativeLayout privacyPolicyBox = ViewBindings.findChildViewById(rootView, id);
      if (privacyPolicyBox == null) {
        break missingId;
      }

      id = R.id.privacyPolicySeparator;
      View privacyPolicySeparator = ViewBindings.findChildViewById(rootView, id);
      if (privacyPolicySeparator == null) {
        break missingId;
      }

      id = R.id.privacyPolicyText;
      TextView privacyPolicyText = ViewBindings.findChildViewById(rootView, id);
      if (privacyPolicyText == null) {
        break missingId;
      }

      id = R.id.pushBox;
      ConstraintLayout pushBox = ViewBindings.findChildViewById(rootView, id);
      if (pushBox == null) {
        break missingId;
      }

      id = R.id.pushText;
      TextView pushText = ViewBindings.findChildViewById(rootView, id);
      if (pushText == null) {
        break missingId;
      }

      id = R.id.runtimeSeparator;
      View runtimeSeparator = ViewBindings.findChildViewById(rootView, id);
      if (runtimeSeparator == null) {
        break missingId;
      }

      id = R.id.switchDemo;
      // A view under switchDemo of any class other than SwitchMaterial fails the assignment with
      // ClassCastException, not with the missing-view message.
      SwitchMaterial switchDemo = ViewBindings.findChildViewById(rootView, id);
      if (switchDemo == null) {
        break missingId;
      }

      id = R.id.switchRuntime;
      SwitchMaterial switchRuntime = ViewBindings.findChildViewById(rootView, id);
      if (switchRuntime == null) {
        break missingId;
      }

      id = R.id.toolbarView;
      // Looked up as a plain View because what the field stores is the nested binding built from
      // this view.
      View toolbarView = ViewBindings.findChildViewById(rootView, id);
      if (toolbarView == null) {
        break missingId;
      }
      // Called only after the null check above, so it never receives null; how it treats its own
      // missing children is decided inside that class.
      ViewToolbarGenericBinding binding_toolbarView = ViewToolbarGenericBinding.bind(toolbarView);

      // Checked after the toolbar binding is built, so a missing tvToken discards that finished
      // nested binding and reports tvToken, not toolbarView.
      id = R.id.tvToken;
      TextView tvToken = ViewBindings.findChildViewById(rootView, id);
      if (tvToken == null) {
        break missingId;
      }

      // The cast needs the layout's root to be a ConstraintLayout; if it is not,
      // ClassCastException is thrown even though every child lookup succeeded.
      return new FragmentSettingsBinding((ConstraintLayout) rootView, alexaBox, alexaSeparator,
          alexaText, bottomSeparator, buttonEraseStoredMovies, buttonForceMusic, check, clearBtn,
          clearText, debugsection, deleteAccountBtn, deleteAccountSeparator, deleteAccountTv,
          demoSeparator, downloadBox, envSelector, envSelectorGroup, envSelectorSeparator,
          envSelectorText, eraseStoredMoviesSeparator, eraseStoredMoviesText, forceMusicSeparator,
          forceMusicText, privacyPolicyBox, privacyPolicySeparator, privacyPolicyText, pushBox,
          pushText, runtimeSeparator, switchDemo, switchRuntime, binding_toolbarView, tvToken);
    }
    // Worked case: if privacyPolicyText and pushBox are both absent, the walk breaks at
    // privacyPolicyText. id then holds R.id.privacyPolicyText, and only that name appears in the
    // message; pushBox is reported only once the first view is present again.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
