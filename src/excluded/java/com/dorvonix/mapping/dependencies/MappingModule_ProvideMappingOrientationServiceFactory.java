/*
 * Supplies MappingOrientationService by passing the Application to MappingModule's
 * provideMappingOrientationService and rejecting a null result. The factory holds only the
 * Application provider and reads it on each get; ActivityRetainedScoped in the metadata lets the
 * component reuse one service per retained scope.
 */
package com.dorvonix.mapping.dependencies;

import android.app.Application;

import com.dorvonix.mapping.orientation.MappingOrientationService;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata("dagger.hilt.android.scopes.ActivityRetainedScoped")
@QualifierMetadata
@DaggerGenerated
public final class MappingModule_ProvideMappingOrientationServiceFactory implements Factory<MappingOrientationService> {
  private final Provider<Application> appProvider;

  public MappingModule_ProvideMappingOrientationServiceFactory(Provider<Application> appProvider) {
    this.appProvider = appProvider;
  }

  @Override
  public MappingOrientationService get() {
    return provideMappingOrientationService(appProvider.get());
  }

  public static MappingModule_ProvideMappingOrientationServiceFactory create(
      Provider<Application> appProvider) {
    return new MappingModule_ProvideMappingOrientationServiceFactory(appProvider);
  }

  public static MappingOrientationService provideMappingOrientationService(Application app) {
    // Callers that already hold the Application can call this directly; it throws a
    // NullPointerException if the module returns null.
    return Preconditions.checkNotNullFromProvides(MappingModule.INSTANCE.provideMappingOrientationService(app));
  }
}
