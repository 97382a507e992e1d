/*
 * Builds CameraCalibrationUseCase from four dependencies: the frame LED count, object streaming,
 * pattern generation and diagnostics use cases. The constructor and create() only store a Provider
 * for each one. Every get() asks each Provider once and hands the results to newInstance. No scope
 * is declared, so each get() returns a new object, while whether the dependencies themselves are
 * shared is decided by their own bindings.
 */
package com.dorvonix.mapping.acquisition;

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
public final class CameraCalibrationUseCase_Factory implements Factory<CameraCalibrationUseCase> {
  /**
   * Providers are held instead of instances, so no dependency is resolved until get() runs.
   */
  private final Provider<MappingObjectFrameLedCountUseCase> frameLedCountUseCaseProvider;

  private final Provider<MappingObjectStreamingUseCase> objectStreamingUseCaseProvider;

  private final Provider<MappingPatternsGenerationUseCase> patternsProvider;

  private final Provider<MappingDiagnosticsUseCase> diagnosticsProvider;

  public CameraCalibrationUseCase_Factory(
      Provider<MappingObjectFrameLedCountUseCase> frameLedCountUseCaseProvider,
      Provider<MappingObjectStreamingUseCase> objectStreamingUseCaseProvider,
      Provider<MappingPatternsGenerationUseCase> patternsProvider,
      Provider<MappingDiagnosticsUseCase> diagnosticsProvider) {
    this.frameLedCountUseCaseProvider = frameLedCountUseCaseProvider;
    this.objectStreamingUseCaseProvider = objectStreamingUseCaseProvider;
    this.patternsProvider = patternsProvider;
    this.diagnosticsProvider = diagnosticsProvider;
  }

  @Override
  public CameraCalibrationUseCase get() {
    // Java evaluates these arguments left to right, so the providers are queried in field order;
    // if any of them throws, get() ends without returning a use case.
    return newInstance(frameLedCountUseCaseProvider.get(), objectStreamingUseCaseProvider.get(), patternsProvider.get(), diagnosticsProvider.get());
  }

  public static CameraCalibrationUseCase_Factory create(
      Provider<MappingObjectFrameLedCountUseCase> frameLedCountUseCaseProvider,
      Provider<MappingObjectStreamingUseCase> objectStreamingUseCaseProvider,
      Provider<MappingPatternsGenerationUseCase> patternsProvider,
      Provider<MappingDiagnosticsUseCase> diagnosticsProvider) {
    // Returns a new factory on every call, unlike the holder-backed create() of
    // CameraAcquisitionUseCase_Factory.
    return new CameraCalibrationUseCase_Factory(frameLedCountUseCaseProvider, objectStreamingUseCaseProvider, patternsProvider, diagnosticsProvider);
  }

  /**
   * Builds the use case straight from ready objects without Providers, with parameters in the same
   * order as the constructor.
   */
  public static CameraCalibrationUseCase newInstance(
      MappingObjectFrameLedCountUseCase frameLedCountUseCase, MappingObjectStreamingUseCase objectStreamingUseCase,
      MappingPatternsGenerationUseCase patterns, MappingDiagnosticsUseCase diagnostics) {
    return new CameraCalibrationUseCase(frameLedCountUseCase, objectStreamingUseCase, patterns, diagnostics);
  }
}
