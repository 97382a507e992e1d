/*
 * Supplies NavigationArguments from NavigationModule.provideNavigationArgument, which takes no
 * inputs, so the factory holds no state and one shared instance serves every caller.
 */
package com.dorvonix.di;

import com.dorvonix.navigation.data.NavigationArguments;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class NavigationModule_ProvideNavigationArgumentFactory implements Factory<NavigationArguments> {
  @Override
  public NavigationArguments get() {
    return provideNavigationArgument();
  }

  /**
   * Returns the holder's instance instead of constructing one; the holder class is loaded, and the
   * instance built, only when create() first reaches it.
   */
  public static NavigationModule_ProvideNavigationArgumentFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static NavigationArguments provideNavigationArgument() {
    return Preconditions.checkNotNullFromProvides(NavigationModule.INSTANCE.provideNavigationArgument());
  }

  private static final class InstanceHolder {
    private static final NavigationModule_ProvideNavigationArgumentFactory INSTANCE = new NavigationModule_ProvideNavigationArgumentFactory();
  }
}
