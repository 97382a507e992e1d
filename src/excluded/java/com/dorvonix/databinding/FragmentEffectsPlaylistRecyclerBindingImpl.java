/*
 * Concrete binding for fragment_effects_playlist_recycler, holding a title TextView and a
 * RecyclerView. It has no variables or observed fields. The constructors build a three-slot
 * bindings array, cast slots 1 and 2 into the base fields and then mark the binding dirty.
 * hasPendingBindings and j read and clear that single flag under the instance lock.
 */
package com.dorvonix.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.work.R;

public class FragmentEffectsPlaylistRecyclerBindingImpl extends FragmentEffectsPlaylistRecyclerBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    // Slot 1 is the title view and slot 2 the recycler. The second id is named through
    // com.dorvonix.R directly.
    sViewsWithIds.put(R.id.title, 1);
    sViewsWithIds.put(com.dorvonix.R.id.emptyViewItem, 2);
  }

  // views
  @NonNull
  private final ConstraintLayout mboundView0;
  // internal data

  private long mDirtyFlags = -1L;

  public FragmentEffectsPlaylistRecyclerBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // 3 slots: root, title and recycler.
    this(bindingComponent, root, o(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }

  private FragmentEffectsPlaylistRecyclerBindingImpl(DataBindingComponent bindingComponent,
      View root, Object[] bindings) {
    // The base constructor takes the recycler from slot 2 before the title from slot 1. A
    // mismatched cast throws ClassCastException.
    super(bindingComponent, root, 0, (androidx.recyclerview.widget.RecyclerView) bindings[2], (android.widget.TextView) bindings[1]);
    this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);
    u(root);
    // Sets mDirtyFlags to 0x1, replacing its initial -1.
    invalidateAll();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      // True until j clears the flag.
      return mDirtyFlags != 0;
    }
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      mDirtyFlags = 0x1L;
    }
    r();
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // The variable is ignored and true is returned whatever the id.
    boolean variableSet = true;
    return variableSet;
  }

  @Override
  protected boolean p(int localFieldId, Object object, int fieldId) {
    // No local fields are observed, so any change report returns false.
    switch (localFieldId) {
      case 0 :
        return false;
    }
    return false;
  }

  @Override
  protected void j() {
    // Clears the flag only; no view is updated.
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }
}
