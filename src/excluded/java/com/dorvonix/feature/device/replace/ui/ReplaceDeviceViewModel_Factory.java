/*
 * Builds ReplaceDeviceViewModel instances from eight providers: the saved-state handle, the
 * device, installation and user repositories, the object-lookup and replace use cases, the
 * resource provider and the UI mapper. The constructor and create() only store the providers, and
 * nothing is resolved until get() runs. get() pulls one value from every provider and hands them
 * to newInstance(). newInstance() is the only place here that calls the view model constructor, so
 * callers that already hold the values can skip the providers.
 */
package com.dorvonix.feature.device.replace.ui;

import androidx.lifecycle.SavedStateHandle;

import com.android.app.repository.DeviceRepository;
import com.android.app.repository.InstallationRepository;
import com.android.app.repository.UserRepository;
import com.android.app.usecase.installations.objects.GetObjectUseCase;
import com.dorvonix.common.ResourceProvider;
import com.dorvonix.feature.device.replace.mapper.ReplaceDeviceUiMapper;
import com.dorvonix.feature.device.replace.usecase.ReplaceDeviceUseCase;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class ReplaceDeviceViewModel_Factory implements Factory<ReplaceDeviceViewModel> {
  /**
   * Supplies the per-screen saved state; it is read fresh in each get(), so each view model
   * receives whatever handle this provider returns at that time.
   */
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private final Provider<DeviceRepository> deviceRepositoryProvider;

  private final Provider<GetObjectUseCase> getObjectUseCaseProvider;

  private final Provider<ReplaceDeviceUseCase> replaceDeviceUseCaseProvider;

  private final Provider<InstallationRepository> installationsRepositoryProvider;

  private final Provider<UserRepository> userRepositoryProvider;

  private final Provider<ResourceProvider> resourceProvider;

  private final Provider<ReplaceDeviceUiMapper> replaceDeviceUiMapperProvider;

  /**
   * Only stores the providers and calls none of them, so a provider whose value is not yet
   * available does not make construction fail.
   */
  public ReplaceDeviceViewModel_Factory(Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<DeviceRepository> deviceRepositoryProvider,
      Provider<GetObjectUseCase> getObjectUseCaseProvider,
      Provider<ReplaceDeviceUseCase> replaceDeviceUseCaseProvider,
      Provider<InstallationRepository> installationsRepositoryProvider,
      Provider<UserRepository> userRepositoryProvider,
      Provider<ResourceProvider> resourceProvider,
      Provider<ReplaceDeviceUiMapper> replaceDeviceUiMapperProvider) {
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.deviceRepositoryProvider = deviceRepositoryProvider;
    this.getObjectUseCaseProvider = getObjectUseCaseProvider;
    this.replaceDeviceUseCaseProvider = replaceDeviceUseCaseProvider;
    this.installationsRepositoryProvider = installationsRepositoryProvider;
    this.userRepositoryProvider = userRepositoryProvider;
    this.resourceProvider = resourceProvider;
    this.replaceDeviceUiMapperProvider = replaceDeviceUiMapperProvider;
  }

  @Override
  public ReplaceDeviceViewModel get() {
    // Each provider is called once per get(), in parameter order, and a new view model is built
    // every time; whether the dependencies themselves are shared depends on each provider's own
    // binding.
    return newInstance(savedStateHandleProvider.get(), deviceRepositoryProvider.get(), getObjectUseCaseProvider.get(), replaceDeviceUseCaseProvider.get(), installationsRepositoryProvider.get(), userRepositoryProvider.get(), resourceProvider.get(), replaceDeviceUiMapperProvider.get());
  }

  /**
   * Static entry point equivalent to the constructor; each call returns a distinct factory, unlike
   * the shared-instance factories that take no providers.
   */
  public static ReplaceDeviceViewModel_Factory create(
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<DeviceRepository> deviceRepositoryProvider,
      Provider<GetObjectUseCase> getObjectUseCaseProvider,
      Provider<ReplaceDeviceUseCase> replaceDeviceUseCaseProvider,
      Provider<InstallationRepository> installationsRepositoryProvider,
      Provider<UserRepository> userRepositoryProvider,
      Provider<ResourceProvider> resourceProvider,
      Provider<ReplaceDeviceUiMapper> replaceDeviceUiMapperProvider) {
    return new ReplaceDeviceViewModel_Factory(savedStateHandleProvider, deviceRepositoryProvider, getObjectUseCaseProvider, replaceDeviceUseCaseProvider, installationsRepositoryProvider, userRepositoryProvider, resourceProvider, replaceDeviceUiMapperProvider);
  }

  /**
   * Argument order here must match the ReplaceDeviceViewModel constructor's parameter order, which
   * is also the order in which get() resolves the providers.
   */
  public static ReplaceDeviceViewModel newInstance(SavedStateHandle savedStateHandle,
      DeviceRepository deviceRepository, GetObjectUseCase getObjectUseCase,
      ReplaceDeviceUseCase replaceDeviceUseCase,
      InstallationRepository installationsRepository, UserRepository userRepository,
      ResourceProvider resourceProvider, ReplaceDeviceUiMapper replaceDeviceUiMapper) {
    return new ReplaceDeviceViewModel(savedStateHandle, deviceRepository, getObjectUseCase, replaceDeviceUseCase, installationsRepository, userRepository, resourceProvider, replaceDeviceUiMapper);
  }
}
