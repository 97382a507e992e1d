/*
 * Gives typed handles to the playlist screen: two MaterialButtons, two text views, a RecyclerView,
 * and two included layouts wrapped in their own bindings. bind looks the seven children up in
 * declaration order inside a labeled block. For each include it first finds the included root as a
 * plain View and then hands it to the nested binding's bind. The first lookup that returns null
 * breaks to a NullPointerException carrying that id's resource name, so the binding is built only
 * when every child has been found, included ones too.
 */
package com.dorvonix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.dorvonix.R;

/**
 * Typed handles to fragment_playlist. state and toolbarView hold the nested bindings of the
 * included loader and toolbar.
 */
public final class FragmentPlaylistBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton changePlaylist;

  @NonNull
  public final MaterialButton controlPlaylist;

  @NonNull
  public final TextView controllerMemory;

  @NonNull
  public final TextView noEffectsMessage;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final LoaderBinding state;

  @NonNull
  public final ViewToolbarGenericBinding toolbarView;

  /**
   * Private, so instances come from bind with both nested bindings already made.
   */
  private FragmentPlaylistBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton changePlaylist, @NonNull MaterialButton controlPlaylist,
      @NonNull TextView controllerMemory, @NonNull TextView noEffectsMessage,
      @NonNull RecyclerView recyclerView, @NonNull LoaderBinding state,
      @NonNull ViewToolbarGenericBinding toolbarView) {
    this.rootView = rootView;
    this.changePlaylist = changePlaylist;
    this.controlPlaylist = controlPlaylist;
    this.controllerMemory = controllerMemory;
    this.noEffectsMessage = noEffectsMessage;
    this.recyclerView = recyclerView;
    this.state = state;
    this.toolbarView = toolbarView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPlaylistBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPlaylistBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Unattached inflation keeps root as this layout's root; addView attaches it to parent when
    // asked.
    View root = inflater.inflate(R.layout.fragment_playlist, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPlaylistBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    missingId: {
      id = R.id.changePlaylist;
      MaterialButton changePlaylist = ViewBindings.findChildViewById(rootView, id);
      if (changePlaylist == null) {
        break missingId;
      }

      id = R.id.controlPlaylist;
      MaterialButton controlPlaylist = ViewBindings.findChildViewById(rootView, id);
      if (controlPlaylist == null) {
        break missingId;
      }

      id = R.id.controllerMemory;
      TextView controllerMemory = ViewBindings.findChildViewById(rootView, id);
      if (controllerMemory == null) {
        break missingId;
      }

      id = R.id.noEffectsMessage;
      TextView noEffectsMessage = ViewBindings.findChildViewById(rootView, id);
      if (noEffectsMessage == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // The include's root is found by the id given here, so a missing include is reported as
      // R.id.state.
      id = R.id.state;
      View state = ViewBindings.findChildViewById(rootView, id);
      if (state == null) {
        break missingId;
      }
      // Called before toolbarView is looked up, so anything LoaderBinding.bind throws comes ahead
      // of the check on the toolbar.
      LoaderBinding binding_state = LoaderBinding.bind(state);

      id = R.id.toolbarView;
      View toolbarView = ViewBindings.findChildViewById(rootView, id);
      if (toolbarView == null) {
        break missingId;
      }
      // The included toolbar root is handed to its own binding in the same way as state.
      ViewToolbarGenericBinding binding_toolbarView = ViewToolbarGenericBinding.bind(toolbarView);

      // The nested bindings, not the raw include views, are stored in state and toolbarView; the
      // root is cast to ConstraintLayout here.
      return new FragmentPlaylistBinding((ConstraintLayout) rootView, changePlaylist,
          controlPlaylist, controllerMemory, noEffectsMessage, recyclerView, binding_state,
          binding_toolbarView);
    }
    // For example, if every view up to recyclerView exists but the loader include does not, id is
    // R.id.state and the message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
