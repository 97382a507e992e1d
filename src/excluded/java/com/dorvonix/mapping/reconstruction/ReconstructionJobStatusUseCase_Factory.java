/*
 * Builds ReconstructionJobStatusUseCase objects from a CloudReconstructionRepository and a
 * MappingDiagnosticsUseCase. Both come from providers held in fields; get resolves them in
 * constructor order and delegates to newInstance. The repository provider must be able to yield a
 * repository, for instance one backed by CloudReconstructionRepository_Factory, before this use
 * case can be built.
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
public final class ReconstructionJobStatusUseCase_Factory implements Factory<ReconstructionJobStatusUseCase> {
  private final Provider<CloudReconstructionRepository> cloudReconstructionProvider;

  private final Provider<MappingDiagnosticsUseCase> diagnosticsProvider;

  public ReconstructionJobStatusUseCase_Factory(
      Provider<CloudReconstructionRepository> cloudReconstructionProvider,
      Provider<MappingDiagnosticsUseCase> diagnosticsProvider) {
    this.cloudReconstructionProvider = cloudReconstructionProvider;
    this.diagnosticsProvider = diagnosticsProvider;
  }

  @Override
  public ReconstructionJobStatusUseCase get() {
    // The cloud repository is resolved before diagnostics; if either provider throws, no use case
    // is created.
    return newInstance(cloudReconstructionProvider.get(), diagnosticsProvider.get());
  }

  public static ReconstructionJobStatusUseCase_Factory create(
      Provider<CloudReconstructionRepository> cloudReconstructionProvider,
      Provider<MappingDiagnosticsUseCase> diagnosticsProvider) {
    return new ReconstructionJobStatusUseCase_Factory(cloudReconstructionProvider, diagnosticsProvider);
  }

  public static ReconstructionJobStatusUseCase newInstance(
      CloudReconstructionRepository cloudReconstruction, MappingDiagnosticsUseCase diagnostics) {
    return new ReconstructionJobStatusUseCase(cloudReconstruction, diagnostics);
  }
}
