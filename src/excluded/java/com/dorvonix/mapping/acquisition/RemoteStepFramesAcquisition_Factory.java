/*
 * Supplies RemoteStepFramesAcquisition objects to Dagger's dependency graph. The factory holds one
 * Provider for the metadata provider and one for the diagnostics use case. get() pulls a value
 * from each and passes both to newInstance, which calls the constructor. create() builds the
 * factory from the two Providers, and newInstance can be called directly when both dependencies
 * are already at hand.
 */
package com.dorvonix.mapping.acquisition;

import com.dorvonix.mapping.diagnostics.MappingDiagnosticsUseCase;
import com.dorvonix.mapping.metadata.MappingMetadataProvider;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class RemoteStepFramesAcquisition_Factory implements Factory<RemoteStepFramesAcquisition> {
  private final Provider<MappingMetadataProvider> metadataProvider;

  private final Provider<MappingDiagnosticsUseCase> diagnosticsProvider;

  public RemoteStepFramesAcquisition_Factory(Provider<MappingMetadataProvider> metadataProvider,
      Provider<MappingDiagnosticsUseCase> diagnosticsProvider) {
    this.metadataProvider = metadataProvider;
    this.diagnosticsProvider = diagnosticsProvider;
  }

  @Override
  public RemoteStepFramesAcquisition get() {
    // Java evaluates arguments left to right, so the metadata provider is resolved before the
    // diagnostics use case. Because newInstance runs on every call, each get() returns a new
    // RemoteStepFramesAcquisition.
    return newInstance(metadataProvider.get(), diagnosticsProvider.get());
  }

  public static RemoteStepFramesAcquisition_Factory create(
      Provider<MappingMetadataProvider> metadataProvider,
      Provider<MappingDiagnosticsUseCase> diagnosticsProvider) {
    return new RemoteStepFramesAcquisition_Factory(metadataProvider, diagnosticsProvider);
  }

  public static RemoteStepFramesAcquisition newInstance(MappingMetadataProvider metadataProvider,
      MappingDiagnosticsUseCase mduc) {
    return new RemoteStepFramesAcquisition(metadataProvider, mduc);
  }
}
