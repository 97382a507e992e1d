/*
 * Supplies OrientationLockService from MappingModule's provideMappingLockOrientationService, which
 * takes no inputs, so a single factory instance held in a lazy holder serves every caller. The
 * ActivityRetainedScoped metadata lets the component keep one service per retained scope.
 */
package com.dorvonix.mapping.dependencies;

import com.dorvonix.mapping.orientation.OrientationLockService;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata("dagger.hilt.android.scopes.ActivityRetainedScoped")
@QualifierMetadata
@DaggerGenerated
public final class MappingModule_ProvideMappingLockOrientationServiceFactory implements Factory<OrientationLockService> {
  @Override
  public OrientationLockService get() {
    return provideMappingLockOrientationService();
  }

  public static MappingModule_ProvideMappingLockOrientationServiceFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static OrientationLockService provideMappingLockOrientationService() {
    // A null from the module method throws a NullPointerException here instead of reaching
    // callers.
    return Preconditions.checkNotNullFromProvides(MappingModule.INSTANCE.provideMappingLockOrientationService());
  }

  private static final class InstanceHolder {
    private static final MappingModule_ProvideMappingLockOrientationServiceFactory INSTANCE = new MappingModule_ProvideMappingLockOrientationServiceFactory();
  }
}
