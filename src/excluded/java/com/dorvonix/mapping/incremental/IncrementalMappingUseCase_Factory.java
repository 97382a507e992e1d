/*
 * Builds IncrementalMappingUseCase objects for Dagger from a snapshot data adapter, a cloud
 * reconstruction repository, a ResourceProvider, a MappingCloudApi and a diagnostics use case.
 * Providers for all five are stored at construction. get resolves them in declaration order and
 * passes the values to newInstance, which calls the use case constructor, so each get call returns
 * a new use case.
 */
package com.dorvonix.mapping.incremental;

import com.dorvonix.common.ResourceProvider;
import com.dorvonix.mapping.diagnostics.MappingDiagnosticsUseCase;
import com.dorvonix.mapping.reconstruction.CloudReconstructionRepository;
import com.dorvonix.mapping.reconstruction.MappingCloudApi;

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
public final class IncrementalMappingUseCase_Factory implements Factory<IncrementalMappingUseCase> {
  // Field order here matches the parameter order of newInstance and of the use case constructor,
  // adapter first and diagnostics last.
  private final Provider<SnapshotDataAdapter> adapterProvider;

  private final Provider<CloudReconstructionRepository> reconstructionProvider;

  // Holds a Provider of ResourceProvider; get unwraps it once for each new use case.
  private final Provider<ResourceProvider> resourceProvider;

  private final Provider<MappingCloudApi> cloudApiProvider;

  private final Provider<MappingDiagnosticsUseCase> diagnosticsProvider;

  public IncrementalMappingUseCase_Factory(Provider<SnapshotDataAdapter> adapterProvider,
      Provider<CloudReconstructionRepository> reconstructionProvider,
      Provider<ResourceProvider> resourceProvider, Provider<MappingCloudApi> cloudApiProvider,
      Provider<MappingDiagnosticsUseCase> diagnosticsProvider) {
    this.adapterProvider = adapterProvider;
    this.reconstructionProvider = reconstructionProvider;
    this.resourceProvider = resourceProvider;
    this.cloudApiProvider = cloudApiProvider;
    this.diagnosticsProvider = diagnosticsProvider;
  }

  @Override
  public IncrementalMappingUseCase get() {
    // Five lookups run per call, and the result is never stored, so a caller that wants one shared
    // use case must keep the returned object itself.
    return newInstance(adapterProvider.get(), reconstructionProvider.get(), resourceProvider.get(), cloudApiProvider.get(), diagnosticsProvider.get());
  }

  public static IncrementalMappingUseCase_Factory create(
      Provider<SnapshotDataAdapter> adapterProvider,
      Provider<CloudReconstructionRepository> reconstructionProvider,
      Provider<ResourceProvider> resourceProvider, Provider<MappingCloudApi> cloudApiProvider,
      Provider<MappingDiagnosticsUseCase> diagnosticsProvider) {
    return new IncrementalMappingUseCase_Factory(adapterProvider, reconstructionProvider, resourceProvider, cloudApiProvider, diagnosticsProvider);
  }

  // The second parameter receives the value that get resolves from reconstructionProvider.
  public static IncrementalMappingUseCase newInstance(SnapshotDataAdapter adapter,
      CloudReconstructionRepository cloudReconstructionRepository,
      ResourceProvider resourceProvider, MappingCloudApi cloudApi,
      MappingDiagnosticsUseCase diagnosticsUseCase) {
    return new IncrementalMappingUseCase(adapter, cloudReconstructionRepository, resourceProvider, cloudApi, diagnosticsUseCase);
  }
}
