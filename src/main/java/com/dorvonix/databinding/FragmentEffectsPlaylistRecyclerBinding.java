/*
 * Wraps the fragment_effects_playlist_recycler layout: a ConstraintLayout root holding a
 * RecyclerView, a title and an included toolbar, which is exposed as its own
 * ViewToolbarGenericBinding rather than a raw View. Callers either inflate, which builds the view
 * tree and passes it to bind, or call bind on an existing tree. bind resolves every child before
 * the private constructor runs, so no field is left null.
 */
package com.dorvonix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorvonix.R;

public final class FragmentEffectsPlaylistRecyclerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView effectsList;

  @NonNull
  public final AppCompatTextView title;

  @NonNull
  public final ViewToolbarGenericBinding toolbarView;

  private FragmentEffectsPlaylistRecyclerBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView effectsList, @NonNull AppCompatTextView title,
      @NonNull ViewToolbarGenericBinding toolbarView) {
    this.rootView = rootView;
    this.effectsList = effectsList;
    this.title = title;
    this.toolbarView = toolbarView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEffectsPlaylistRecyclerBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEffectsPlaylistRecyclerBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_effects_playlist_recycler, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEffectsPlaylistRecyclerBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its ID in id before searching. A failed check breaks out of the labelled
    // block with id still naming that view, so the throw below reports the first missing child in
    // this order. For example, if effectsList is found but title is not, id holds R.id.title when
    // the break happens.
    missingId: {
      id = R.id.effectsList;
      RecyclerView effectsList = ViewBindings.findChildViewById(rootView, id);
      if (effectsList == null) {
        break missingId;
      }

      id = R.id.title;
      AppCompatTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.toolbarView;
      View toolbarView = ViewBindings.findChildViewById(rootView, id);
      if (toolbarView == null) {
        break missingId;
      }
      // The include is found as a plain View and then bound with its own binding class. An
      // exception thrown inside that call propagates directly, because it does not pass through
      // the missingId path.
      ViewToolbarGenericBinding binding_toolbarView = ViewToolbarGenericBinding.bind(toolbarView);

      return new FragmentEffectsPlaylistRecyclerBinding((ConstraintLayout) rootView, effectsList,
          title, binding_toolbarView);
    }
    // Reached only through a break, since a run where every lookup succeeds returns inside the
    // block.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
