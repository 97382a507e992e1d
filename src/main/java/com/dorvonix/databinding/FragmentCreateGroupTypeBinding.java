/*
 * Ties the views of the fragment_create_group_type layout to typed final fields, so callers reach
 * them without repeated lookups. Either inflate overload builds the view tree and hands its root
 * to bind. bind looks up thirteen required child ids in a fixed order and, only when every one is
 * found, passes them with the root to the private constructor. The first lookup that returns null
 * stops the search and ends in a NullPointerException naming that id, so no binding is ever built
 * with a view missing.
 */
package com.dorvonix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.button.MaterialButton;
import com.dorvonix.R;

public final class FragmentCreateGroupTypeBinding implements ViewBinding {
  /**
   * Root of the tree, exposed only through getRoot; bind casts the view it receives to
   * ConstraintLayout, so a root of another type fails with ClassCastException once all lookups
   * have passed.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RadioButton buttonJoin;

  @NonNull
  public final MaterialButton buttonNext;

  @NonNull
  public final RadioButton buttonScene;

  @NonNull
  public final RadioButton buttonSync;

  @NonNull
  public final RadioGroup radioGroupType;

  @NonNull
  public final ScrollView scrollGroups;

  @NonNull
  public final TextView textJoin;

  @NonNull
  public final TextView textScene;

  @NonNull
  public final TextView textSync;

  @NonNull
  public final Toolbar toolbarWidget;

  @NonNull
  public final LottieAnimationView videoJoin;

  @NonNull
  public final LottieAnimationView videoScene;

  @NonNull
  public final LottieAnimationView videoSync;

  private FragmentCreateGroupTypeBinding(@NonNull ConstraintLayout rootView,
      @NonNull RadioButton buttonJoin, @NonNull MaterialButton buttonNext,
      @NonNull RadioButton buttonScene, @NonNull RadioButton buttonSync,
      @NonNull RadioGroup radioGroupType, @NonNull ScrollView scrollGroups,
      @NonNull TextView textJoin, @NonNull TextView textScene, @NonNull TextView textSync,
      @NonNull Toolbar toolbarWidget, @NonNull LottieAnimationView videoJoin,
      @NonNull LottieAnimationView videoScene, @NonNull LottieAnimationView videoSync) {
    this.rootView = rootView;
    this.buttonJoin = buttonJoin;
    this.buttonNext = buttonNext;
    this.buttonScene = buttonScene;
    this.buttonSync = buttonSync;
    this.radioGroupType = radioGroupType;
    this.scrollGroups = scrollGroups;
    this.textJoin = textJoin;
    this.textScene = textScene;
    this.textSync = textSync;
    this.toolbarWidget = toolbarWidget;
    this.videoJoin = videoJoin;
    this.videoScene = videoScene;
    this.videoSync = videoSync;
  }

  /**
   * Returns the view that was passed to bind, not a fresh lookup.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent the inflater has no container to build layout params from, and the root is left
   * unattached.
   */
  @NonNull
  public static FragmentCreateGroupTypeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent is given to the inflater only so the root's layout params suit that container;
   * attaching happens afterwards through addView. With attachToParent true, parent must be
   * non-null or addView throws NullPointerException.
   */
  @NonNull
  public static FragmentCreateGroupTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_create_group_type, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The first null in the order below decides the error: if textJoin and videoSync were both
   * absent, the message names textJoin.
   */
  @NonNull
  public static FragmentCreateGroupTypeBinding bind(@NonNull View rootView) {
    // On a missing view, breaks out with its id still held in 'id'.
    int id;
    // Leaving this block by break skips the return, so the throw after it runs only for a missing
    // view.
    missingId: {
      id = R.id.buttonJoin;
      RadioButton buttonJoin = ViewBindings.findChildViewById(rootView, id);
      if (buttonJoin == null) {
        break missingId;
      }

      id = R.id.buttonNext;
      MaterialButton buttonNext = ViewBindings.findChildViewById(rootView, id);
      if (buttonNext == null) {
        break missingId;
      }

      id = R.id.buttonScene;
      RadioButton buttonScene = ViewBindings.findChildViewById(rootView, id);
      if (buttonScene == null) {
        break missingId;
      }

      id = R.id.buttonSync;
      RadioButton buttonSync = ViewBindings.findChildViewById(rootView, id);
      if (buttonSync == null) {
        break missingId;
      }

      id = R.id.radioGroupType;
      RadioGroup radioGroupType = ViewBindings.findChildViewById(rootView, id);
      if (radioGroupType == null) {
        break missingId;
      }

      id = R.id.scrollGroups;
      ScrollView scrollGroups = ViewBindings.findChildViewById(rootView, id);
      if (scrollGroups == null) {
        break missingId;
      }

      id = R.id.textJoin;
      TextView textJoin = ViewBindings.findChildViewById(rootView, id);
      if (textJoin == null) {
        break missingId;
      }

      id = R.id.textScene;
      TextView textScene = ViewBindings.findChildViewById(rootView, id);
      if (textScene == null) {
        break missingId;
      }

      id = R.id.textSync;
      TextView textSync = ViewBindings.findChildViewById(rootView, id);
      if (textSync == null) {
        break missingId;
      }

      id = R.id.toolbarWidget;
      Toolbar toolbarWidget = ViewBindings.findChildViewById(rootView, id);
      if (toolbarWidget == null) {
        break missingId;
      }

      id = R.id.videoJoin;
      LottieAnimationView videoJoin = ViewBindings.findChildViewById(rootView, id);
      if (videoJoin == null) {
        break missingId;
      }

      id = R.id.videoScene;
      LottieAnimationView videoScene = ViewBindings.findChildViewById(rootView, id);
      if (videoScene == null) {
        break missingId;
      }

      id = R.id.videoSync;
      LottieAnimationView videoSync = ViewBindings.findChildViewById(rootView, id);
      if (videoSync == null) {
        break missingId;
      }

      // Reached only when all thirteen lookups found a view; the cast assumes the inflated root is
      // a ConstraintLayout.
      return new FragmentCreateGroupTypeBinding((ConstraintLayout) rootView, buttonJoin, buttonNext,
          buttonScene, buttonSync, radioGroupType, scrollGroups, textJoin, textScene, textSync,
          toolbarWidget, videoJoin, videoScene, videoSync);
    }
    // getResourceName turns the numeric id held in id back into a name of the form
    // package:type/entry, so the message ends in something like :id/buttonNext rather than a bare
    // number.
    String missingId = rootView.getResources().getResourceName(id);
    // No partial binding is returned; the exception leaves bind and both inflate overloads
    // unchanged.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
