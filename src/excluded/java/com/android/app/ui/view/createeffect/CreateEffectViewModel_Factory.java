/*
 * Builds CreateEffectViewModel instances for Hilt's view-model factory. The five providers are
 * stored when the factory is built, and nothing is resolved until get() runs. get() takes one
 * value from each provider and passes it to the view model's constructor, so every call to get()
 * returns a new view model.
 */
package com.android.app.ui.view.createeffect;

import androidx.lifecycle.SavedStateHandle;

import com.android.app.repository.DeviceRepository;
import com.android.app.repository.LayoutRepository;
import com.android.app.repository.ShaderRepository;
import com.android.app.usecase.GetEffectConfigUseCase;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class CreateEffectViewModel_Factory implements Factory<CreateEffectViewModel> {
  /**
   * Supplies the SavedStateHandle for the view model being created, so the view model can read and
   * write state that outlives process recreation.
   */
  private final Provider<SavedStateHandle> stateProvider;

  private final Provider<DeviceRepository> deviceRepositoryProvider;

  private final Provider<ShaderRepository> shaderRepositoryProvider;

  private final Provider<LayoutRepository> layoutRepositoryProvider;

  private final Provider<GetEffectConfigUseCase> getEffectConfigUseCaseProvider;

  public CreateEffectViewModel_Factory(Provider<SavedStateHandle> stateProvider,
      Provider<DeviceRepository> deviceRepositoryProvider,
      Provider<ShaderRepository> shaderRepositoryProvider,
      Provider<LayoutRepository> layoutRepositoryProvider,
      Provider<GetEffectConfigUseCase> getEffectConfigUseCaseProvider) {
    this.stateProvider = stateProvider;
    this.deviceRepositoryProvider = deviceRepositoryProvider;
    this.shaderRepositoryProvider = shaderRepositoryProvider;
    this.layoutRepositoryProvider = layoutRepositoryProvider;
    this.getEffectConfigUseCaseProvider = getEffectConfigUseCaseProvider;
  }

  @Override
  public CreateEffectViewModel get() {
    // Providers are queried in the constructor's parameter order; if any get() throws, no view
    // model is built.
    return newInstance(stateProvider.get(), deviceRepositoryProvider.get(), shaderRepositoryProvider.get(), layoutRepositoryProvider.get(), getEffectConfigUseCaseProvider.get());
  }

  public static CreateEffectViewModel_Factory create(Provider<SavedStateHandle> stateProvider,
      Provider<DeviceRepository> deviceRepositoryProvider,
      Provider<ShaderRepository> shaderRepositoryProvider,
      Provider<LayoutRepository> layoutRepositoryProvider,
      Provider<GetEffectConfigUseCase> getEffectConfigUseCaseProvider) {
    // Static way to build the factory; it only wraps the providers and resolves none of them.
    return new CreateEffectViewModel_Factory(stateProvider, deviceRepositoryProvider, shaderRepositoryProvider, layoutRepositoryProvider, getEffectConfigUseCaseProvider);
  }

  /**
   * Builds the view model from values already resolved, with no providers involved. Callers that
   * hold the dependencies can use this without creating a factory.
   */
  public static CreateEffectViewModel newInstance(SavedStateHandle state,
      DeviceRepository deviceRepository, ShaderRepository shaderRepository,
      LayoutRepository layoutRepository, GetEffectConfigUseCase getEffectConfigUseCase) {
    return new CreateEffectViewModel(state, deviceRepository, shaderRepository, layoutRepository, getEffectConfigUseCase);
  }
}
