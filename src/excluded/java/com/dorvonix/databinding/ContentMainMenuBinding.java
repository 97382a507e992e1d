/*
 * Abstract binding for the content_main_menu layout. It holds three final view references, the
 * bottom navigation bar, the root RelativeLayout and the fragment container, and they are set once
 * by the protected constructor. The bind and inflate overloads that take no component fetch
 * DataBindingUtil.getDefaultComponent() and pass it to the matching deprecated overload. Those
 * overloads hand R.layout.content_main_menu to ViewDataBinding.i or ViewDataBinding.n and cast the
 * result to this type. ContentMainMenuBindingImpl supplies the views through the constructor.
 */
package com.dorvonix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;

import com.dorvonix.R;
import com.dorvonix.gui.widget.DorvonixBottomNavigationView;

public abstract class ContentMainMenuBinding extends ViewDataBinding {
  @NonNull
  public final DorvonixBottomNavigationView bottomNavigation;

  @NonNull
  public final RelativeLayout contentMainMenu;

  @NonNull
  public final FragmentContainerView navHostContainer;

  /**
   * Subclasses pass views they have already resolved from the layout; _localFieldCount goes
   * unchanged to the superclass and is 0 in ContentMainMenuBindingImpl.
   */
  protected ContentMainMenuBinding(Object _bindingComponent, View _root, int _localFieldCount,
      DorvonixBottomNavigationView bottomNavigation, RelativeLayout contentMainMenu,
      FragmentContainerView navHostContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bottomNavigation = bottomNavigation;
    this.contentMainMenu = contentMainMenu;
    this.navHostContainer = navHostContainer;
  }

  public static ContentMainMenuBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ContentMainMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ContentMainMenuBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Both bind paths end here, using the same layout id as the inflate overloads, so the cast
    // only holds for a view bound as content_main_menu.
    return (ContentMainMenuBinding)ViewDataBinding.i(component, view, R.layout.content_main_menu);
  }

  @Deprecated
  @NonNull
  public static ContentMainMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (ContentMainMenuBinding)ViewDataBinding.n(inflater, R.layout.content_main_menu, root, attachToRoot, component);
  }

  @NonNull
  public static ContentMainMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ContentMainMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Gives a null parent and attachToRoot false, matching a call to the four-argument inflate
    // with those values.
    return (ContentMainMenuBinding)ViewDataBinding.n(inflater, R.layout.content_main_menu, null, false, component);
  }
}
