/*
 * Concrete binding for content_main_menu with no variables, so mDirtyFlags only records whether a
 * rebind is pending. The public constructor gets a three-slot view array from ViewDataBinding.o,
 * keyed by sViewsWithIds. The private constructor then casts slots 0 to 2 into the superclass
 * fields, clears the root's tag and calls invalidateAll.
 */
package com.dorvonix.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dorvonix.R;

public class ContentMainMenuBindingImpl extends ContentMainMenuBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  /**
   * Maps view ids to array slots: the fragment container to 1 and the navigation bar to 2. Slot 0
   * is not listed and is cast to the RelativeLayout.
   */
  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    sViewsWithIds.put(R.id.nav_host_container, 1);
    sViewsWithIds.put(R.id.bottomNavigation, 2);
  }

  /**
   * Starts at -1 with every bit set, so hasPendingBindings reports true until j() first clears it.
   */
  private long mDirtyFlags = -1;
  public ContentMainMenuBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, ViewDataBinding.o(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      mDirtyFlags = 1;
    }
    r();
  }

  /**
   * Returns true for any variableId even though nothing is stored or applied.
   */
  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    return variableSet;
  }

  /**
   * Only resets the flags, because this binding has no view values to write.
   */
  @Override
  protected void j() {
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }
  @Override
  protected boolean p(int localFieldId, Object object, int fieldId) {
    return false;
  }

  private ContentMainMenuBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 0
        , (com.dorvonix.gui.widget.DorvonixBottomNavigationView) bindings[2]
        , (android.widget.RelativeLayout) bindings[0]
        , (androidx.fragment.app.FragmentContainerView) bindings[1]
        );
    this.contentMainMenu.setTag(null);
    u(root);
    invalidateAll();
  }

}
