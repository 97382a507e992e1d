/*
 * Builds EffectWizardViewModel instances for Dagger. Each get() call pulls a value from each of
 * fifteen providers, passes fourteen to the constructor through newInstance, and then sets
 * UdpManager through the StreamingViewModel injector. Besides repositories and use cases, the view
 * model receives a SavedStateHandle, so it can read state saved for its owner, and a BufferBuilder
 * from the native compile tools. The providers are only stored when the factory is made. They are
 * resolved in get(), in the constructor's positional order, which create() and newInstance must
 * keep matching.
 */
package com.android.app.ui.view.createeffect.wizard;

import androidx.lifecycle.SavedStateHandle;

import com.android.app.datasource.DeviceLocalDataSource;
import com.android.app.manager.FirebaseManager;
import com.android.app.repository.CompileEffectsRepository;
import com.android.app.repository.DeviceAuthRepository;
import com.android.app.repository.DeviceRepository;
import com.android.app.repository.EffectsRepository;
import com.android.app.repository.LayoutRepository;
import com.android.app.repository.ShaderRepository;
import com.android.app.ui.view.base.StreamingViewModel_MembersInjector;
import com.android.app.usecase.GetEffectConfigUseCase;
import com.android.app.usecase.RestoreAnimationUseCase;
import com.android.app.usecase.SetLedModeWithPreviousUseCase;
import com.android.app.usecase.installations.objects.GetObjectUseCase;
import com.dorvonix.manager.UdpManager;
import com.dorvonix.tools.compile.effectsnative.BufferBuilder;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class EffectWizardViewModel_Factory implements Factory<EffectWizardViewModel> {
  private final Provider<DeviceAuthRepository> deviceAuthRepositoryProvider;

  private final Provider<SetLedModeWithPreviousUseCase> setLedModeUseCaseProvider;

  /**
   * Supplies the SavedStateHandle. It is resolved once per get(), so each view model receives the
   * handle the provider yields at that moment, not one fixed when the factory was made.
   */
  private final Provider<SavedStateHandle> stateProvider;

  private final Provider<DeviceLocalDataSource> deviceLocalDataSourceProvider;

  private final Provider<EffectsRepository> effectsRepositoryProvider;

  private final Provider<CompileEffectsRepository> compileEffectsRepositoryProvider;

  private final Provider<LayoutRepository> layoutRepositoryProvider;

  private final Provider<ShaderRepository> shaderRepositoryProvider;

  private final Provider<RestoreAnimationUseCase> restoreAnimationUseCaseProvider;

  private final Provider<GetEffectConfigUseCase> getEffectConfigUseCaseProvider;

  private final Provider<DeviceRepository> deviceRepositoryProvider;

  private final Provider<GetObjectUseCase> getObjectUseCaseProvider;

  /**
   * BufferBuilder from the native effects compile package; it reaches the constructor as the
   * nativeBufferBuilder argument.
   */
  private final Provider<BufferBuilder> nativeBufferBuilderProvider;

  private final Provider<FirebaseManager> firebaseManagerProvider;

  /**
   * Not a constructor argument: it is read only after construction, for member injection.
   */
  private final Provider<UdpManager> udpManagerProvider;

  /**
   * Stores the fifteen providers without calling them, so building the factory never creates any
   * dependency.
   */
  public EffectWizardViewModel_Factory(Provider<DeviceAuthRepository> deviceAuthRepositoryProvider,
      Provider<SetLedModeWithPreviousUseCase> setLedModeUseCaseProvider,
      Provider<SavedStateHandle> stateProvider,
      Provider<DeviceLocalDataSource> deviceLocalDataSourceProvider,
      Provider<EffectsRepository> effectsRepositoryProvider,
      Provider<CompileEffectsRepository> compileEffectsRepositoryProvider,
      Provider<LayoutRepository> layoutRepositoryProvider,
      Provider<ShaderRepository> shaderRepositoryProvider,
      Provider<RestoreAnimationUseCase> restoreAnimationUseCaseProvider,
      Provider<GetEffectConfigUseCase> getEffectConfigUseCaseProvider,
      Provider<DeviceRepository> deviceRepositoryProvider,
      Provider<GetObjectUseCase> getObjectUseCaseProvider,
      Provider<BufferBuilder> nativeBufferBuilderProvider,
      Provider<FirebaseManager> firebaseManagerProvider,
      Provider<UdpManager> udpManagerProvider) {
    this.deviceAuthRepositoryProvider = deviceAuthRepositoryProvider;
    this.setLedModeUseCaseProvider = setLedModeUseCaseProvider;
    this.stateProvider = stateProvider;
    this.deviceLocalDataSourceProvider = deviceLocalDataSourceProvider;
    this.effectsRepositoryProvider = effectsRepositoryProvider;
    this.compileEffectsRepositoryProvider = compileEffectsRepositoryProvider;
    this.layoutRepositoryProvider = layoutRepositoryProvider;
    this.shaderRepositoryProvider = shaderRepositoryProvider;
    this.restoreAnimationUseCaseProvider = restoreAnimationUseCaseProvider;
    this.getEffectConfigUseCaseProvider = getEffectConfigUseCaseProvider;
    this.deviceRepositoryProvider = deviceRepositoryProvider;
    this.getObjectUseCaseProvider = getObjectUseCaseProvider;
    this.nativeBufferBuilderProvider = nativeBufferBuilderProvider;
    this.firebaseManagerProvider = firebaseManagerProvider;
    this.udpManagerProvider = udpManagerProvider;
  }

  @Override
  public EffectWizardViewModel get() {
    // Provider calls follow the constructor's parameter order. If any provider throws, no view
    // model is returned and the later providers, including UdpManager, are never called.
    EffectWizardViewModel instance = newInstance(deviceAuthRepositoryProvider.get(), setLedModeUseCaseProvider.get(), stateProvider.get(), deviceLocalDataSourceProvider.get(), effectsRepositoryProvider.get(), compileEffectsRepositoryProvider.get(), layoutRepositoryProvider.get(), shaderRepositoryProvider.get(), restoreAnimationUseCaseProvider.get(), getEffectConfigUseCaseProvider.get(), deviceRepositoryProvider.get(), getObjectUseCaseProvider.get(), nativeBufferBuilderProvider.get(), firebaseManagerProvider.get());
    // The manager is set after the constructor returns, so EffectWizardViewModel's constructor
    // cannot rely on it; the setter used belongs to the StreamingViewModel base type's injector.
    StreamingViewModel_MembersInjector.injectUdpManager(instance, udpManagerProvider.get());
    return instance;
  }

  /**
   * Static entry point that wraps the providers in a new factory and resolves none of them.
   */
  public static EffectWizardViewModel_Factory create(
      Provider<DeviceAuthRepository> deviceAuthRepositoryProvider,
      Provider<SetLedModeWithPreviousUseCase> setLedModeUseCaseProvider,
      Provider<SavedStateHandle> stateProvider,
      Provider<DeviceLocalDataSource> deviceLocalDataSourceProvider,
      Provider<EffectsRepository> effectsRepositoryProvider,
      Provider<CompileEffectsRepository> compileEffectsRepositoryProvider,
      Provider<LayoutRepository> layoutRepositoryProvider,
      Provider<ShaderRepository> shaderRepositoryProvider,
      Provider<RestoreAnimationUseCase> restoreAnimationUseCaseProvider,
      Provider<GetEffectConfigUseCase> getEffectConfigUseCaseProvider,
      Provider<DeviceRepository> deviceRepositoryProvider,
      Provider<GetObjectUseCase> getObjectUseCaseProvider,
      Provider<BufferBuilder> nativeBufferBuilderProvider,
      Provider<FirebaseManager> firebaseManagerProvider,
      Provider<UdpManager> udpManagerProvider) {
    return new EffectWizardViewModel_Factory(deviceAuthRepositoryProvider, setLedModeUseCaseProvider, stateProvider, deviceLocalDataSourceProvider, effectsRepositoryProvider, compileEffectsRepositoryProvider, layoutRepositoryProvider, shaderRepositoryProvider, restoreAnimationUseCaseProvider, getEffectConfigUseCaseProvider, deviceRepositoryProvider, getObjectUseCaseProvider, nativeBufferBuilderProvider, firebaseManagerProvider, udpManagerProvider);
  }

  /**
   * Builds the view model from values that are already resolved and skips member injection, so the
   * result has no UdpManager unless EffectWizardViewModel_MembersInjector or another injector sets
   * it afterwards.
   */
  public static EffectWizardViewModel newInstance(DeviceAuthRepository deviceAuthRepository,
      SetLedModeWithPreviousUseCase setLedModeUseCase, SavedStateHandle state,
      DeviceLocalDataSource deviceLocalDataSource, EffectsRepository effectsRepository,
      CompileEffectsRepository compileEffectsRepository, LayoutRepository layoutRepository,
      ShaderRepository shaderRepository, RestoreAnimationUseCase restoreAnimationUseCase,
      GetEffectConfigUseCase getEffectConfigUseCase, DeviceRepository deviceRepository,
      GetObjectUseCase getObjectUseCase, BufferBuilder nativeBufferBuilder,
      FirebaseManager firebaseManager) {
    return new EffectWizardViewModel(deviceAuthRepository, setLedModeUseCase, state, deviceLocalDataSource, effectsRepository, compileEffectsRepository, layoutRepository, shaderRepository, restoreAnimationUseCase, getEffectConfigUseCase, deviceRepository, getObjectUseCase, nativeBufferBuilder, firebaseManager);
  }
}
