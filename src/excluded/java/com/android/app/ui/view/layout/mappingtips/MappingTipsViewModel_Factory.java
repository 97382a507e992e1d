/*
 * Builds MappingTipsViewModel from five providers: a SavedStateHandle and four use cases. get
 * resolves each provider in constructor-argument order and passes the values to newInstance, the
 * only place the constructor is called. create is a static equivalent of the constructor. Nothing
 * is cached, so every get call returns a new view model and asks every provider again.
 */
package com.android.app.ui.view.layout.mappingtips;

import androidx.lifecycle.SavedStateHandle;

import com.android.app.usecase.DeviceAutoConfigUseCase;
import com.android.app.usecase.DeviceUpdateUseCase;
import com.android.app.usecase.RestoreAnimationUseCase;
import com.android.app.usecase.installations.objects.GetObjectUseCase;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class MappingTipsViewModel_Factory implements Factory<MappingTipsViewModel> {
  private final Provider<SavedStateHandle> stateProvider;

  private final Provider<DeviceUpdateUseCase> deviceUpdateUseCaseProvider;

  private final Provider<RestoreAnimationUseCase> restoreAnimationUseCaseProvider;

  private final Provider<DeviceAutoConfigUseCase> deviceAutoConfigUseCaseProvider;

  private final Provider<GetObjectUseCase> getObjectUseCaseProvider;

  public MappingTipsViewModel_Factory(Provider<SavedStateHandle> stateProvider,
      Provider<DeviceUpdateUseCase> deviceUpdateUseCaseProvider,
      Provider<RestoreAnimationUseCase> restoreAnimationUseCaseProvider,
      Provider<DeviceAutoConfigUseCase> deviceAutoConfigUseCaseProvider,
      Provider<GetObjectUseCase> getObjectUseCaseProvider) {
    this.stateProvider = stateProvider;
    this.deviceUpdateUseCaseProvider = deviceUpdateUseCaseProvider;
    this.restoreAnimationUseCaseProvider = restoreAnimationUseCaseProvider;
    this.deviceAutoConfigUseCaseProvider = deviceAutoConfigUseCaseProvider;
    this.getObjectUseCaseProvider = getObjectUseCaseProvider;
  }

  @Override
  public MappingTipsViewModel get() {
    // Providers are read left to right, starting with state, so one that throws stops the later
    // ones from being asked. The argument order must match MappingTipsViewModel's constructor.
    return newInstance(stateProvider.get(), deviceUpdateUseCaseProvider.get(), restoreAnimationUseCaseProvider.get(), deviceAutoConfigUseCaseProvider.get(), getObjectUseCaseProvider.get());
  }

  /**
   * Takes the providers in the same order as the constructor and simply forwards them to it.
   */
  public static MappingTipsViewModel_Factory create(Provider<SavedStateHandle> stateProvider,
      Provider<DeviceUpdateUseCase> deviceUpdateUseCaseProvider,
      Provider<RestoreAnimationUseCase> restoreAnimationUseCaseProvider,
      Provider<DeviceAutoConfigUseCase> deviceAutoConfigUseCaseProvider,
      Provider<GetObjectUseCase> getObjectUseCaseProvider) {
    return new MappingTipsViewModel_Factory(stateProvider, deviceUpdateUseCaseProvider, restoreAnimationUseCaseProvider, deviceAutoConfigUseCaseProvider, getObjectUseCaseProvider);
  }

  /**
   * Static, so callers that already hold instances can build the view model without providers. A
   * new constructor parameter needs matching changes here, in the fields, in the constructor, in
   * create and in get.
   */
  public static MappingTipsViewModel newInstance(SavedStateHandle state,
      DeviceUpdateUseCase deviceUpdateUseCase, RestoreAnimationUseCase restoreAnimationUseCase,
      DeviceAutoConfigUseCase deviceAutoConfigUseCase, GetObjectUseCase getObjectUseCase) {
    return new MappingTipsViewModel(state, deviceUpdateUseCase, restoreAnimationUseCase, deviceAutoConfigUseCase, getObjectUseCase);
  }
}
