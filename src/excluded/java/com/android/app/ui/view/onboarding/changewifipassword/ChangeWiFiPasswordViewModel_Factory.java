/*
 * Builds ChangeWiFiPasswordViewModel instances for Dagger from three providers: a
 * SavedStateHandle, a DeviceNetworkConfigRepository and a DorvonixNetworkDeviceMapper. The static
 * create method wraps the providers once. Each get call then pulls a value from every provider and
 * hands the values to newInstance, which passes them to the constructor in the same order.
 */
package com.android.app.ui.view.onboarding.changewifipassword;

import androidx.lifecycle.SavedStateHandle;

import com.dorvonix.mappers.DorvonixNetworkDeviceMapper;
import com.dorvonix.repository.DeviceNetworkConfigRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class ChangeWiFiPasswordViewModel_Factory implements Factory<ChangeWiFiPasswordViewModel> {
  /**
   * Providers are held rather than values, so each get resolves its dependencies at that moment,
   * in whatever scope the graph binds them.
   */
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private final Provider<DeviceNetworkConfigRepository> deviceNetworkConfigRepositoryProvider;

  private final Provider<DorvonixNetworkDeviceMapper> networkDeviceMapperProvider;

  public ChangeWiFiPasswordViewModel_Factory(
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<DeviceNetworkConfigRepository> deviceNetworkConfigRepositoryProvider,
      Provider<DorvonixNetworkDeviceMapper> networkDeviceMapperProvider) {
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.deviceNetworkConfigRepositoryProvider = deviceNetworkConfigRepositoryProvider;
    this.networkDeviceMapperProvider = networkDeviceMapperProvider;
  }

  @Override
  public ChangeWiFiPasswordViewModel get() {
    // Argument order must match newInstance and the view model constructor. The three parameter
    // types differ, so a swap fails to compile rather than binding the wrong dependency.
    return newInstance(savedStateHandleProvider.get(), deviceNetworkConfigRepositoryProvider.get(), networkDeviceMapperProvider.get());
  }

  public static ChangeWiFiPasswordViewModel_Factory create(
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<DeviceNetworkConfigRepository> deviceNetworkConfigRepositoryProvider,
      Provider<DorvonixNetworkDeviceMapper> networkDeviceMapperProvider) {
    return new ChangeWiFiPasswordViewModel_Factory(savedStateHandleProvider, deviceNetworkConfigRepositoryProvider, networkDeviceMapperProvider);
  }

  /**
   * Static path that skips the providers, for callers that already hold the three dependencies.
   */
  public static ChangeWiFiPasswordViewModel newInstance(SavedStateHandle savedStateHandle,
      DeviceNetworkConfigRepository deviceNetworkConfigRepository,
      DorvonixNetworkDeviceMapper networkDeviceMapper) {
    return new ChangeWiFiPasswordViewModel(savedStateHandle, deviceNetworkConfigRepository, networkDeviceMapper);
  }
}
