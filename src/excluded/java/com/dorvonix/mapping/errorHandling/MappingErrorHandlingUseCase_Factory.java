/*
 * Creates MappingErrorHandlingUseCase objects for Dagger from a ResourceProvider that is looked up
 * through its provider on each get call.
 */
package com.dorvonix.mapping.errorHandling;

import com.dorvonix.common.ResourceProvider;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class MappingErrorHandlingUseCase_Factory implements Factory<MappingErrorHandlingUseCase> {
  // Despite the name, this holds a Provider of ResourceProvider; get unwraps it once for each new
  // use case.
  private final Provider<ResourceProvider> resourceProvider;

  public MappingErrorHandlingUseCase_Factory(Provider<ResourceProvider> resourceProvider) {
    this.resourceProvider = resourceProvider;
  }

  @Override
  public MappingErrorHandlingUseCase get() {
    // Returns a new use case per call, and this class keeps no reference to it.
    return newInstance(resourceProvider.get());
  }

  public static MappingErrorHandlingUseCase_Factory create(
      Provider<ResourceProvider> resourceProvider) {
    return new MappingErrorHandlingUseCase_Factory(resourceProvider);
  }

  // Called by get, and callable directly when a ResourceProvider is already at hand.
  public static MappingErrorHandlingUseCase newInstance(ResourceProvider resourceProvider) {
    return new MappingErrorHandlingUseCase(resourceProvider);
  }
}
