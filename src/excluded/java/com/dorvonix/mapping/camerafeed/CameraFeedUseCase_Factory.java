/*
 * Supplies CameraFeedUseCase objects to the dependency graph with no inputs; one shared factory
 * instance is handed out by create, while each get call builds a new use case.
 */
package com.dorvonix.mapping.camerafeed;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class CameraFeedUseCase_Factory implements Factory<CameraFeedUseCase> {
  @Override
  public CameraFeedUseCase get() {
    return newInstance();
  }

  public static CameraFeedUseCase_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static CameraFeedUseCase newInstance() {
    return new CameraFeedUseCase();
  }

  /**
   * The holder class is only loaded when create first runs, so the shared factory is built lazily
   * and exactly once.
   */
  private static final class InstanceHolder {
    private static final CameraFeedUseCase_Factory INSTANCE = new CameraFeedUseCase_Factory();
  }
}
