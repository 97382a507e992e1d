/*
 * Creates UpdateFirmwareViewModel for dependency injection from four providers: the UI mapper, the
 * navigation arguments, the firmware update use case and the data mapper. Each get call takes one
 * value from every provider and hands them to newInstance, which passes them to the view model
 * constructor in that same order. The static create builds the factory from providers, and
 * newInstance builds the view model from ready values.
 */
package com.dorvonix.features.updatefirmware;

import com.android.app.usecase.UpdateFirmwareUseCase;
import com.dorvonix.mappers.DataMapper;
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
public final class UpdateFirmwareViewModel_Factory implements Factory<UpdateFirmwareViewModel> {
  /**
   * All four provider fields are set once in the constructor and never reassigned, so one factory
   * can serve any number of get calls.
   */
  private final Provider<UIMapper> uiMapperProvider;

  private final Provider<NavigationArguments> navigationArgumentsProvider;

  private final Provider<UpdateFirmwareUseCase> updateFirmwareUseCaseProvider;

  private final Provider<DataMapper> dataMapperProvider;

  public UpdateFirmwareViewModel_Factory(Provider<UIMapper> uiMapperProvider,
      Provider<NavigationArguments> navigationArgumentsProvider,
      Provider<UpdateFirmwareUseCase> updateFirmwareUseCaseProvider,
      Provider<DataMapper> dataMapperProvider) {
    this.uiMapperProvider = uiMapperProvider;
    this.navigationArgumentsProvider = navigationArgumentsProvider;
    this.updateFirmwareUseCaseProvider = updateFirmwareUseCaseProvider;
    this.dataMapperProvider = dataMapperProvider;
  }

  @Override
  public UpdateFirmwareViewModel get() {
    // Every provider is queried on every call and nothing is cached, so each call constructs a new
    // view model. Whether the arguments are shared depends only on the providers.
    return newInstance(uiMapperProvider.get(), navigationArgumentsProvider.get(), updateFirmwareUseCaseProvider.get(), dataMapperProvider.get());
  }

  public static UpdateFirmwareViewModel_Factory create(Provider<UIMapper> uiMapperProvider,
      Provider<NavigationArguments> navigationArgumentsProvider,
      Provider<UpdateFirmwareUseCase> updateFirmwareUseCaseProvider,
      Provider<DataMapper> dataMapperProvider) {
    return new UpdateFirmwareViewModel_Factory(uiMapperProvider, navigationArgumentsProvider, updateFirmwareUseCaseProvider, dataMapperProvider);
  }

  public static UpdateFirmwareViewModel newInstance(UIMapper uiMapper,
      NavigationArguments navigationArguments, UpdateFirmwareUseCase updateFirmwareUseCase,
      DataMapper dataMapper) {
    return new UpdateFirmwareViewModel(uiMapper, navigationArguments, updateFirmwareUseCase, dataMapper);
  }
}
