/*
 * Provides MappingOperationEnsureConnectivity objects to Dagger. The factory keeps a Provider for
 * a MappingConnectivityUseCase and one for a MappingDiagnosticsUseCase. On get() it resolves both
 * and lets newInstance call the operation's constructor with them. create() packages the two
 * providers into a factory, while newInstance constructs an operation straight from ready
 * dependencies without involving any provider.
 */
package com.dorvonix.mapping.operations;

import com.dorvonix.mapping.connectivity.MappingConnectivityUseCase;
import com.dorvonix.mapping.diagnostics.MappingDiagnosticsUseCase;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class MappingOperationEnsureConnectivity_Factory implements Factory<MappingOperationEnsureConnectivity> {
  private final Provider<MappingConnectivityUseCase> connectivityProvider;

  private final Provider<MappingDiagnosticsUseCase> diagnosticsProvider;

  public MappingOperationEnsureConnectivity_Factory(
      Provider<MappingConnectivityUseCase> connectivityProvider,
      Provider<MappingDiagnosticsUseCase> diagnosticsProvider) {
    this.connectivityProvider = connectivityProvider;
    this.diagnosticsProvider = diagnosticsProvider;
  }

  /**
   * Both providers are asked again on each call, connectivity first and then diagnostics, and the
   * factory keeps no reference to the operation it returns.
   */
  @Override
  public MappingOperationEnsureConnectivity get() {
    return newInstance(connectivityProvider.get(), diagnosticsProvider.get());
  }

  public static MappingOperationEnsureConnectivity_Factory create(
      Provider<MappingConnectivityUseCase> connectivityProvider,
      Provider<MappingDiagnosticsUseCase> diagnosticsProvider) {
    return new MappingOperationEnsureConnectivity_Factory(connectivityProvider, diagnosticsProvider);
  }

  /**
   * The arguments are forwarded to the constructor in the order received.
   */
  public static MappingOperationEnsureConnectivity newInstance(MappingConnectivityUseCase mcuc,
      MappingDiagnosticsUseCase mduc) {
    return new MappingOperationEnsureConnectivity(mcuc, mduc);
  }
}
