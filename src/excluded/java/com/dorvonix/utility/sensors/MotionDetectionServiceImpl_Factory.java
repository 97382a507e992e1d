/*
 * Builds MotionDetectionServiceImpl objects from an Application provider. get() resolves the
 * Application and hands it to newInstance(), which calls the constructor, so each get() returns a
 * separate instance.
 */
package com.dorvonix.utility.sensors;

import android.app.Application;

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
public final class MotionDetectionServiceImpl_Factory implements Factory<MotionDetectionServiceImpl> {
  // Named applicationProvider, unlike the appProvider fields of the other sensor factories, but it
  // has the same role: it is queried once per get().
  private final Provider<Application> applicationProvider;

  public MotionDetectionServiceImpl_Factory(Provider<Application> applicationProvider) {
    this.applicationProvider = applicationProvider;
  }

  @Override
  public MotionDetectionServiceImpl get() {
    return newInstance(applicationProvider.get());
  }

  public static MotionDetectionServiceImpl_Factory create(
      Provider<Application> applicationProvider) {
    return new MotionDetectionServiceImpl_Factory(applicationProvider);
  }

  public static MotionDetectionServiceImpl newInstance(Application application) {
    return new MotionDetectionServiceImpl(application);
  }
}
