/*
 * Builds DevicesListToOnboardingViewModel instances for Dagger from eleven providers: three
 * mappers, the navigation arguments and seven use case types. The providers are captured once,
 * through the constructor or the static create(), and are held in final fields. Each get()
 * resolves every provider in a fixed order and passes the eleven values to newInstance(), which
 * calls the view model constructor in the same order. No instance is cached, so each get()
 * produces a separate view model with freshly resolved dependencies.
 */
package com.dorvonix.features.onboarding.multionboarding.deviceslist;

import com.android.app.usecase.UpdateFirmwareUseCase;
import com.android.app.usecase.devices.MultiDeviceAutoConfigBeforeOnboardingUseCase;
import com.android.app.usecase.installations.GetInstallationOwnerUseCase;
import com.android.app.usecase.installations.RequestAccessToInstallationUseCase;
import com.android.app.usecase.installations.devices.store.GetDeviceIdentificationInstallationUseCase;
import com.android.app.usecase.onboarding.MultipleOnboardingDeviceUseCase;
import com.android.app.usecase.updatefirmware.GetMultiUpdatesFirmwareUseCase;
import com.dorvonix.mappers.DataMapper;
import com.dorvonix.mappers.MultiOnboardingMapping;
import com.dorvonix.mappers.UIMapper;
import com.dorvonix.navigation.data.NavigationArguments;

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
public final class DevicesListToOnboardingViewModel_Factory implements Factory<DevicesListToOnboardingViewModel> {
  // Each field holds the provider for one of the view model's dependencies. After the constructor
  // has run, the fields are only read and never reassigned.
  private final Provider<UIMapper> uiMapperProvider;

  private final Provider<DataMapper> dataMapperProvider;

  private final Provider<MultiOnboardingMapping> onboardingMappingProvider;

  // NavigationArguments comes through a provider like every other dependency. It is therefore read
  // when get() runs, not when the factory is created.
  private final Provider<NavigationArguments> navigationArgumentsProvider;

  private final Provider<GetDeviceIdentificationInstallationUseCase> getDeviceIdentificationInstallationUseCaseProvider;

  private final Provider<RequestAccessToInstallationUseCase> requestAccessToInstallationUseCaseProvider;

  private final Provider<GetMultiUpdatesFirmwareUseCase> getMultiUpdatesFirmwareUseCaseProvider;

  private final Provider<MultipleOnboardingDeviceUseCase> multipleOnboardingDeviceUseCaseProvider;

  private final Provider<UpdateFirmwareUseCase> updateFirmwareUseCaseProvider;

  private final Provider<MultiDeviceAutoConfigBeforeOnboardingUseCase> multiDeviceAutoConfigBeforeOnboardingUseCaseProvider;

  private final Provider<GetInstallationOwnerUseCase> getInstallationOwnerUseCaseProvider;

  // The constructor takes the providers in the same order as create() and newInstance(). Every
  // parameter type is distinct, so a reordering fails to compile instead of binding the wrong
  // dependency.
  public DevicesListToOnboardingViewModel_Factory(Provider<UIMapper> uiMapperProvider,
      Provider<DataMapper> dataMapperProvider,
      Provider<MultiOnboardingMapping> onboardingMappingProvider,
      Provider<NavigationArguments> navigationArgumentsProvider,
      Provider<GetDeviceIdentificationInstallationUseCase> getDeviceIdentificationInstallationUseCaseProvider,
      Provider<RequestAccessToInstallationUseCase> requestAccessToInstallationUseCaseProvider,
      Provider<GetMultiUpdatesFirmwareUseCase> getMultiUpdatesFirmwareUseCaseProvider,
      Provider<MultipleOnboardingDeviceUseCase> multipleOnboardingDeviceUseCaseProvider,
      Provider<UpdateFirmwareUseCase> updateFirmwareUseCaseProvider,
      Provider<MultiDeviceAutoConfigBeforeOnboardingUseCase> multiDeviceAutoConfigBeforeOnboardingUseCaseProvider,
      Provider<GetInstallationOwnerUseCase> getInstallationOwnerUseCaseProvider) {
    this.uiMapperProvider = uiMapperProvider;
    this.dataMapperProvider = dataMapperProvider;
    this.onboardingMappingProvider = onboardingMappingProvider;
    this.navigationArgumentsProvider = navigationArgumentsProvider;
    this.getDeviceIdentificationInstallationUseCaseProvider = getDeviceIdentificationInstallationUseCaseProvider;
    this.requestAccessToInstallationUseCaseProvider = requestAccessToInstallationUseCaseProvider;
    this.getMultiUpdatesFirmwareUseCaseProvider = getMultiUpdatesFirmwareUseCaseProvider;
    this.multipleOnboardingDeviceUseCaseProvider = multipleOnboardingDeviceUseCaseProvider;
    this.updateFirmwareUseCaseProvider = updateFirmwareUseCaseProvider;
    this.multiDeviceAutoConfigBeforeOnboardingUseCaseProvider = multiDeviceAutoConfigBeforeOnboardingUseCaseProvider;
    this.getInstallationOwnerUseCaseProvider = getInstallationOwnerUseCaseProvider;
  }

