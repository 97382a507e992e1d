/*
 * Dagger factory for SetColorUseCase, which needs the device and preferences repositories plus
 * SetColorLocalUseCase and SetColorRuntimeUseCase, the two types made by the local and runtime
 * color factories in this package. The four providers are stored as given, and get resolves them
 * in order before newInstance runs the use case constructor.
 */
package com.android.app.usecase;

import com.android.app.repository.DeviceRepository;
import com.android.app.repository.PreferencesRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class SetColorUseCase_Factory implements Factory<SetColorUseCase> {
  private final Provider<DeviceRepository> deviceRepositoryProvider;

  private final Provider<PreferencesRepository> preferencesRepositoryProvider;

  /**
   * These two providers supply use cases, not repositories, so resolving them can itself build a
   * DeviceRepository-backed local use case and a DeviceRuntimeRepository-backed runtime use case.
   */
  private final Provider<SetColorLocalUseCase> setColorLocalUseCaseProvider;

  private final Provider<SetColorRuntimeUseCase> setColorRuntimeUseCaseProvider;

  public SetColorUseCase_Factory(Provider<DeviceRepository> deviceRepositoryProvider,
      Provider<PreferencesRepository> preferencesRepositoryProvider,
      Provider<SetColorLocalUseCase> setColorLocalUseCaseProvider,
      Provider<SetColorRuntimeUseCase> setColorRuntimeUseCaseProvider) {
    this.deviceRepositoryProvider = deviceRepositoryProvider;
    this.preferencesRepositoryProvider = preferencesRepositoryProvider;
    this.setColorLocalUseCaseProvider = setColorLocalUseCaseProvider;
    this.setColorRuntimeUseCaseProvider = setColorRuntimeUseCaseProvider;
  }

  @Override
  public SetColorUseCase get() {
    // One get call resolves four providers; for example, building two SetColorUseCase objects
    // makes eight provider lookups and gives each SetColorUseCase its own instance.
    return newInstance(deviceRepositoryProvider.get(), preferencesRepositoryProvider.get(), setColorLocalUseCaseProvider.get(), setColorRuntimeUseCaseProvider.get());
  }

  public static SetColorUseCase_Factory create(Provider<DeviceRepository> deviceRepositoryProvider,
      Provider<PreferencesRepository> preferencesRepositoryProvider,
      Provider<SetColorLocalUseCase> setColorLocalUseCaseProvider,
      Provider<SetColorRuntimeUseCase> setColorRuntimeUseCaseProvider) {
    return new SetColorUseCase_Factory(deviceRepositoryProvider, preferencesRepositoryProvider, setColorLocalUseCaseProvider, setColorRuntimeUseCaseProvider);
  }

  public static SetColorUseCase newInstance(DeviceRepository deviceRepository,
      PreferencesRepository preferencesRepository, SetColorLocalUseCase setColorLocalUseCase,
      SetColorRuntimeUseCase setColorRuntimeUseCase) {
    return new SetColorUseCase(deviceRepository, preferencesRepository, setColorLocalUseCase, setColorRuntimeUseCase);
  }
}
