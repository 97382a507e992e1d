/*
 * Creates LayoutGeometryUseCase objects that need no dependencies, so create() hands out one
 * shared factory while each get() still returns a new use case through newInstance.
 */
package com.dorvonix.mapping.layout;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class LayoutGeometryUseCase_Factory implements Factory<LayoutGeometryUseCase> {
  @Override
  public LayoutGeometryUseCase get() {
    return newInstance();
  }

  public static LayoutGeometryUseCase_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static LayoutGeometryUseCase newInstance() {
    return new LayoutGeometryUseCase();
  }

  /**
   * The holder class delays building the shared factory until create() first reads INSTANCE, and
   * the JVM runs its initialization once.
   */
  private static final class InstanceHolder {
    private static final LayoutGeometryUseCase_Factory INSTANCE = new LayoutGeometryUseCase_Factory();
  }
}
