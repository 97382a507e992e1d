/*
 * Builds CloudReconstructionRepository objects from a MappingCloudApi and a
 * MappingDiagnosticsUseCase, each taken from its own provider. The providers are stored at
 * construction and resolved only inside get, so each dependency is fetched when a repository is
 * requested rather than when the factory is made. newInstance is the shared construction step and
 * takes already-resolved objects.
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
public final class CloudReconstructionRepository_Factory implements Factory<CloudReconstructionRepository> {
  private final Provider<MappingCloudApi> apiProvider;

  private final Provider<MappingDiagnosticsUseCase> diagnosticsProvider;

  public CloudReconstructionRepository_Factory(Provider<MappingCloudApi> apiProvider,
      Provider<MappingDiagnosticsUseCase> diagnosticsProvider) {
    this.apiProvider = apiProvider;
    this.diagnosticsProvider = diagnosticsProvider;
  }

  @Override
  public CloudReconstructionRepository get() {
    // The api provider is resolved before the diagnostics provider, matching the constructor's
    // argument order.
    return newInstance(apiProvider.get(), diagnosticsProvider.get());
  }

  public static CloudReconstructionRepository_Factory create(
      Provider<MappingCloudApi> apiProvider,
      Provider<MappingDiagnosticsUseCase> diagnosticsProvider) {
    return new CloudReconstructionRepository_Factory(apiProvider, diagnosticsProvider);
  }

  public static CloudReconstructionRepository newInstance(MappingCloudApi api,
      MappingDiagnosticsUseCase diagnostics) {
    return new CloudReconstructionRepository(api, diagnostics);
  }
}
