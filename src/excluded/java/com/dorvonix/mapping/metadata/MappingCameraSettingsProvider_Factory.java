/*
 * Builds MappingCameraSettingsProvider from a MappingOrientationService taken from a stored
 * Provider. get() resolves the service and forwards it to newInstance, the only constructor call
 * here, and create wraps a given provider in a new factory each time.
 */
package com.dorvonix.mapping.metadata;

import com.dorvonix.mapping.orientation.MappingOrientationService;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class MappingCameraSettingsProvider_Factory implements Factory<MappingCameraSettingsProvider> {
  private final Provider<MappingOrientationService> orientationServiceProvider;

  public MappingCameraSettingsProvider_Factory(
      Provider<MappingOrientationService> orientationServiceProvider) {
    this.orientationServiceProvider = orientationServiceProvider;
  }

  @Override
  public MappingCameraSettingsProvider get() {
    // Every call constructs a new settings provider, while the orientation service may be shared
    // or fresh depending on its own provider's scope.
    return newInstance(orientationServiceProvider.get());
  }

  public static MappingCameraSettingsProvider_Factory create(
      Provider<MappingOrientationService> orientationServiceProvider) {
    return new MappingCameraSettingsProvider_Factory(orientationServiceProvider);
  }

  /**
   * Callers that already hold an orientation service can use newInstance directly and skip the
   * Provider entirely.
   */
  public static MappingCameraSettingsProvider newInstance(
      MappingOrientationService orientationService) {
    return new MappingCameraSettingsProvider(orientationService);
  }
}
