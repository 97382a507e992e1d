/*
 * Builds MappingViewModel instances from fifteen injected dependencies. create() wraps one
 * Provider per constructor argument in a new factory. Each get() then asks every provider for a
 * value, in declaration order, and hands the values to newInstance, which calls the
 * MappingViewModel constructor directly. newInstance can also be called on its own when the
 * arguments are already at hand, with no providers involved.
 */
package com.android.app.ui.view.mapping;

import android.app.Application;

import androidx.lifecycle.SavedStateHandle;

import com.android.app.datasource.DeviceClientStore;
import com.android.app.datasource.DeviceLocalDataSource;
import com.android.app.datasource.api.mapper.CoordinateMapper;
import com.android.app.datasource.api.mapper.EffectSettingsMapper;
import com.android.app.repository.CloudRepository;
import com.android.app.repository.DeviceRepository;
import com.android.app.usecase.FetchMaxSupportedLedUseCase;
import com.android.app.usecase.GetLedConfigUseCase;
import com.android.app.usecase.SetLedConfigForSquareUseCase;
import com.android.app.usecase.SetLedModeWithPreviousUseCase;
import com.android.app.usecase.installations.objects.GetObjectUseCase;
import com.android.app.usecase.mapping.ConfirmMappingUseCase;
import com.dorvonix.mapping.MappingManager;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class MappingViewModel_Factory implements Factory<MappingViewModel> {
  /**
   * There is one provider per MappingViewModel constructor parameter. They are kept unresolved, so
   * dependencies are fetched only when get() runs, not when the factory is built.
   */
  private final Provider<Application> contextProvider;

  private final Provider<SavedStateHandle> stateProvider;

  private final Provider<DeviceClientStore> deviceClientStoreProvider;

  private final Provider<DeviceRepository> deviceRepositoryProvider;

  private final Provider<SetLedModeWithPreviousUseCase> setLedModeWithPreviousUseCaseProvider;

  private final Provider<CloudRepository> cloudRepositoryProvider;

  private final Provider<SetLedConfigForSquareUseCase> setLedConfigForSquareUseCaseProvider;

  private final Provider<GetLedConfigUseCase> getLedConfigUseCaseProvider;

  private final Provider<MappingManager> mappingManagerProvider;

  private final Provider<DeviceLocalDataSource> deviceLocalDataSourceProvider;

  private final Provider<CoordinateMapper> coordinateMapperProvider;

  private final Provider<EffectSettingsMapper> effectSettingsMapperProvider;

  private final Provider<ConfirmMappingUseCase> confirmMappingUseCaseProvider;

  private final Provider<GetObjectUseCase> getObjectUseCaseProvider;

  private final Provider<FetchMaxSupportedLedUseCase> fetchMaxSupportedLedUseCaseProvider;

  /**
   * Only stores the providers and never calls them, so building the factory creates no dependency.
   * Its parameter order matches the one create() forwards.
   */
  public MappingViewModel_Factory(Provider<Application> contextProvider,
      Provider<SavedStateHandle> stateProvider,
      Provider<DeviceClientStore> deviceClientStoreProvider,
      Provider<DeviceRepository> deviceRepositoryProvider,
      Provider<SetLedModeWithPreviousUseCase> setLedModeWithPreviousUseCaseProvider,
      Provider<CloudRepository> cloudRepositoryProvider,
      Provider<SetLedConfigForSquareUseCase> setLedConfigForSquareUseCaseProvider,
      Provider<GetLedConfigUseCase> getLedConfigUseCaseProvider,
      Provider<MappingManager> mappingManagerProvider,
      Provider<DeviceLocalDataSource> deviceLocalDataSourceProvider,
      Provider<CoordinateMapper> coordinateMapperProvider,
      Provider<EffectSettingsMapper> effectSettingsMapperProvider,
      Provider<ConfirmMappingUseCase> confirmMappingUseCaseProvider,
      Provider<GetObjectUseCase> getObjectUseCaseProvider,
      Provider<FetchMaxSupportedLedUseCase> fetchMaxSupportedLedUseCaseProvider) {
    // These are plain assignments. A null provider is accepted here and only fails, with a
    // NullPointerException, when get() calls it.
    this.contextProvider = contextProvider;
    this.stateProvider = stateProvider;
    this.deviceClientStoreProvider = deviceClientStoreProvider;
    this.deviceRepositoryProvider = deviceRepositoryProvider;
    this.setLedModeWithPreviousUseCaseProvider = setLedModeWithPreviousUseCaseProvider;
    this.cloudRepositoryProvider = cloudRepositoryProvider;
    this.setLedConfigForSquareUseCaseProvider = setLedConfigForSquareUseCaseProvider;
    this.getLedConfigUseCaseProvider = getLedConfigUseCaseProvider;
    this.mappingManagerProvider = mappingManagerProvider;
    this.deviceLocalDataSourceProvider = deviceLocalDataSourceProvider;
    this.coordinateMapperProvider = coordinateMapperProvider;
    this.effectSettingsMapperProvider = effectSettingsMapperProvider;
    this.confirmMappingUseCaseProvider = confirmMappingUseCaseProvider;
    this.getObjectUseCaseProvider = getObjectUseCaseProvider;
    this.fetchMaxSupportedLedUseCaseProvider = fetchMaxSupportedLedUseCaseProvider;
  }

  /**
   * Each call resolves all fifteen providers again and constructs a new MappingViewModel. Whether
   * the dependencies themselves are shared between view models depends on how each provider is
   * bound.
   */
  @Override
  public MappingViewModel get() {
    // Arguments follow the positional order of newInstance: the Application goes in as the context
    // parameter and the SavedStateHandle as state. A provider that throws aborts the whole
    // construction.
    return newInstance(contextProvider.get(), stateProvider.get(), deviceClientStoreProvider.get(), deviceRepositoryProvider.get(), setLedModeWithPreviousUseCaseProvider.get(), cloudRepositoryProvider.get(), setLedConfigForSquareUseCaseProvider.get(), getLedConfigUseCaseProvider.get(), mappingManagerProvider.get(), deviceLocalDataSourceProvider.get(), coordinateMapperProvider.get(), effectSettingsMapperProvider.get(), confirmMappingUseCaseProvider.get(), getObjectUseCaseProvider.get(), fetchMaxSupportedLedUseCaseProvider.get());
  }

  /**
   * Static entry point that only forwards the providers to the constructor, so every call returns
   * a new factory object.
   */
  public static MappingViewModel_Factory create(Provider<Application> contextProvider,
      Provider<SavedStateHandle> stateProvider,
      Provider<DeviceClientStore> deviceClientStoreProvider,
      Provider<DeviceRepository> deviceRepositoryProvider,
      Provider<SetLedModeWithPreviousUseCase> setLedModeWithPreviousUseCaseProvider,
      Provider<CloudRepository> cloudRepositoryProvider,
      Provider<SetLedConfigForSquareUseCase> setLedConfigForSquareUseCaseProvider,
      Provider<GetLedConfigUseCase> getLedConfigUseCaseProvider,
      Provider<MappingManager> mappingManagerProvider,
      Provider<DeviceLocalDataSource> deviceLocalDataSourceProvider,
      Provider<CoordinateMapper> coordinateMapperProvider,
      Provider<EffectSettingsMapper> effectSettingsMapperProvider,
      Provider<ConfirmMappingUseCase> confirmMappingUseCaseProvider,
      Provider<GetObjectUseCase> getObjectUseCaseProvider,
      Provider<FetchMaxSupportedLedUseCase> fetchMaxSupportedLedUseCaseProvider) {
    return new MappingViewModel_Factory(contextProvider, stateProvider, deviceClientStoreProvider, deviceRepositoryProvider, setLedModeWithPreviousUseCaseProvider, cloudRepositoryProvider, setLedConfigForSquareUseCaseProvider, getLedConfigUseCaseProvider, mappingManagerProvider, deviceLocalDataSourceProvider, coordinateMapperProvider, effectSettingsMapperProvider, confirmMappingUseCaseProvider, getObjectUseCaseProvider, fetchMaxSupportedLedUseCaseProvider);
  }

  /**
   * Does no lookups or null checks of its own; each argument goes straight to the MappingViewModel
   * constructor. A caller holding the dependencies can therefore build the view model without any
   * providers.
   */
  public static MappingViewModel newInstance(Application context, SavedStateHandle state,
      DeviceClientStore deviceClientStore, DeviceRepository deviceRepository,
      SetLedModeWithPreviousUseCase setLedModeWithPreviousUseCase,
      CloudRepository cloudRepository, SetLedConfigForSquareUseCase setLedConfigForSquareUseCase,
      GetLedConfigUseCase getLedConfigUseCase, MappingManager mappingManager,
      DeviceLocalDataSource deviceLocalDataSource, CoordinateMapper coordinateMapper,
      EffectSettingsMapper effectSettingsMapper, ConfirmMappingUseCase confirmMappingUseCase,
      GetObjectUseCase getObjectUseCase, FetchMaxSupportedLedUseCase fetchMaxSupportedLedUseCase) {
    // Argument order mirrors the MappingViewModel constructor signature.
    return new MappingViewModel(context, state, deviceClientStore, deviceRepository, setLedModeWithPreviousUseCase, cloudRepository, setLedConfigForSquareUseCase, getLedConfigUseCase, mappingManager, deviceLocalDataSource, coordinateMapper, effectSettingsMapper, confirmMappingUseCase, getObjectUseCase, fetchMaxSupportedLedUseCase);
  }
}
