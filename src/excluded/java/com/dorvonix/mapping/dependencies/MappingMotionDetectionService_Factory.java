/*
 * Builds MappingMotionDetectionService by combining a MotionDetectionService, a
 * VibrationDetectionService and the mapping diagnostics use case. Unlike the MappingModule
 * factories beside it, this one calls the constructor directly through newInstance and records no
 * scope in its metadata, and it caches nothing, so every get returns a new service. get reads the
 * three providers in constructor order, and create is a static way to build the factory from them.
 */
package com.dorvonix.mapping.dependencies;

import com.dorvonix.mapping.diagnostics.MappingDiagnosticsUseCase;
import com.dorvonix.utility.sensors.MotionDetectionService;
import com.dorvonix.utility.sensors.VibrationDetectionService;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class MappingMotionDetectionService_Factory implements Factory<MappingMotionDetectionService> {
  private final Provider<MotionDetectionService> motionDetectionServiceProvider;

  private final Provider<VibrationDetectionService> vibrationServiceProvider;

  private final Provider<MappingDiagnosticsUseCase> diagnosticsProvider;

  public MappingMotionDetectionService_Factory(
      Provider<MotionDetectionService> motionDetectionServiceProvider,
      Provider<VibrationDetectionService> vibrationServiceProvider,
      Provider<MappingDiagnosticsUseCase> diagnosticsProvider) {
    this.motionDetectionServiceProvider = motionDetectionServiceProvider;
    this.vibrationServiceProvider = vibrationServiceProvider;
    this.diagnosticsProvider = diagnosticsProvider;
  }

  @Override
  public MappingMotionDetectionService get() {
    // Each call resolves all three providers afresh, so two services share dependencies only if
    // those providers return shared objects.
    return newInstance(motionDetectionServiceProvider.get(), vibrationServiceProvider.get(), diagnosticsProvider.get());
  }

  public static MappingMotionDetectionService_Factory create(
      Provider<MotionDetectionService> motionDetectionServiceProvider,
      Provider<VibrationDetectionService> vibrationServiceProvider,
      Provider<MappingDiagnosticsUseCase> diagnosticsProvider) {
    return new MappingMotionDetectionService_Factory(motionDetectionServiceProvider, vibrationServiceProvider, diagnosticsProvider);
  }

  /**
   * Passes the three arguments straight to the constructor with no null check on the result, since
   * a constructor cannot return null.
   */
  public static MappingMotionDetectionService newInstance(
      MotionDetectionService motionDetectionService,
      VibrationDetectionService vibrationDetectionService,
      MappingDiagnosticsUseCase diagnosticsUseCase) {
    return new MappingMotionDetectionService(motionDetectionService, vibrationDetectionService, diagnosticsUseCase);
  }
}
