/*
 * Builds HorizontalGalleryViewModel instances in two steps: constructor injection with twenty
 * dependencies, then member injection of a UdpManager. The factory holds twenty-one providers.
 * get() resolves the first twenty in order and passes them to newInstance for construction. Only
 * afterwards does it resolve udpManagerProvider and hand that value to the StreamingViewModel
 * members injector. Because the UdpManager is not a constructor argument, code that runs during
 * construction cannot see it. An instance made through newInstance alone lacks it until a caller
 * injects it.
 */
package com.android.app.ui.view.gallery.detail;

import androidx.lifecycle.SavedStateHandle;

import com.android.app.datasource.DeviceLocalDataSource;
import com.android.app.datasource.PreferencesDataSource;
import com.android.app.manager.FirebaseManager;
import com.android.app.repository.CompileEffectsRepository;
import com.android.app.repository.DeviceAuthRepository;
import com.android.app.repository.DeviceRepository;
import com.android.app.repository.EffectsRepository;
import com.android.app.repository.LayoutRepository;
import com.android.app.ui.view.base.StreamingViewModel_MembersInjector;
import com.android.app.usecase.DeleteEditedEffectUseCase;
import com.android.app.usecase.DeleteMovieUseCase;
import com.android.app.usecase.EditMediaEffectUseCase;
import com.android.app.usecase.GetEditedEffectUseCase;
import com.android.app.usecase.RestoreAnimationUseCase;
import com.android.app.usecase.SaveEditedEffectUseCase;
import com.android.app.usecase.SetLedModeWithPreviousUseCase;
import com.android.app.usecase.UploadMovieUseCase;
import com.android.app.usecase.installations.GetInstallationPermissionsUseCase;
import com.dorvonix.manager.MusicManager;
import com.dorvonix.manager.UdpManager;
import com.dorvonix.usecase.effects.GetMaxStorableMoviesUseCase;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

/**
 * Unscoped and unqualified: every get() produces a new view model and resolves every provider
 * again, and no parameter uses a qualifier to choose among bindings.
 */
