/*
 * Supplies CameraAcquisitionUseCase objects to the dependency graph; the use case needs no
 * dependencies, so one stateless factory can serve every caller, and each get() builds a fresh
 * object.
 */
package com.dorvonix.mapping.acquisition;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class CameraAcquisitionUseCase_Factory implements Factory<CameraAcquisitionUseCase> {
  @Override
  public CameraAcquisitionUseCase get() {
    return newInstance();
  }

  public static CameraAcquisitionUseCase_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static CameraAcquisitionUseCase newInstance() {
    return new CameraAcquisitionUseCase();
  }

  /**
   * Class initialization runs only once, on the first create() call, so the single factory is
   * built lazily and shared by all later callers.
   */
  private static final class InstanceHolder {
    private static final CameraAcquisitionUseCase_Factory INSTANCE = new CameraAcquisitionUseCase_Factory();
  }
}
