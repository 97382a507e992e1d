/*
 * Builds OnBoardingNameViewModel for Dagger. The constructor stores one provider per dependency,
 * get resolves them all and passes them to newInstance, and newInstance calls the view model's
 * constructor. create mirrors the constructor as a static entry point.
 */
package com.android.app.ui.view.onboarding.changename;

import androidx.lifecycle.SavedStateHandle;

import com.android.app.repository.DeviceRepository;
import com.android.app.usecase.CheckFirmwareUseCase;
import com.android.app.usecase.SetDeviceNameUseCase;
import com.android.app.usecase.UpdateFirmwareUseCase;
import com.dorvonix.mappers.DevicesMapper;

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
public final class OnBoardingNameViewModel_Factory implements Factory<OnBoardingNameViewModel> {
  private final Provider<SetDeviceNameUseCase> setDeviceNameUseCaseProvider;

  private final Provider<DeviceRepository> deviceRepositoryProvider;

  private final Provider<CheckFirmwareUseCase> checkFirmwareUseCaseProvider;

  private final Provider<UpdateFirmwareUseCase> updateFirmwareUseCaseProvider;

  private final Provider<DevicesMapper> devicesMapperProvider;

  // Held as a provider like the others, so the handle is obtained only when get runs.
  private final Provider<SavedStateHandle> stateProvider;

  // Only stores the providers and calls none of them, so building the factory creates no
  // dependencies.
  public OnBoardingNameViewModel_Factory(
      Provider<SetDeviceNameUseCase> setDeviceNameUseCaseProvider,
      Provider<DeviceRepository> deviceRepositoryProvider,
      Provider<CheckFirmwareUseCase> checkFirmwareUseCaseProvider,
      Provider<UpdateFirmwareUseCase> updateFirmwareUseCaseProvider,
      Provider<DevicesMapper> devicesMapperProvider, Provider<SavedStateHandle> stateProvider) {
    this.setDeviceNameUseCaseProvider = setDeviceNameUseCaseProvider;
    this.deviceRepositoryProvider = deviceRepositoryProvider;
    this.checkFirmwareUseCaseProvider = checkFirmwareUseCaseProvider;
    this.updateFirmwareUseCaseProvider = updateFirmwareUseCaseProvider;
    this.devicesMapperProvider = devicesMapperProvider;
    this.stateProvider = stateProvider;
  }

  @Override
  public OnBoardingNameViewModel get() {
    // Every call resolves all six providers and then constructs with new, so two calls give two
    // distinct view models.
    return newInstance(setDeviceNameUseCaseProvider.get(), deviceRepositoryProvider.get(), checkFirmwareUseCaseProvider.get(), updateFirmwareUseCaseProvider.get(), devicesMapperProvider.get(), stateProvider.get());
  }

  public static OnBoardingNameViewModel_Factory create(
      Provider<SetDeviceNameUseCase> setDeviceNameUseCaseProvider,
      Provider<DeviceRepository> deviceRepositoryProvider,
      Provider<CheckFirmwareUseCase> checkFirmwareUseCaseProvider,
      Provider<UpdateFirmwareUseCase> updateFirmwareUseCaseProvider,
      Provider<DevicesMapper> devicesMapperProvider, Provider<SavedStateHandle> stateProvider) {
    return new OnBoardingNameViewModel_Factory(setDeviceNameUseCaseProvider, deviceRepositoryProvider, checkFirmwareUseCaseProvider, updateFirmwareUseCaseProvider, devicesMapperProvider, stateProvider);
  }

  // Argument order must match OnBoardingNameViewModel's constructor; a change to that constructor
  // means changing this signature, the call in get, and the providers kept here.
  public static OnBoardingNameViewModel newInstance(SetDeviceNameUseCase setDeviceNameUseCase,
      DeviceRepository deviceRepository, CheckFirmwareUseCase checkFirmwareUseCase,
      UpdateFirmwareUseCase updateFirmwareUseCase, DevicesMapper devicesMapper,
      SavedStateHandle state) {
    return new OnBoardingNameViewModel(setDeviceNameUseCase, deviceRepository, checkFirmwareUseCase, updateFirmwareUseCase, devicesMapper, state);
  }
}
