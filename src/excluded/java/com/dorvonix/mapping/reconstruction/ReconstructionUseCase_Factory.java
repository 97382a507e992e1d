/*
 * Builds ReconstructionUseCase objects from four collaborators: a ReconstructionDataAdapter, a
 * CloudReconstructionRepository, a ReconstructionJobStatusUseCase and a MappingDiagnosticsUseCase.
 * Each comes from its own provider, stored in a field at construction and resolved only in get,
 * which then calls newInstance. The adapter, repository and job status use case all have factories
 * in this package, so one request for this use case can set off a chain of further constructions
 * through those providers.
 */
package com.dorvonix.mapping.reconstruction;

import com.dorvonix.mapping.diagnostics.MappingDiagnosticsUseCase;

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
public final class ReconstructionUseCase_Factory implements Factory<ReconstructionUseCase> {
  private final Provider<ReconstructionDataAdapter> adapterProvider;

  private final Provider<CloudReconstructionRepository> cloudReconstructionProvider;

  // Supplies the third constructor argument, which sits between the repository and diagnostics.
  private final Provider<ReconstructionJobStatusUseCase> reconstructionResultUseCaseProvider;

  private final Provider<MappingDiagnosticsUseCase> diagnosticsProvider;

  public ReconstructionUseCase_Factory(Provider<ReconstructionDataAdapter> adapterProvider,
      Provider<CloudReconstructionRepository> cloudReconstructionProvider,
      Provider<ReconstructionJobStatusUseCase> reconstructionResultUseCaseProvider,
      Provider<MappingDiagnosticsUseCase> diagnosticsProvider) {
    this.adapterProvider = adapterProvider;
    this.cloudReconstructionProvider = cloudReconstructionProvider;
    this.reconstructionResultUseCaseProvider = reconstructionResultUseCaseProvider;
    this.diagnosticsProvider = diagnosticsProvider;
  }

  @Override
  public ReconstructionUseCase get() {
    // The four providers are resolved left to right in constructor order; if any of them throws,
    // construction stops and the objects already resolved are dropped.
    return newInstance(adapterProvider.get(), cloudReconstructionProvider.get(), reconstructionResultUseCaseProvider.get(), diagnosticsProvider.get());
  }

  public static ReconstructionUseCase_Factory create(
      Provider<ReconstructionDataAdapter> adapterProvider,
      Provider<CloudReconstructionRepository> cloudReconstructionProvider,
      Provider<ReconstructionJobStatusUseCase> reconstructionResultUseCaseProvider,
      Provider<MappingDiagnosticsUseCase> diagnosticsProvider) {
    return new ReconstructionUseCase_Factory(adapterProvider, cloudReconstructionProvider, reconstructionResultUseCaseProvider, diagnosticsProvider);
  }

  public static ReconstructionUseCase newInstance(ReconstructionDataAdapter adapter,
      CloudReconstructionRepository cloudReconstruction,
      ReconstructionJobStatusUseCase reconstructionResultUseCase,
      MappingDiagnosticsUseCase diagnostics) {
    return new ReconstructionUseCase(adapter, cloudReconstruction, reconstructionResultUseCase, diagnostics);
  }
}