  @Override
  public DevicesListToOnboardingViewModel get() {
    // Providers are queried left to right: the three mappers first, then the navigation arguments,
    // then the seven use cases. If any provider throws, the later ones are not queried and no view
    // model is constructed. Each call repeats all eleven lookups, so the cost of get() is the sum
    // of what those providers do.
    return newInstance(uiMapperProvider.get(), dataMapperProvider.get(), onboardingMappingProvider.get(), navigationArgumentsProvider.get(), getDeviceIdentificationInstallationUseCaseProvider.get(), requestAccessToInstallationUseCaseProvider.get(), getMultiUpdatesFirmwareUseCaseProvider.get(), multipleOnboardingDeviceUseCaseProvider.get(), updateFirmwareUseCaseProvider.get(), multiDeviceAutoConfigBeforeOnboardingUseCaseProvider.get(), getInstallationOwnerUseCaseProvider.get());
  }

  // Unlike the holder-based create() of the dependency-free factories in this package tree, this
  // create() caches nothing, so each call returns a new factory around the given providers.
  public static DevicesListToOnboardingViewModel_Factory create(
      Provider<UIMapper> uiMapperProvider, Provider<DataMapper> dataMapperProvider,
      Provider<MultiOnboardingMapping> onboardingMappingProvider,
      Provider<NavigationArguments> navigationArgumentsProvider,
      Provider<GetDeviceIdentificationInstallationUseCase> getDeviceIdentificationInstallationUseCaseProvider,
      Provider<RequestAccessToInstallationUseCase> requestAccessToInstallationUseCaseProvider,
      Provider<GetMultiUpdatesFirmwareUseCase> getMultiUpdatesFirmwareUseCaseProvider,
      Provider<MultipleOnboardingDeviceUseCase> multipleOnboardingDeviceUseCaseProvider,
      Provider<UpdateFirmwareUseCase> updateFirmwareUseCaseProvider,
      Provider<MultiDeviceAutoConfigBeforeOnboardingUseCase> multiDeviceAutoConfigBeforeOnboardingUseCaseProvider,
      Provider<GetInstallationOwnerUseCase> getInstallationOwnerUseCaseProvider) {
    return new DevicesListToOnboardingViewModel_Factory(uiMapperProvider, dataMapperProvider, onboardingMappingProvider, navigationArgumentsProvider, getDeviceIdentificationInstallationUseCaseProvider, requestAccessToInstallationUseCaseProvider, getMultiUpdatesFirmwareUseCaseProvider, multipleOnboardingDeviceUseCaseProvider, updateFirmwareUseCaseProvider, multiDeviceAutoConfigBeforeOnboardingUseCaseProvider, getInstallationOwnerUseCaseProvider);
  }

  // Bypasses the providers and forwards values that are already resolved straight to the view
  // model constructor. A caller holding all eleven values can therefore build the view model
  // without any Provider.
  public static DevicesListToOnboardingViewModel newInstance(UIMapper uiMapper,
      DataMapper dataMapper, MultiOnboardingMapping onboardingMapping,
      NavigationArguments navigationArguments,
      GetDeviceIdentificationInstallationUseCase getDeviceIdentificationInstallationUseCase,
      RequestAccessToInstallationUseCase requestAccessToInstallationUseCase,
      GetMultiUpdatesFirmwareUseCase getMultiUpdatesFirmwareUseCase,
      MultipleOnboardingDeviceUseCase multipleOnboardingDeviceUseCase,
      UpdateFirmwareUseCase updateFirmwareUseCase,
      MultiDeviceAutoConfigBeforeOnboardingUseCase multiDeviceAutoConfigBeforeOnboardingUseCase,
      GetInstallationOwnerUseCase getInstallationOwnerUseCase) {
    return new DevicesListToOnboardingViewModel(uiMapper, dataMapper, onboardingMapping, navigationArguments, getDeviceIdentificationInstallationUseCase, requestAccessToInstallationUseCase, getMultiUpdatesFirmwareUseCase, multipleOnboardingDeviceUseCase, updateFirmwareUseCase, multiDeviceAutoConfigBeforeOnboardingUseCase, getInstallationOwnerUseCase);
  }
}
