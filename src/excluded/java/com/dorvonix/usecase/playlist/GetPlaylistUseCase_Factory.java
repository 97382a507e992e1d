/*
 * Assembles GetPlaylistUseCase objects for Dagger from four providers: a DeviceRepository, a
 * PreferencesRepository, a GetPlaylistLocalUseCase and a GetPlaylistRuntimeUseCase. The last two
 * are use cases with factories of their own in this package, so one get() here can set off a chain
 * of construction if the providers are bound to those factories. Each get() resolves all four
 * providers in argument order before the constructor runs.
 */
package com.dorvonix.usecase.playlist;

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
public final class GetPlaylistUseCase_Factory implements Factory<GetPlaylistUseCase> {
  private final Provider<DeviceRepository> deviceRepositoryProvider;

  private final Provider<PreferencesRepository> preferencesRepositoryProvider;

  /**
   * Resolved per get(), so each GetPlaylistUseCase receives whatever this provider yields at that
   * moment rather than an object captured when the factory was created.
   */
  private final Provider<GetPlaylistLocalUseCase> getPlaylistLocalUseCaseProvider;

  private final Provider<GetPlaylistRuntimeUseCase> getPlaylistRuntimeUseCaseProvider;

  public GetPlaylistUseCase_Factory(Provider<DeviceRepository> deviceRepositoryProvider,
      Provider<PreferencesRepository> preferencesRepositoryProvider,
      Provider<GetPlaylistLocalUseCase> getPlaylistLocalUseCaseProvider,
      Provider<GetPlaylistRuntimeUseCase> getPlaylistRuntimeUseCaseProvider) {
    this.deviceRepositoryProvider = deviceRepositoryProvider;
    this.preferencesRepositoryProvider = preferencesRepositoryProvider;
    this.getPlaylistLocalUseCaseProvider = getPlaylistLocalUseCaseProvider;
    this.getPlaylistRuntimeUseCaseProvider = getPlaylistRuntimeUseCaseProvider;
  }

  @Override
  public GetPlaylistUseCase get() {
    // If any provider throws, the ones before it have already run and no use case is returned; the
    // order is device repository, preferences repository, local use case, runtime use case.
    return newInstance(deviceRepositoryProvider.get(), preferencesRepositoryProvider.get(), getPlaylistLocalUseCaseProvider.get(), getPlaylistRuntimeUseCaseProvider.get());
  }

  public static GetPlaylistUseCase_Factory create(
      Provider<DeviceRepository> deviceRepositoryProvider,
      Provider<PreferencesRepository> preferencesRepositoryProvider,
      Provider<GetPlaylistLocalUseCase> getPlaylistLocalUseCaseProvider,
      Provider<GetPlaylistRuntimeUseCase> getPlaylistRuntimeUseCaseProvider) {
    return new GetPlaylistUseCase_Factory(deviceRepositoryProvider, preferencesRepositoryProvider, getPlaylistLocalUseCaseProvider, getPlaylistRuntimeUseCaseProvider);
  }

  public static GetPlaylistUseCase newInstance(DeviceRepository deviceRepository,
      PreferencesRepository preferencesRepository, GetPlaylistLocalUseCase getPlaylistLocalUseCase,
      GetPlaylistRuntimeUseCase getPlaylistRuntimeUseCase) {
    return new GetPlaylistUseCase(deviceRepository, preferencesRepository, getPlaylistLocalUseCase, getPlaylistRuntimeUseCase);
  }
}
