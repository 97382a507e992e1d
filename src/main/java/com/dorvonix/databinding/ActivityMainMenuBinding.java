/*
 * Gives typed references to the activity_main_menu layout, whose root DrawerLayout is exposed
 * through getRoot and as drawerLayout, plus views found below it: a bottom navigation bar, a
 * navigation view, a fragment host, a Compose overlay and a footer text view. inflate inflates
 * detached, attaches by hand when asked and hands the root to bind. bind looks up each required id
 * in a fixed order and throws a NullPointerException naming the first one it cannot find.
 */
package com.dorvonix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationView;
import com.dorvonix.R;

public final class ActivityMainMenuBinding implements ViewBinding {
  @NonNull
  private final DrawerLayout rootView;

  @NonNull
  public final BottomNavigationView bottomNavigation;

  @NonNull
  public final ConstraintLayout contentMainMenu;

  /**
   * Same object as rootView; bind assigns the cast root to both fields.
   */
  @NonNull
  public final DrawerLayout drawerLayout;

  @NonNull
  public final TextView footerText;

  @NonNull
  public final ComposeView interoperabilityOverlay;

  @NonNull
  public final FragmentContainerView navHostContainer;

  @NonNull
  public final NavigationView navView;

  private ActivityMainMenuBinding(@NonNull DrawerLayout rootView,
      @NonNull BottomNavigationView bottomNavigation,
      @NonNull ConstraintLayout contentMainMenu, @NonNull DrawerLayout drawerLayout,
      @NonNull TextView footerText, @NonNull ComposeView interoperabilityOverlay,
      @NonNull FragmentContainerView navHostContainer, @NonNull NavigationView navView) {
    this.rootView = rootView;
    this.bottomNavigation = bottomNavigation;
    this.contentMainMenu = contentMainMenu;
    this.drawerLayout = drawerLayout;
    this.footerText = footerText;
    this.interoperabilityOverlay = interoperabilityOverlay;
    this.navHostContainer = navHostContainer;
    this.navView = navView;
  }

  @Override
  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the layout root, not the parent, as the view passed to bind.
    View root = inflater.inflate(R.layout.activity_main_menu, parent, false);
    // A null parent with attachToParent true makes addView throw NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainMenuBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // id is set before each lookup so a break leaves the failing one; if bottomNavigation is
      // found but content_main_menu is not, the message names content_main_menu.
      id = R.id.bottomNavigation;
      BottomNavigationView bottomNavigation = ViewBindings.findChildViewById(rootView, id);
      if (bottomNavigation == null) {
        break missingId;
      }

      id = R.id.content_main_menu;
      ConstraintLayout contentMainMenu = ViewBindings.findChildViewById(rootView, id);
      if (contentMainMenu == null) {
        break missingId;
      }

      // The root cast sits after two lookups: a missing bottomNavigation or content_main_menu is
      // reported first, and a root that is not a DrawerLayout then fails with ClassCastException
      // before the remaining ids are checked.
      DrawerLayout drawerLayout = (DrawerLayout) rootView;

      id = R.id.footerText;
      TextView footerText = ViewBindings.findChildViewById(rootView, id);
      if (footerText == null) {
        break missingId;
      }

      id = R.id.interoperabilityOverlay;
      ComposeView interoperabilityOverlay = ViewBindings.findChildViewById(rootView, id);
      if (interoperabilityOverlay == null) {
        break missingId;
      }

      id = R.id.nav_host_container;
      FragmentContainerView navHostContainer = ViewBindings.findChildViewById(rootView, id);
      if (navHostContainer == null) {
        break missingId;
      }

      id = R.id.nav_view;
      // The generic lookup casts to NavigationView here, so a view of another class under this id
      // throws ClassCastException instead of counting as missing.
      NavigationView navView = ViewBindings.findChildViewById(rootView, id);
      if (navView == null) {
        break missingId;
      }

      return new ActivityMainMenuBinding((DrawerLayout) rootView, bottomNavigation, contentMainMenu,
          drawerLayout, footerText, interoperabilityOverlay, navHostContainer, navView);
    }
    // getResourceName gives the id's package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
