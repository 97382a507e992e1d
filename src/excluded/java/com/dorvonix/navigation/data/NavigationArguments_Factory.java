/*
 * Supplies NavigationArguments to the injection graph by calling its no-argument constructor, so
 * each get() returns a new object.
 */
package com.dorvonix.navigation.data;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class NavigationArguments_Factory implements Factory<NavigationArguments> {
  @Override
  public NavigationArguments get() {
    return newInstance();
  }

  public static NavigationArguments_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static NavigationArguments newInstance() {
    return new NavigationArguments();
  }

  /**
   * Holds the one stateless factory, which the JVM creates on first use of create() and then
   * reuses.
   */
  private static final class InstanceHolder {
    private static final NavigationArguments_Factory INSTANCE = new NavigationArguments_Factory();
  }
}
