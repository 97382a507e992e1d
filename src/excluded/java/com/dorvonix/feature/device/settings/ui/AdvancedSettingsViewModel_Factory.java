/*
 * Builds AdvancedSettingsViewModel instances for the dependency graph. The factory is constructed,
 * usually through create, with twelve Providers, one for each view-model dependency, and keeps
 * them unresolved. Each get call asks every provider for its current value and hands all twelve
 * results, in constructor order, to newInstance, which calls the view-model constructor. Because
 * resolution happens on each get call, whether two view models share a dependency depends on how
 * that provider is bound, not on this factory.
 */
package com.dorvonix.feature.device.settings.ui;

import androidx.lifecycle.SavedStateHandle;

import com.android.app.repository.InstallationRepository;
import com.android.app.repository.LogRepository;
import com.dorvonix.common.ResourceProvider;
import com.dorvonix.feature.device.settings.mappers.MediaLightControlUiMapper;
import com.dorvonix.feature.device.settings.mappers.NetworkConfigUiMapper;
import com.dorvonix.feature.device.settings.validators.ArtNetDmxSettingsValidator;
import com.dorvonix.mappers.ObjectMapper;
import com.dorvonix.mappers.DorvonixNetworkDeviceMapper;
import com.dorvonix.network.device.repository.MediaLightControlLocalRepository;
import com.dorvonix.repository.DeviceNetworkConfigRepository;
import com.dorvonix.utility.NetworkUtils;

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
    "KotlinInternalInJava",
    "cast"
})
public final class AdvancedSettingsViewModel_Factory implements Factory<AdvancedSettingsViewModel> {
  // The twelve provider fields match the view-model constructor parameters one to one. Adding or
  // removing a constructor dependency needs a matching field, a constructor parameter and an
  // argument in get, create and newInstance, each in the same position.
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private final Provider<InstallationRepository> installationRepositoryProvider;

  private final Provider<DorvonixNetworkDeviceMapper> networkDeviceMapperProvider;

  private final Provider<DeviceNetworkConfigRepository> deviceNetworkRepositoryProvider;

  private final Provider<LogRepository> logRepositoryProvider;

  // Unlike the other fields, this name has no Provider suffix, but it still holds a Provider of
  // ResourceProvider, which get resolves on each call.
  private final Provider<ResourceProvider> resourceProvider;

  private final Provider<NetworkUtils> networkUtilsProvider;

  private final Provider<NetworkConfigUiMapper> networkConfigUiMapperProvider;

  private final Provider<ArtNetDmxSettingsValidator> artNetDmxSettingsValidatorProvider;

  private final Provider<MediaLightControlLocalRepository> mediaLightControlLocalRepositoryProvider;

  private final Provider<ObjectMapper> objectMapperProvider;

  private final Provider<MediaLightControlUiMapper> mediaLightControlUiMapperProvider;

  // The constructor only stores the providers and resolves none of them, so building the factory
  // does not create any repository, mapper or validator.
  public AdvancedSettingsViewModel_Factory(Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<InstallationRepository> installationRepositoryProvider,
      Provider<DorvonixNetworkDeviceMapper> networkDeviceMapperProvider,
      Provider<DeviceNetworkConfigRepository> deviceNetworkRepositoryProvider,
      Provider<LogRepository> logRepositoryProvider, Provider<ResourceProvider> resourceProvider,
      Provider<NetworkUtils> networkUtilsProvider,
      Provider<NetworkConfigUiMapper> networkConfigUiMapperProvider,
      Provider<ArtNetDmxSettingsValidator> artNetDmxSettingsValidatorProvider,
      Provider<MediaLightControlLocalRepository> mediaLightControlLocalRepositoryProvider,
      Provider<ObjectMapper> objectMapperProvider,
      Provider<MediaLightControlUiMapper> mediaLightControlUiMapperProvider) {
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.installationRepositoryProvider = installationRepositoryProvider;
    this.networkDeviceMapperProvider = networkDeviceMapperProvider;
    this.deviceNetworkRepositoryProvider = deviceNetworkRepositoryProvider;
    this.logRepositoryProvider = logRepositoryProvider;
    this.resourceProvider = resourceProvider;
    this.networkUtilsProvider = networkUtilsProvider;
    this.networkConfigUiMapperProvider = networkConfigUiMapperProvider;
    this.artNetDmxSettingsValidatorProvider = artNetDmxSettingsValidatorProvider;
    this.mediaLightControlLocalRepositoryProvider = mediaLightControlLocalRepositoryProvider;
    this.objectMapperProvider = objectMapperProvider;
    this.mediaLightControlUiMapperProvider = mediaLightControlUiMapperProvider;
  }

