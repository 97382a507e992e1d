/*
 * Supplies StepAcquisitionUseCaseFactory objects to Dagger's graph, built from a remote and a
 * local step acquisition use case. Both dependencies arrive as Providers that are stored at
 * construction. get() resolves each one and hands the pair to newInstance, which calls the
 * constructor in the same remote-then-local order. The static create() wraps the two Providers in
 * a new factory.
 */
package com.dorvonix.mapping.acquisition;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class StepAcquisitionUseCaseFactory_Factory implements Factory<StepAcquisitionUseCaseFactory> {
  private final Provider<RemoteStepAcquisitionUseCase> remoteAcquisitionProvider;

  private final Provider<LocalStepAcquisitionUseCase> localAcquisitionProvider;

  public StepAcquisitionUseCaseFactory_Factory(
      Provider<RemoteStepAcquisitionUseCase> remoteAcquisitionProvider,
      Provider<LocalStepAcquisitionUseCase> localAcquisitionProvider) {
    this.remoteAcquisitionProvider = remoteAcquisitionProvider;
    this.localAcquisitionProvider = localAcquisitionProvider;
  }

  @Override
  public StepAcquisitionUseCaseFactory get() {
    // Each call resolves both Providers again and constructs a fresh
    // StepAcquisitionUseCaseFactory; this class keeps no instance of its own.
    return newInstance(remoteAcquisitionProvider.get(), localAcquisitionProvider.get());
  }

  public static StepAcquisitionUseCaseFactory_Factory create(
      Provider<RemoteStepAcquisitionUseCase> remoteAcquisitionProvider,
      Provider<LocalStepAcquisitionUseCase> localAcquisitionProvider) {
    return new StepAcquisitionUseCaseFactory_Factory(remoteAcquisitionProvider, localAcquisitionProvider);
  }

  /**
   * Despite their names, these parameters are the resolved use cases, not Providers, so callers
   * pass ready objects here.
   */
  public static StepAcquisitionUseCaseFactory newInstance(
      RemoteStepAcquisitionUseCase remoteAcquisitionProvider,
      LocalStepAcquisitionUseCase localAcquisitionProvider) {
    return new StepAcquisitionUseCaseFactory(remoteAcquisitionProvider, localAcquisitionProvider);
  }
}
