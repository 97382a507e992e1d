/*
 * Builds HandDrawingViewModel instances for Dagger. Each get() call pulls one value from each of
 * twelve providers, passes eleven of them to the view model's constructor through newInstance, and
 * then sets the UdpManager through StreamingViewModel_MembersInjector. The constructor and
 * create() only store providers, so nothing is resolved until get() runs. All arguments are
 * positional, so the provider order in the constructor, create() and newInstance must keep
 * matching the view model constructor's parameter order.
 */
package com.android.app.ui.view.createeffect.handdrawing;

import android.app.Application;

import com.android.app.datasource.DeviceLocalDataSource;
import com.android.app.manager.FirebaseManager;
import com.android.app.repository.CompileEffectsRepository;
import com.android.app.repository.DeviceAuthRepository;
import com.android.app.repository.DeviceRepository;
import com.android.app.repository.EffectsRepository;
import com.android.app.repository.LayoutRepository;
import com.android.app.ui.view.base.StreamingViewModel_MembersInjector;
import com.android.app.usecase.RestoreAnimationUseCase;
import com.android.app.usecase.SetLedModeWithPreviousUseCase;
import com.android.app.usecase.installations.objects.GetObjectUseCase;
import com.dorvonix.manager.UdpManager;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class HandDrawingViewModel_Factory implements Factory<HandDrawingViewModel> {
  /**
   * Supplies the Application. Like every provider field here it is read only inside get(), so
   * whether two view models share a dependency depends on the provider, not on this class.
   */
  private final Provider<Application> appProvider;

  private final Provider<DeviceAuthRepository> deviceAuthRepositoryProvider;

  private final Provider<EffectsRepository> effectsRepositoryProvider;

  private final Provider<CompileEffectsRepository> compileEffectsRepositoryProvider;

  private final Provider<DeviceLocalDataSource> deviceLocalDataSourceProvider;

  private final Provider<RestoreAnimationUseCase> restoreAnimationUseCaseProvider;

  private final Provider<DeviceRepository> deviceRepositoryProvider;

  private final Provider<LayoutRepository> layoutRepositoryProvider;

  private final Provider<GetObjectUseCase> getObjectUseCaseProvider;

  private final Provider<SetLedModeWithPreviousUseCase> setLedModeUseCaseProvider;

  private final Provider<FirebaseManager> firebaseManagerProvider;

  /**
   * Kept apart from the other providers because UdpManager is not a constructor parameter of
   * HandDrawingViewModel; it is set on the instance after construction.
   */
  private final Provider<UdpManager> udpManagerProvider;

  /**
   * Stores the providers without calling any of them, so creating the factory never builds
   * repositories, use cases or managers.
   */
  public HandDrawingViewModel_Factory(Provider<Application> appProvider,
      Provider<DeviceAuthRepository> deviceAuthRepositoryProvider,
      Provider<EffectsRepository> effectsRepositoryProvider,
      Provider<CompileEffectsRepository> compileEffectsRepositoryProvider,
      Provider<DeviceLocalDataSource> deviceLocalDataSourceProvider,
      Provider<RestoreAnimationUseCase> restoreAnimationUseCaseProvider,
      Provider<DeviceRepository> deviceRepositoryProvider,
      Provider<LayoutRepository> layoutRepositoryProvider,
      Provider<GetObjectUseCase> getObjectUseCaseProvider,
      Provider<SetLedModeWithPreviousUseCase> setLedModeUseCaseProvider,
      Provider<FirebaseManager> firebaseManagerProvider, Provider<UdpManager> udpManagerProvider) {
    this.appProvider = appProvider;
    this.deviceAuthRepositoryProvider = deviceAuthRepositoryProvider;
    this.effectsRepositoryProvider = effectsRepositoryProvider;
    this.compileEffectsRepositoryProvider = compileEffectsRepositoryProvider;
    this.deviceLocalDataSourceProvider = deviceLocalDataSourceProvider;
    this.restoreAnimationUseCaseProvider = restoreAnimationUseCaseProvider;
    this.deviceRepositoryProvider = deviceRepositoryProvider;
    this.layoutRepositoryProvider = layoutRepositoryProvider;
    this.getObjectUseCaseProvider = getObjectUseCaseProvider;
    this.setLedModeUseCaseProvider = setLedModeUseCaseProvider;
    this.firebaseManagerProvider = firebaseManagerProvider;
    this.udpManagerProvider = udpManagerProvider;
  }

  @Override
  public HandDrawingViewModel get() {
    // Resolves the eleven constructor dependencies in parameter order. If any provider throws, no
    // view model is returned and the UdpManager provider is never called.
    HandDrawingViewModel instance = newInstance(appProvider.get(), deviceAuthRepositoryProvider.get(), effectsRepositoryProvider.get(), compileEffectsRepositoryProvider.get(), deviceLocalDataSourceProvider.get(), restoreAnimationUseCaseProvider.get(), deviceRepositoryProvider.get(), layoutRepositoryProvider.get(), getObjectUseCaseProvider.get(), setLedModeUseCaseProvider.get(), firebaseManagerProvider.get());
    // UdpManager is set only after the constructor returns, so the view model's constructor cannot
    // use it; the injector used is the one for the StreamingViewModel base type.
    StreamingViewModel_MembersInjector.injectUdpManager(instance, udpManagerProvider.get());
    return instance;
  }

  /**
   * Static entry point that wraps the twelve providers in a new factory; it resolves nothing, so
   * calling it has no side effects on the dependencies.
   */
  public static HandDrawingViewModel_Factory create(Provider<Application> appProvider,
      Provider<DeviceAuthRepository> deviceAuthRepositoryProvider,
      Provider<EffectsRepository> effectsRepositoryProvider,
      Provider<CompileEffectsRepository> compileEffectsRepositoryProvider,
      Provider<DeviceLocalDataSource> deviceLocalDataSourceProvider,
      Provider<RestoreAnimationUseCase> restoreAnimationUseCaseProvider,
      Provider<DeviceRepository> deviceRepositoryProvider,
      Provider<LayoutRepository> layoutRepositoryProvider,
      Provider<GetObjectUseCase> getObjectUseCaseProvider,
      Provider<SetLedModeWithPreviousUseCase> setLedModeUseCaseProvider,
      Provider<FirebaseManager> firebaseManagerProvider, Provider<UdpManager> udpManagerProvider) {
    return new HandDrawingViewModel_Factory(appProvider, deviceAuthRepositoryProvider, effectsRepositoryProvider, compileEffectsRepositoryProvider, deviceLocalDataSourceProvider, restoreAnimationUseCaseProvider, deviceRepositoryProvider, layoutRepositoryProvider, getObjectUseCaseProvider, setLedModeUseCaseProvider, firebaseManagerProvider, udpManagerProvider);
  }

  /**
   * Calls the constructor directly with already resolved values and skips member injection, so a
   * view model built only through this method has no UdpManager until something injects it.
   */
  public static HandDrawingViewModel newInstance(Application app,
      DeviceAuthRepository deviceAuthRepository, EffectsRepository effectsRepository,
      CompileEffectsRepository compileEffectsRepository,
      DeviceLocalDataSource deviceLocalDataSource, RestoreAnimationUseCase restoreAnimationUseCase,
      DeviceRepository deviceRepository, LayoutRepository layoutRepository,
      GetObjectUseCase getObjectUseCase, SetLedModeWithPreviousUseCase setLedModeUseCase,
      FirebaseManager firebaseManager) {
    return new HandDrawingViewModel(app, deviceAuthRepository, effectsRepository, compileEffectsRepository, deviceLocalDataSource, restoreAnimationUseCase, deviceRepository, layoutRepository, getObjectUseCase, setLedModeUseCase, firebaseManager);
  }
}