  @Override
  public AdvancedSettingsViewModel get() {
    // All twelve providers are resolved left to right, as Java evaluates arguments, before the
    // view model is built. A provider that throws stops creation before the constructor runs, and
    // any providers already resolved have done their work.
    return newInstance(savedStateHandleProvider.get(), installationRepositoryProvider.get(), networkDeviceMapperProvider.get(), deviceNetworkRepositoryProvider.get(), logRepositoryProvider.get(), resourceProvider.get(), networkUtilsProvider.get(), networkConfigUiMapperProvider.get(), artNetDmxSettingsValidatorProvider.get(), mediaLightControlLocalRepositoryProvider.get(), objectMapperProvider.get(), mediaLightControlUiMapperProvider.get());
  }

  // Static entry point that wraps the given providers in a new factory. Unlike the no-argument
  // factories in this package, it returns a distinct object on each call because the factory
  // carries state.
  public static AdvancedSettingsViewModel_Factory create(
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<InstallationRepository> installationRepositoryProvider,
      Provider<DorvonixNetworkDeviceMapper> networkDeviceMapperProvider,
      Provider<DeviceNetworkConfigRepository> deviceNetworkRepositoryProvider,
      Provider<LogRepository> logRepositoryProvider, Provider<ResourceProvider> resourceProvider,
      Provider<NetworkUtils> networkUtilsProvider,
      Provider<NetworkConfigUiMapper> networkConfigUiMapperProvider,
      Provider<ArtNetDmxSettingsValidator> artNetDmxSettingsValidatorProvider,
      Provider<MediaLightControlLocalRepository> mediaLightControlLocalRepositoryProvider,
      Provider<ObjectMapper> objectMapperProvider,
      Provider<MediaLightControlUiMapper> mediaLightControlUiMapperProvider) {
    return new AdvancedSettingsViewModel_Factory(savedStateHandleProvider, installationRepositoryProvider, networkDeviceMapperProvider, deviceNetworkRepositoryProvider, logRepositoryProvider, resourceProvider, networkUtilsProvider, networkConfigUiMapperProvider, artNetDmxSettingsValidatorProvider, mediaLightControlLocalRepositoryProvider, objectMapperProvider, mediaLightControlUiMapperProvider);
  }

  // Builds the view model directly from dependencies that are already resolved, bypassing the
  // providers. get delegates here, so this is the only place in the factory where the constructor
  // is called.
  public static AdvancedSettingsViewModel newInstance(SavedStateHandle savedStateHandle,
      InstallationRepository installationRepository,
      DorvonixNetworkDeviceMapper networkDeviceMapper,
      DeviceNetworkConfigRepository deviceNetworkRepository, LogRepository logRepository,
      ResourceProvider resourceProvider, NetworkUtils networkUtils,
      NetworkConfigUiMapper networkConfigUiMapper, ArtNetDmxSettingsValidator artNetDmxSettingsValidator,
      MediaLightControlLocalRepository mediaLightControlLocalRepository, ObjectMapper objectMapper,
      MediaLightControlUiMapper mediaLightControlUiMapper) {
    // Arguments pass straight through with no null checks, so a null dependency reaches the
    // view-model constructor unchanged.
    return new AdvancedSettingsViewModel(savedStateHandle, installationRepository, networkDeviceMapper, deviceNetworkRepository, logRepository, resourceProvider, networkUtils, networkConfigUiMapper, artNetDmxSettingsValidator, mediaLightControlLocalRepository, objectMapper, mediaLightControlUiMapper);
  }
}