@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class HorizontalGalleryViewModel_Factory implements Factory<HorizontalGalleryViewModel> {
  /**
   * Fields follow constructor-parameter order. The first twenty feed the view model constructor,
   * while udpManagerProvider, the last, feeds only the members injector.
   */
  private final Provider<DeviceLocalDataSource> deviceLocalDataSourceProvider;

  private final Provider<MusicManager> musicManagerProvider;

  private final Provider<EffectsRepository> effectsRepositoryProvider;

  private final Provider<CompileEffectsRepository> compileEffectsRepositoryProvider;

  private final Provider<DeviceAuthRepository> deviceAuthRepositoryProvider;

  private final Provider<DeviceRepository> deviceRepositoryProvider;

  private final Provider<LayoutRepository> layoutRepositoryProvider;

  /**
   * Eighth in the order; a failure here leaves the twelve later constructor providers and
   * udpManagerProvider unasked.
   */
  private final Provider<UploadMovieUseCase> uploadMovieUseCaseProvider;

  private final Provider<DeleteMovieUseCase> deleteMovieUseCaseProvider;

  private final Provider<SavedStateHandle> stateProvider;

  private final Provider<SetLedModeWithPreviousUseCase> setLedModeUseCaseProvider;

  private final Provider<PreferencesDataSource> preferencesDataSourceProvider;

  private final Provider<GetEditedEffectUseCase> getEditedEffectUseCaseProvider;

  private final Provider<SaveEditedEffectUseCase> saveEditedEffectUseCaseProvider;

  private final Provider<DeleteEditedEffectUseCase> deleteEditedEffectUseCaseProvider;

  private final Provider<EditMediaEffectUseCase> editMediaEffectUseCaseProvider;

  private final Provider<RestoreAnimationUseCase> restoreAnimationUseCaseProvider;

  private final Provider<GetMaxStorableMoviesUseCase> getMaxStorableMoviesUseCaseProvider;

  private final Provider<GetInstallationPermissionsUseCase> permissionsUseCaseProvider;

  /**
   * Last constructor dependency: it is resolved just before the view model is constructed, and
   * before udpManagerProvider.
   */
  private final Provider<FirebaseManager> firebaseManagerProvider;

  /**
   * Not passed to the constructor; get() uses it only after construction, through
   * StreamingViewModel_MembersInjector.injectUdpManager.
   */
  private final Provider<UdpManager> udpManagerProvider;

  /**
   * Stores all twenty-one providers without calling them, so creating the factory does not build
   * any dependency. Null providers are not rejected here.
   */
  public HorizontalGalleryViewModel_Factory(
      Provider<DeviceLocalDataSource> deviceLocalDataSourceProvider,
      Provider<MusicManager> musicManagerProvider,
      Provider<EffectsRepository> effectsRepositoryProvider,
      Provider<CompileEffectsRepository> compileEffectsRepositoryProvider,
      Provider<DeviceAuthRepository> deviceAuthRepositoryProvider,
      Provider<DeviceRepository> deviceRepositoryProvider,
      Provider<LayoutRepository> layoutRepositoryProvider,
      Provider<UploadMovieUseCase> uploadMovieUseCaseProvider,
      Provider<DeleteMovieUseCase> deleteMovieUseCaseProvider,
      Provider<SavedStateHandle> stateProvider,
      Provider<SetLedModeWithPreviousUseCase> setLedModeUseCaseProvider,
      Provider<PreferencesDataSource> preferencesDataSourceProvider,
      Provider<GetEditedEffectUseCase> getEditedEffectUseCaseProvider,
      Provider<SaveEditedEffectUseCase> saveEditedEffectUseCaseProvider,
      Provider<DeleteEditedEffectUseCase> deleteEditedEffectUseCaseProvider,
      Provider<EditMediaEffectUseCase> editMediaEffectUseCaseProvider,
      Provider<RestoreAnimationUseCase> restoreAnimationUseCaseProvider,
      Provider<GetMaxStorableMoviesUseCase> getMaxStorableMoviesUseCaseProvider,
      Provider<GetInstallationPermissionsUseCase> permissionsUseCaseProvider,
      Provider<FirebaseManager> firebaseManagerProvider,
      Provider<UdpManager> udpManagerProvider) {
    this.deviceLocalDataSourceProvider = deviceLocalDataSourceProvider;
    this.musicManagerProvider = musicManagerProvider;
    this.effectsRepositoryProvider = effectsRepositoryProvider;
    this.compileEffectsRepositoryProvider = compileEffectsRepositoryProvider;
    this.deviceAuthRepositoryProvider = deviceAuthRepositoryProvider;
    this.deviceRepositoryProvider = deviceRepositoryProvider;
    this.layoutRepositoryProvider = layoutRepositoryProvider;
    this.uploadMovieUseCaseProvider = uploadMovieUseCaseProvider;
    this.deleteMovieUseCaseProvider = deleteMovieUseCaseProvider;
    this.stateProvider = stateProvider;
    this.setLedModeUseCaseProvider = setLedModeUseCaseProvider;
    this.preferencesDataSourceProvider = preferencesDataSourceProvider;
    this.getEditedEffectUseCaseProvider = getEditedEffectUseCaseProvider;
    this.saveEditedEffectUseCaseProvider = saveEditedEffectUseCaseProvider;
    this.deleteEditedEffectUseCaseProvider = deleteEditedEffectUseCaseProvider;
    this.editMediaEffectUseCaseProvider = editMediaEffectUseCaseProvider;
    this.restoreAnimationUseCaseProvider = restoreAnimationUseCaseProvider;
    this.getMaxStorableMoviesUseCaseProvider = getMaxStorableMoviesUseCaseProvider;
    this.permissionsUseCaseProvider = permissionsUseCaseProvider;
    this.firebaseManagerProvider = firebaseManagerProvider;
    this.udpManagerProvider = udpManagerProvider;
  }

  @Override
  public HorizontalGalleryViewModel get() {
    // Argument expressions run left to right before the constructor. If uploadMovieUseCaseProvider
    // throws, deleteMovieUseCaseProvider through firebaseManagerProvider (twelve providers) and
    // udpManagerProvider are never called, and no instance exists yet.
    HorizontalGalleryViewModel instance = newInstance(deviceLocalDataSourceProvider.get(), musicManagerProvider.get(), effectsRepositoryProvider.get(), compileEffectsRepositoryProvider.get(), deviceAuthRepositoryProvider.get(), deviceRepositoryProvider.get(), layoutRepositoryProvider.get(), uploadMovieUseCaseProvider.get(), deleteMovieUseCaseProvider.get(), stateProvider.get(), setLedModeUseCaseProvider.get(), preferencesDataSourceProvider.get(), getEditedEffectUseCaseProvider.get(), saveEditedEffectUseCaseProvider.get(), deleteEditedEffectUseCaseProvider.get(), editMediaEffectUseCaseProvider.get(), restoreAnimationUseCaseProvider.get(), getMaxStorableMoviesUseCaseProvider.get(), permissionsUseCaseProvider.get(), firebaseManagerProvider.get());
    // Member injection needs the constructed object, so it must follow newInstance. If
    // udpManagerProvider.get() throws here, the fully constructed view model is dropped and get()
    // returns nothing. Without this call, the view model would not receive a UdpManager from this
    // factory.
    StreamingViewModel_MembersInjector.injectUdpManager(instance, udpManagerProvider.get());
    // Returned only after both construction and member injection have completed.
    return instance;
  }

  /**
   * Static wrapper around the constructor that takes the same twenty-one providers in the same
   * order. Every call returns a new factory, so sharing one requires keeping the returned
   * reference.
   */
  public static HorizontalGalleryViewModel_Factory create(
      Provider<DeviceLocalDataSource> deviceLocalDataSourceProvider,
      Provider<MusicManager> musicManagerProvider,
      Provider<EffectsRepository> effectsRepositoryProvider,
      Provider<CompileEffectsRepository> compileEffectsRepositoryProvider,
      Provider<DeviceAuthRepository> deviceAuthRepositoryProvider,
      Provider<DeviceRepository> deviceRepositoryProvider,
      Provider<LayoutRepository> layoutRepositoryProvider,
      Provider<UploadMovieUseCase> uploadMovieUseCaseProvider,
      Provider<DeleteMovieUseCase> deleteMovieUseCaseProvider,
      Provider<SavedStateHandle> stateProvider,
      Provider<SetLedModeWithPreviousUseCase> setLedModeUseCaseProvider,
      Provider<PreferencesDataSource> preferencesDataSourceProvider,
      Provider<GetEditedEffectUseCase> getEditedEffectUseCaseProvider,
      Provider<SaveEditedEffectUseCase> saveEditedEffectUseCaseProvider,
      Provider<DeleteEditedEffectUseCase> deleteEditedEffectUseCaseProvider,
      Provider<EditMediaEffectUseCase> editMediaEffectUseCaseProvider,
      Provider<RestoreAnimationUseCase> restoreAnimationUseCaseProvider,
      Provider<GetMaxStorableMoviesUseCase> getMaxStorableMoviesUseCaseProvider,
      Provider<GetInstallationPermissionsUseCase> permissionsUseCaseProvider,
      Provider<FirebaseManager> firebaseManagerProvider,
      Provider<UdpManager> udpManagerProvider) {
    return new HorizontalGalleryViewModel_Factory(deviceLocalDataSourceProvider, musicManagerProvider, effectsRepositoryProvider, compileEffectsRepositoryProvider, deviceAuthRepositoryProvider, deviceRepositoryProvider, layoutRepositoryProvider, uploadMovieUseCaseProvider, deleteMovieUseCaseProvider, stateProvider, setLedModeUseCaseProvider, preferencesDataSourceProvider, getEditedEffectUseCaseProvider, saveEditedEffectUseCaseProvider, deleteEditedEffectUseCaseProvider, editMediaEffectUseCaseProvider, restoreAnimationUseCaseProvider, getMaxStorableMoviesUseCaseProvider, permissionsUseCaseProvider, firebaseManagerProvider, udpManagerProvider);
  }

  /**
   * Performs constructor injection only. It takes the twenty resolved values but not the
   * UdpManager, so an instance built here has not received that member. A caller using this method
   * directly must call StreamingViewModel_MembersInjector.injectUdpManager itself, as get() does.
   * All twenty parameter types are distinct, so an argument out of order is rejected at compile
   * time.
   */
  public static HorizontalGalleryViewModel newInstance(DeviceLocalDataSource deviceLocalDataSource,
      MusicManager musicManager, EffectsRepository effectsRepository,
      CompileEffectsRepository compileEffectsRepository,
      DeviceAuthRepository deviceAuthRepository, DeviceRepository deviceRepository,
      LayoutRepository layoutRepository, UploadMovieUseCase umuc, DeleteMovieUseCase dmuc,
      SavedStateHandle state, SetLedModeWithPreviousUseCase slmwpuc,
      PreferencesDataSource preferencesDataSource, GetEditedEffectUseCase geeuc,
      SaveEditedEffectUseCase seeuc, DeleteEditedEffectUseCase deeuc,
      EditMediaEffectUseCase emeuc, RestoreAnimationUseCase rauc,
      GetMaxStorableMoviesUseCase gmsmuc, GetInstallationPermissionsUseCase gipuc,
      FirebaseManager firebaseManager) {
    // Passes each parameter through in declaration order, making this list the point where the
    // factory's ordering meets the HorizontalGalleryViewModel constructor.
    return new HorizontalGalleryViewModel(deviceLocalDataSource, musicManager, effectsRepository, compileEffectsRepository, deviceAuthRepository, deviceRepository, layoutRepository, umuc, dmuc, state, slmwpuc, preferencesDataSource, geeuc, seeuc, deeuc, emeuc, rauc, gmsmuc, gipuc, firebaseManager);
  }
}
