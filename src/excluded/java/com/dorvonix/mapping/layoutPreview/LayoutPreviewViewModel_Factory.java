/*
 * Assembles LayoutPreviewViewModel from six stored providers: the mapping context, the Android
 * Application, the preview use case, the object and UDP streaming use cases, and diagnostics. Each
 * get() asks every provider for a value at that moment and passes them by position to newInstance,
 * which calls the view model constructor. The factory keeps no state beyond these providers, so
 * the lifetime and sharing of each dependency are decided by whatever component supplies them.
 * LayoutPreviewViewModel_HiltModules binds the same class into Hilt's view model map.
 */
package com.dorvonix.mapping.layoutPreview;

import android.app.Application;

import com.dorvonix.mapping.context.MappingContext;
import com.dorvonix.mapping.dependencies.MappingUdpStreamingUseCase;
import com.dorvonix.mapping.diagnostics.MappingDiagnosticsUseCase;
import com.dorvonix.mapping.streaming.MappingObjectStreamingUseCase;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class LayoutPreviewViewModel_Factory implements Factory<LayoutPreviewViewModel> {
  private final Provider<MappingContext> mappingContextProvider;

  private final Provider<Application> applicationProvider;

  private final Provider<LayoutPreviewUseCase> useCaseProvider;

  private final Provider<MappingObjectStreamingUseCase> mappingObjectStreamingProvider;

  private final Provider<MappingUdpStreamingUseCase> mappingUdpStreamingProvider;

  private final Provider<MappingDiagnosticsUseCase> diagnosticsProvider;

  public LayoutPreviewViewModel_Factory(Provider<MappingContext> mappingContextProvider,
      Provider<Application> applicationProvider,
      Provider<LayoutPreviewUseCase> useCaseProvider,
      Provider<MappingObjectStreamingUseCase> mappingObjectStreamingProvider,
      Provider<MappingUdpStreamingUseCase> mappingUdpStreamingProvider,
      Provider<MappingDiagnosticsUseCase> diagnosticsProvider) {
    this.mappingContextProvider = mappingContextProvider;
    this.applicationProvider = applicationProvider;
    this.useCaseProvider = useCaseProvider;
    this.mappingObjectStreamingProvider = mappingObjectStreamingProvider;
    this.mappingUdpStreamingProvider = mappingUdpStreamingProvider;
    this.diagnosticsProvider = diagnosticsProvider;
  }

  @Override
  public LayoutPreviewViewModel get() {
    // Providers are asked left to right in parameter order. If one throws, construction stops
    // before the view model exists, and the values already fetched are simply dropped.
    return newInstance(mappingContextProvider.get(), applicationProvider.get(), useCaseProvider.get(), mappingObjectStreamingProvider.get(), mappingUdpStreamingProvider.get(), diagnosticsProvider.get());
  }

  /**
   * Argument order in create must line up with the constructor's, because the fields are assigned
   * by position and two providers of the same type would not be caught by the compiler.
   */
  public static LayoutPreviewViewModel_Factory create(
      Provider<MappingContext> mappingContextProvider, Provider<Application> applicationProvider,
      Provider<LayoutPreviewUseCase> useCaseProvider,
      Provider<MappingObjectStreamingUseCase> mappingObjectStreamingProvider,
      Provider<MappingUdpStreamingUseCase> mappingUdpStreamingProvider,
      Provider<MappingDiagnosticsUseCase> diagnosticsProvider) {
    return new LayoutPreviewViewModel_Factory(mappingContextProvider, applicationProvider, useCaseProvider, mappingObjectStreamingProvider, mappingUdpStreamingProvider, diagnosticsProvider);
  }

  /**
   * newInstance takes already resolved values rather than providers, so a caller holding instances
   * can build the view model without any Dagger component.
   */
  public static LayoutPreviewViewModel newInstance(MappingContext mappingContext,
      Application application, LayoutPreviewUseCase useCase,
      MappingObjectStreamingUseCase mappingObjectStreaming,
      MappingUdpStreamingUseCase mappingUdpStreaming, MappingDiagnosticsUseCase diagnostics) {
    return new LayoutPreviewViewModel(mappingContext, application, useCase, mappingObjectStreaming, mappingUdpStreaming, diagnostics);
  }
}
