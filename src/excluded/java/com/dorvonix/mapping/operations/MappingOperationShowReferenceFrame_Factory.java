/*
 * Builds MappingOperationShowReferenceFrame objects for Dagger, the widest operation in this
 * group, with four constructor inputs, each held as a Provider: a
 * MappingPatternsGenerationUseCase, a MappingObjectFrameLedCountUseCase, a
 * MappingObjectStreamingUseCase and a MappingDiagnosticsUseCase. get() resolves all four and hands
 * them to newInstance, which calls the constructor. create() bundles four providers into a
 * factory. newInstance builds the operation from already-resolved dependencies.
 */
package com.dorvonix.mapping.operations;

import com.dorvonix.mapping.acquisition.MappingObjectFrameLedCountUseCase;
import com.dorvonix.mapping.diagnostics.MappingDiagnosticsUseCase;
import com.dorvonix.mapping.patterns.MappingPatternsGenerationUseCase;
import com.dorvonix.mapping.streaming.MappingObjectStreamingUseCase;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class MappingOperationShowReferenceFrame_Factory implements Factory<MappingOperationShowReferenceFrame> {
  private final Provider<MappingPatternsGenerationUseCase> patternsProvider;

  private final Provider<MappingObjectFrameLedCountUseCase> frameLedCountUseCaseProvider;

  private final Provider<MappingObjectStreamingUseCase> objectStreamingUseCaseProvider;

  private final Provider<MappingDiagnosticsUseCase> diagnosticsProvider;

  public MappingOperationShowReferenceFrame_Factory(
      Provider<MappingPatternsGenerationUseCase> patternsProvider,
      Provider<MappingObjectFrameLedCountUseCase> frameLedCountUseCaseProvider,
      Provider<MappingObjectStreamingUseCase> objectStreamingUseCaseProvider,
      Provider<MappingDiagnosticsUseCase> diagnosticsProvider) {
    this.patternsProvider = patternsProvider;
    this.frameLedCountUseCaseProvider = frameLedCountUseCaseProvider;
    this.objectStreamingUseCaseProvider = objectStreamingUseCaseProvider;
    this.diagnosticsProvider = diagnosticsProvider;
  }

  /**
   * All four providers are queried again on each call, in argument order (patterns, frame LED
   * count, object streaming, diagnostics), so any side effects of a provider's get() happen in
   * that order. The returned operation is newly constructed and not kept by the factory.
   */
  @Override
  public MappingOperationShowReferenceFrame get() {
    return newInstance(patternsProvider.get(), frameLedCountUseCaseProvider.get(), objectStreamingUseCaseProvider.get(), diagnosticsProvider.get());
  }

  /**
   * The parameters are positional and of distinct types, so passing providers in a different order
   * fails to compile rather than mixing up dependencies.
   */
  public static MappingOperationShowReferenceFrame_Factory create(
      Provider<MappingPatternsGenerationUseCase> patternsProvider,
      Provider<MappingObjectFrameLedCountUseCase> frameLedCountUseCaseProvider,
      Provider<MappingObjectStreamingUseCase> objectStreamingUseCaseProvider,
      Provider<MappingDiagnosticsUseCase> diagnosticsProvider) {
    return new MappingOperationShowReferenceFrame_Factory(patternsProvider, frameLedCountUseCaseProvider, objectStreamingUseCaseProvider, diagnosticsProvider);
  }

  /**
   * The four arguments are passed to the constructor unchanged and in the same order.
   */
  public static MappingOperationShowReferenceFrame newInstance(
      MappingPatternsGenerationUseCase mpguc, MappingObjectFrameLedCountUseCase moflcuc,
      MappingObjectStreamingUseCase mosuc, MappingDiagnosticsUseCase mduc) {
    return new MappingOperationShowReferenceFrame(mpguc, moflcuc, mosuc, mduc);
  }
}
