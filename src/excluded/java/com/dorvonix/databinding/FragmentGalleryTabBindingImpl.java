/*
 * Concrete binding for fragment_gallery_tab. It fills a five-slot bindings array and casts slots 1
 * to 4 into the pager, tab layout and two tab items. It clears the root tag, then sets one dirty
 * bit through invalidateAll. There are no variables or observed fields, so setVariable ignores its
 * input and j just clears the bit.
 */
package com.dorvonix.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dorvonix.R;

public class FragmentGalleryTabBindingImpl extends FragmentGalleryTabBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    // Ids map to slots 1 to 4 in the same order the base constructor takes them; slot 0 is the
    // root.
    sViewsWithIds.put(R.id.galleryContainerPager, 1);
    sViewsWithIds.put(R.id.galleryTab, 2);
    sViewsWithIds.put(R.id.tabEffect, 3);
    sViewsWithIds.put(R.id.tabPlaylist, 4);
  }

  // views
  @NonNull
  private final ConstraintLayout mboundView0;
  // internal data

  private long mDirtyFlags = -1L;

  public FragmentGalleryTabBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // 5 slots: root plus the four mapped views.
    this(bindingComponent, root, o(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }

  private FragmentGalleryTabBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Here slot order and parameter order match, so slots 1 to 4 go in sequence. A type mismatch
    // throws ClassCastException.
    super(bindingComponent, root, 0, (androidx.viewpager2.widget.ViewPager2) bindings[1], (com.google.android.material.tabs.TabLayout) bindings[2],
        (com.google.android.material.tabs.TabItem) bindings[3], (com.google.android.material.tabs.TabItem) bindings[4]);
    this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);
    u(root);
    // Replaces the initial -1 with 0x1.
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
    // Returns true for any id and keeps nothing.
    boolean variableSet = true;
    return variableSet;
  }

  @Override
  protected boolean p(int localFieldId, Object object, int fieldId) {
    // No observed local fields exist, so this returns false for every id.
    switch (localFieldId) {
      case 0 :
        return false;
    }
    return false;
  }

  @Override
  protected void j() {
    // Only resets the pending flag; no view is written.
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }
}
