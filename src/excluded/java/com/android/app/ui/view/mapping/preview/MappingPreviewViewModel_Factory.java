/*
 * Builds MappingPreviewViewModel instances from twelve providers. get() takes one value from each
 * of the first eleven to call the constructor, then sets udpManager through
 * StreamingViewModel_MembersInjector, so field injection always follows construction. create()
 * only stores the providers in a new factory. newInstance() only runs the constructor and leaves
 * field injection to the caller.
 */
package com.android.app.ui.view.mapping.preview;

import android.app.Application;

import androidx.lifecycle.SavedStateHandle;

import com.android.app.datasource.DeviceLocalDataSource;
import com.android.app.manager.FirebaseManager;
import com.android.app.manager.UdpManager;
import com.android.app.repository.CompileEffectsRepository;
import com.android.app.repository.DeviceAuthRepository;
import com.android.app.repository.DeviceRepository;
import com.android.app.ui.view.base.StreamingViewModel_MembersInjector;
import com.android.app.usecase.RestoreAnimationUseCase;
import com.android.app.usecase.SetLedModeWithPreviousUseCase;
import com.android.app.usecase.installations.objects.GetObjectUseCase;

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
    "KotlinInternalInJava"
})
public final class MappingPreviewViewModel_Factory implements Factory<MappingPreviewViewModel> {
  // Both contextProvider and appProvider supply Application; they feed separate constructor
  // parameters, the first and the last.
  private final Provider<Application> contextProvider;

  private final Provider<SavedStateHandle> stateProvider;

  private final Provider<DeviceLocalDataSource> deviceLocalDataSourceProvider;

  private final Provider<CompileEffectsRepository> compileEffectsRepositoryProvider;

  private final Provider<DeviceRepository> deviceRepositoryProvider;

  private final Provider<RestoreAnimationUseCase> restoreAnimationUseCaseProvider;

  private final Provider<GetObjectUseCase> getObjectUseCaseProvider;

  private final Provider<DeviceAuthRepository> deviceAuthRepositoryProvider;

  private final Provider<SetLedModeWithPreviousUseCase> setLedModeUseCaseProvider;

  private final Provider<FirebaseManager> firebaseManagerProvider;

  private final Provider<Application> appProvider;

  // Used only for field injection after construction, never passed to the constructor.
  private final Provider<UdpManager> udpManagerProvider;

  public MappingPreviewViewModel_Factory(Provider<Application> contextProvider,
      Provider<SavedStateHandle> stateProvider,
      Provider<DeviceLocalDataSource> deviceLocalDataSourceProvider,
      Provider<CompileEffectsRepository> compileEffectsRepositoryProvider,
      Provider<DeviceRepository> deviceRepositoryProvider,
      Provider<RestoreAnimationUseCase> restoreAnimationUseCaseProvider,
      Provider<GetObjectUseCase> getObjectUseCaseProvider,
      Provider<DeviceAuthRepository> deviceAuthRepositoryProvider,
      Provider<SetLedModeWithPreviousUseCase> setLedModeUseCaseProvider,
      Provider<FirebaseManager> firebaseManagerProvider, Provider<Application> appProvider,
      Provider<UdpManager> udpManagerProvider) {
    this.contextProvider = contextProvider;
    this.stateProvider = stateProvider;
    this.deviceLocalDataSourceProvider = deviceLocalDataSourceProvider;
    this.compileEffectsRepositoryProvider = compileEffectsRepositoryProvider;
    this.deviceRepositoryProvider = deviceRepositoryProvider;
    this.restoreAnimationUseCaseProvider = restoreAnimationUseCaseProvider;
    this.getObjectUseCaseProvider = getObjectUseCaseProvider;
    this.deviceAuthRepositoryProvider = deviceAuthRepositoryProvider;
    this.setLedModeUseCaseProvider = setLedModeUseCaseProvider;
    this.firebaseManagerProvider = firebaseManagerProvider;
    this.appProvider = appProvider;
    this.udpManagerProvider = udpManagerProvider;
  }

  @Override
  public MappingPreviewViewModel get() {
    // The arguments must follow the constructor's parameter order exactly. Swapping
    // contextProvider and appProvider would still compile, since both give Application, yet it
    // would fill the wrong parameters. Every provider is asked once per get() call.
    MappingPreviewViewModel instance = newInstance(contextProvider.get(), stateProvider.get(), deviceLocalDataSourceProvider.get(), compileEffectsRepositoryProvider.get(), deviceRepositoryProvider.get(), restoreAnimationUseCaseProvider.get(), getObjectUseCaseProvider.get(), deviceAuthRepositoryProvider.get(), setLedModeUseCaseProvider.get(), firebaseManagerProvider.get(), appProvider.get());
    // This runs after the constructor has returned, so code in the constructor cannot rely on
    // udpManager being set.
    StreamingViewModel_MembersInjector.injectUdpManager(instance, udpManagerProvider.get());
    return instance;
  }

  public static MappingPreviewViewModel_Factory create(Provider<Application> contextProvider,
      Provider<SavedStateHandle> stateProvider,
      Provider<DeviceLocalDataSource> deviceLocalDataSourceProvider,
      Provider<CompileEffectsRepository> compileEffectsRepositoryProvider,
      Provider<DeviceRepository> deviceRepositoryProvider,
      Provider<RestoreAnimationUseCase> restoreAnimationUseCaseProvider,
      Provider<GetObjectUseCase> getObjectUseCaseProvider,
      Provider<DeviceAuthRepository> deviceAuthRepositoryProvider,
      Provider<SetLedModeWithPreviousUseCase> setLedModeUseCaseProvider,
      Provider<FirebaseManager> firebaseManagerProvider, Provider<Application> appProvider,
      Provider<UdpManager> udpManagerProvider) {
    // Only stores the providers; no provider is called until get() runs.
    return new MappingPreviewViewModel_Factory(contextProvider, stateProvider, deviceLocalDataSourceProvider, compileEffectsRepositoryProvider, deviceRepositoryProvider, restoreAnimationUseCaseProvider, getObjectUseCaseProvider, deviceAuthRepositoryProvider, setLedModeUseCaseProvider, firebaseManagerProvider, appProvider, udpManagerProvider);
  }

  // The view model comes back without udpManager set; callers using this directly must inject it
  // themselves.
  public static MappingPreviewViewModel newInstance(Application context,
      SavedStateHandle state, DeviceLocalDataSource deviceLocalDataSource,
      CompileEffectsRepository compileEffectsRepository, DeviceRepository deviceRepository,
      RestoreAnimationUseCase restoreAnimationUseCase, GetObjectUseCase getObjectUseCase,
      DeviceAuthRepository deviceAuthRepository, SetLedModeWithPreviousUseCase setLedModeUseCase,
      FirebaseManager firebaseManager, Application app) {
    return new MappingPreviewViewModel(context, state, deviceLocalDataSource, compileEffectsRepository, deviceRepository, restoreAnimationUseCase, getObjectUseCase, deviceAuthRepository, setLedModeUseCase, firebaseManager, app);
  }
}
