/*
 * Builds CameraWarningsUseCase instances for dependency injection from providers of the mapping
 * context, a ResourceProvider and the popup display service. The constructor only stores the three
 * providers. get() resolves each one and delegates to newInstance, which constructs the use case
 * directly, so each get() returns a new object.
 */
package com.dorvonix.mapping.scanner.cameraWarnings;

import com.dorvonix.common.ResourceProvider;
import com.dorvonix.mapping.context.MappingContext;
import com.dorvonix.mapping.ui.base.MappingPopupDisplayService;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class CameraWarningsUseCase_Factory implements Factory<CameraWarningsUseCase> {
  private final Provider<MappingContext> mappingContextProvider;

  private final Provider<ResourceProvider> resourceProvider;

  private final Provider<MappingPopupDisplayService> popupDisplayServiceProvider;

  public CameraWarningsUseCase_Factory(Provider<MappingContext> mappingContextProvider,
      Provider<ResourceProvider> resourceProvider,
      Provider<MappingPopupDisplayService> popupDisplayServiceProvider) {
    this.mappingContextProvider = mappingContextProvider;
    this.resourceProvider = resourceProvider;
    this.popupDisplayServiceProvider = popupDisplayServiceProvider;
  }

  @Override
  public CameraWarningsUseCase get() {
    // Each provider is queried exactly once per call, in the same order as the use case
    // constructor's parameters.
    return newInstance(mappingContextProvider.get(), resourceProvider.get(), popupDisplayServiceProvider.get());
  }

  /**
   * Wraps the providers without resolving them, so the graph can wire this factory before the
   * dependencies can be built.
   */
  public static CameraWarningsUseCase_Factory create(
      Provider<MappingContext> mappingContextProvider, Provider<ResourceProvider> resourceProvider,
      Provider<MappingPopupDisplayService> popupDisplayServiceProvider) {
    return new CameraWarningsUseCase_Factory(mappingContextProvider, resourceProvider, popupDisplayServiceProvider);
  }

  public static CameraWarningsUseCase newInstance(MappingContext mappingContext,
      ResourceProvider resourceProvider, MappingPopupDisplayService popupDisplayService) {
    return new CameraWarningsUseCase(mappingContext, resourceProvider, popupDisplayService);
  }
}
