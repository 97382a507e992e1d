/*
 * Dagger factory for OverlayDisplayService, which needs no dependencies: create() hands out one
 * shared factory, while get() and newInstance() construct a new service on every call.
 */
package com.dorvonix.ui.components.interoperability;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class OverlayDisplayService_Factory implements Factory<OverlayDisplayService> {
  @Override
  public OverlayDisplayService get() {
    return newInstance();
  }

  public static OverlayDisplayService_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static OverlayDisplayService newInstance() {
    return new OverlayDisplayService();
  }

  /**
   * The holder class is initialized only when create() first reaches it, so the shared factory is
   * built lazily and exactly once under JVM class-initialization rules.
   */
  private static final class InstanceHolder {
    private static final OverlayDisplayService_Factory INSTANCE = new OverlayDisplayService_Factory();
  }
}
