/*
 * Dagger factory that builds a new NavigationViewModel, with no dependencies, on each get() call.
 * create() returns one shared factory held in a lazily loaded holder class.
 */
package com.dorvonix.core.navigation;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

@DaggerGenerated
public final class NavigationViewModel_Factory implements Factory<NavigationViewModel> {
  @Override
  public NavigationViewModel get() {
    return newInstance();
  }

  public static NavigationViewModel_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static NavigationViewModel newInstance() {
    return new NavigationViewModel();
  }

  private static final class InstanceHolder {
    private static final NavigationViewModel_Factory INSTANCE = new NavigationViewModel_Factory();
  }
}
