/*
 * Builds VibrationDetectionService objects on top of a MotionDetectionService. get() resolves that
 * dependency from the provider and passes it to newInstance(), which runs the constructor. The
 * dependency is requested by the MotionDetectionService type rather than a concrete class, so
 * whichever binding supplies that type is used.
 */
package com.dorvonix.utility.sensors;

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
public final class VibrationDetectionService_Factory implements Factory<VibrationDetectionService> {
  private final Provider<MotionDetectionService> motionDetectionServiceProvider;

  public VibrationDetectionService_Factory(
      Provider<MotionDetectionService> motionDetectionServiceProvider) {
    this.motionDetectionServiceProvider = motionDetectionServiceProvider;
  }

  @Override
  public VibrationDetectionService get() {
    // Whether repeated calls share one MotionDetectionService depends on the provider given to
    // create(), not on this factory.
    return newInstance(motionDetectionServiceProvider.get());
  }

  public static VibrationDetectionService_Factory create(
      Provider<MotionDetectionService> motionDetectionServiceProvider) {
    return new VibrationDetectionService_Factory(motionDetectionServiceProvider);
  }

  public static VibrationDetectionService newInstance(
      MotionDetectionService motionDetectionService) {
    return new VibrationDetectionService(motionDetectionService);
  }
}
