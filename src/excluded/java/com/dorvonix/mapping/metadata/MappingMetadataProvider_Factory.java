/*
 * Uses the same wiring as the camera settings factory but for MappingMetadataProvider: it stores
 * one orientation service provider, resolves it on each get(), and passes the result to
 * newInstance, which calls the constructor.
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
public final class MappingMetadataProvider_Factory implements Factory<MappingMetadataProvider> {
  private final Provider<MappingOrientationService> orientationServiceProvider;

  public MappingMetadataProvider_Factory(
      Provider<MappingOrientationService> orientationServiceProvider) {
    this.orientationServiceProvider = orientationServiceProvider;
  }

  @Override
  public MappingMetadataProvider get() {
    // Resolution happens per call, so each metadata provider gets whatever the orientation
    // provider returns at that moment.
    return newInstance(orientationServiceProvider.get());
  }

  public static MappingMetadataProvider_Factory create(
      Provider<MappingOrientationService> orientationServiceProvider) {
    return new MappingMetadataProvider_Factory(orientationServiceProvider);
  }

  /**
   * newInstance is the single construction point shared by get() and any direct caller holding a
   * resolved service.
   */
  public static MappingMetadataProvider newInstance(
      MappingOrientationService orientationService) {
    return new MappingMetadataProvider(orientationService);
  }
}
