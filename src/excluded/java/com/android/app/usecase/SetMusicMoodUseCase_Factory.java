/*
 * Produces SetMusicMoodUseCase objects for Dagger from a single DeviceRepository provider.
 * create() and the constructor only store the provider. get() resolves it and passes the result to
 * newInstance(), which builds the use case directly.
 */
package com.android.app.usecase;

import com.android.app.repository.DeviceRepository;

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
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class SetMusicMoodUseCase_Factory implements Factory<SetMusicMoodUseCase> {
  private final Provider<DeviceRepository> deviceRepositoryProvider;

  public SetMusicMoodUseCase_Factory(Provider<DeviceRepository> deviceRepositoryProvider) {
    this.deviceRepositoryProvider = deviceRepositoryProvider;
  }

  @Override
  public SetMusicMoodUseCase get() {
    // Goes through newInstance() so the constructor call lives in one place, shared with callers
    // that bypass providers.
    return newInstance(deviceRepositoryProvider.get());
  }

  public static SetMusicMoodUseCase_Factory create(
      Provider<DeviceRepository> deviceRepositoryProvider) {
    return new SetMusicMoodUseCase_Factory(deviceRepositoryProvider);
  }

  public static SetMusicMoodUseCase newInstance(DeviceRepository deviceRepository) {
    return new SetMusicMoodUseCase(deviceRepository);
  }
}
