/*
 * Builds ControlCentreViewModel from twenty-seven dependencies: the Android Application, a
 * SavedStateHandle, a DeviceLocalDataSource, a DeviceRepository, a FirebaseManager, and use cases
 * for LED mode, power, color, brightness, timer, movies, music moods and their effects, animation
 * restore, objects, user permission, effect deletion and ArtNet support. create wraps one provider
 * per dependency in a new factory. Each get then draws one value from every provider, in field
 * order, and passes them by position to newInstance, which forwards them to the constructor.
 * Nothing is set after construction, so the constructor receives all that this factory supplies.
 */
package com.android.app.ui.view.controlcentre;

import android.app.Application;

import androidx.lifecycle.SavedStateHandle;

import com.android.app.datasource.DeviceLocalDataSource;
import com.android.app.manager.FirebaseManager;
import com.android.app.repository.DeviceRepository;
import com.android.app.usecase.DeleteMovieUseCase;
import com.android.app.usecase.GetCurrentColorUseCase;
import com.android.app.usecase.GetCurrentMovieUseCase;
import com.android.app.usecase.GetMoviesUseCase;
import com.android.app.usecase.GetMusicMoodEffectUseCase;
import com.android.app.usecase.GetMusicMoodUseCase;
import com.android.app.usecase.GetMusicMoodsUseCase;
import com.android.app.usecase.RestoreAnimationUseCase;
import com.android.app.usecase.SetBrightnessUseCase;
import com.android.app.usecase.SetColorUseCase;
import com.android.app.usecase.SetLedModeWithPreviousUseCase;
import com.android.app.usecase.SetModeMovieUseCase;
import com.android.app.usecase.SetMovieByIdUseCase;
import com.android.app.usecase.SetMusicMoodEffectUseCase;
import com.android.app.usecase.SetMusicMoodUseCase;
import com.android.app.usecase.SetPowerWithPreviousUseCase;
import com.android.app.usecase.SetTimerUseCase;
import com.android.app.usecase.installations.GetUserPermissionUseCase;
import com.android.app.usecase.installations.objects.GetObjectUseCase;
import com.dorvonix.usecase.effects.CanDeleteEffectUseCase;
import com.dorvonix.usecase.plus.SupportsArtNetDmxOscUseCase;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

/**
 * Dagger's Factory is a Provider of ControlCentreViewModel. Apart from the providers, which are
 * fixed at construction, this class holds no state.
 */
@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class ControlCentreViewModel_Factory implements Factory<ControlCentreViewModel> {
  /**
   * Supplies the Android Application, the first constructor argument.
   */
  private final Provider<Application> applicationProvider;

  /**
   * Supplies the SavedStateHandle, the second argument; it is fetched anew on each get along with
   * the rest.
   */
  private final Provider<SavedStateHandle> stateProvider;

  /**
   * Supplies the DeviceLocalDataSource, the third argument.
   */
  private final Provider<DeviceLocalDataSource> deviceLocalDataSourceProvider;

  /**
   * Supplies the DeviceRepository, the fourth argument.
   */
  private final Provider<DeviceRepository> deviceRepositoryProvider;

  /**
   * One of two providers of SetLedModeWithPreviousUseCase; this one fills the fifth argument,
   * named setLedModeUseCase.
   */
  private final Provider<SetLedModeWithPreviousUseCase> setLedModeUseCaseProvider;

  /**
   * Supplies SetPowerWithPreviousUseCase for the sixth argument, between the LED-mode and color
   * slots.
   */
  private final Provider<SetPowerWithPreviousUseCase> setPowerWithPreviousUseCaseProvider;

  private final Provider<SetColorUseCase> setColorUseCaseProvider;

  /**
   * The second provider of the same use-case type, filling the eighth argument. Because the two
   * share a type, exchanging them anywhere in this file still compiles.
   */
  private final Provider<SetLedModeWithPreviousUseCase> setLedModeWithPreviousUseCaseProvider;

  private final Provider<DeleteMovieUseCase> deleteMovieUseCaseProvider;

  private final Provider<RestoreAnimationUseCase> restoreAnimationUseCaseProvider;

  /**
   * Supplies the SetMovieByIdUseCase passed as setMovieByIdModeUseCase, the eleventh argument.
   */
  private final Provider<SetMovieByIdUseCase> setMovieByIdModeUseCaseProvider;

  private final Provider<SetTimerUseCase> setTimerUseCaseProvider;

  private final Provider<GetMusicMoodsUseCase> getMusicMoodsUseCaseProvider;

  private final Provider<GetMusicMoodUseCase> getMusicMoodUseCaseProvider;

  private final Provider<SetMusicMoodUseCase> setMusicMoodUseCaseProvider;

  private final Provider<GetMusicMoodEffectUseCase> getMusicMoodEffectUseCaseProvider;

  private final Provider<SetMusicMoodEffectUseCase> setMusicMoodEffectUseCaseProvider;

  private final Provider<SetBrightnessUseCase> setBrightnessUseCaseProvider;

  /**
   * Together with the next two fields, supplies the movie-list, current-movie and movie-mode use
   * cases, in argument slots nineteen to twenty-one.
   */
  private final Provider<GetMoviesUseCase> getMoviesUseCaseProvider;

  private final Provider<GetCurrentMovieUseCase> getCurrentMovieUseCaseProvider;

  private final Provider<SetModeMovieUseCase> setModeMovieUseCaseProvider;

  private final Provider<GetCurrentColorUseCase> getCurrentColorUseCaseProvider;

  /**
   * Supplies the FirebaseManager, the twenty-third argument, which sits between the color and
   * object use cases.
   */
  private final Provider<FirebaseManager> firebaseManagerProvider;

  private final Provider<GetObjectUseCase> getObjectUseCaseProvider;

  private final Provider<GetUserPermissionUseCase> getUserPermissionUseCaseProvider;

  /**
   * Supplies the CanDeleteEffectUseCase for the twenty-sixth argument.
   */
  private final Provider<CanDeleteEffectUseCase> canDeleteEffectsUseCaseProvider;

  /**
   * Supplies the SupportsArtNetDmxOscUseCase for the last, twenty-seventh argument.
   */
  private final Provider<SupportsArtNetDmxOscUseCase> supportsArtNetUseCaseProvider;

  /**
   * Only stores the providers and calls none of them, so building the factory creates no
   * dependency, and a failure in any provider shows up only when get runs.
   */
  public ControlCentreViewModel_Factory(Provider<Application> applicationProvider,
      Provider<SavedStateHandle> stateProvider,
      Provider<DeviceLocalDataSource> deviceLocalDataSourceProvider,
      Provider<DeviceRepository> deviceRepositoryProvider,
      Provider<SetLedModeWithPreviousUseCase> setLedModeUseCaseProvider,
      Provider<SetPowerWithPreviousUseCase> setPowerWithPreviousUseCaseProvider,
      Provider<SetColorUseCase> setColorUseCaseProvider,
      Provider<SetLedModeWithPreviousUseCase> setLedModeWithPreviousUseCaseProvider,
      Provider<DeleteMovieUseCase> deleteMovieUseCaseProvider,
      Provider<RestoreAnimationUseCase> restoreAnimationUseCaseProvider,
      Provider<SetMovieByIdUseCase> setMovieByIdModeUseCaseProvider,
      Provider<SetTimerUseCase> setTimerUseCaseProvider,
      Provider<GetMusicMoodsUseCase> getMusicMoodsUseCaseProvider,
      Provider<GetMusicMoodUseCase> getMusicMoodUseCaseProvider,
      Provider<SetMusicMoodUseCase> setMusicMoodUseCaseProvider,
      Provider<GetMusicMoodEffectUseCase> getMusicMoodEffectUseCaseProvider,
      Provider<SetMusicMoodEffectUseCase> setMusicMoodEffectUseCaseProvider,
      Provider<SetBrightnessUseCase> setBrightnessUseCaseProvider,
      Provider<GetMoviesUseCase> getMoviesUseCaseProvider,
      Provider<GetCurrentMovieUseCase> getCurrentMovieUseCaseProvider,
      Provider<SetModeMovieUseCase> setModeMovieUseCaseProvider,
      Provider<GetCurrentColorUseCase> getCurrentColorUseCaseProvider,
      Provider<FirebaseManager> firebaseManagerProvider,
      Provider<GetObjectUseCase> getObjectUseCaseProvider,
      Provider<GetUserPermissionUseCase> getUserPermissionUseCaseProvider,
      Provider<CanDeleteEffectUseCase> canDeleteEffectsUseCaseProvider,
      Provider<SupportsArtNetDmxOscUseCase> supportsArtNetUseCaseProvider) {
    this.applicationProvider = applicationProvider;
    this.stateProvider = stateProvider;
    this.deviceLocalDataSourceProvider = deviceLocalDataSourceProvider;
    this.deviceRepositoryProvider = deviceRepositoryProvider;
    this.setLedModeUseCaseProvider = setLedModeUseCaseProvider;
    this.setPowerWithPreviousUseCaseProvider = setPowerWithPreviousUseCaseProvider;
    this.setColorUseCaseProvider = setColorUseCaseProvider;
    this.setLedModeWithPreviousUseCaseProvider = setLedModeWithPreviousUseCaseProvider;
    this.deleteMovieUseCaseProvider = deleteMovieUseCaseProvider;
    this.restoreAnimationUseCaseProvider = restoreAnimationUseCaseProvider;
    this.setMovieByIdModeUseCaseProvider = setMovieByIdModeUseCaseProvider;
    this.setTimerUseCaseProvider = setTimerUseCaseProvider;
    this.getMusicMoodsUseCaseProvider = getMusicMoodsUseCaseProvider;
    this.getMusicMoodUseCaseProvider = getMusicMoodUseCaseProvider;
    this.setMusicMoodUseCaseProvider = setMusicMoodUseCaseProvider;
    this.getMusicMoodEffectUseCaseProvider = getMusicMoodEffectUseCaseProvider;
    this.setMusicMoodEffectUseCaseProvider = setMusicMoodEffectUseCaseProvider;
    this.setBrightnessUseCaseProvider = setBrightnessUseCaseProvider;
    this.getMoviesUseCaseProvider = getMoviesUseCaseProvider;
    this.getCurrentMovieUseCaseProvider = getCurrentMovieUseCaseProvider;
    this.setModeMovieUseCaseProvider = setModeMovieUseCaseProvider;
    this.getCurrentColorUseCaseProvider = getCurrentColorUseCaseProvider;
    this.firebaseManagerProvider = firebaseManagerProvider;
    this.getObjectUseCaseProvider = getObjectUseCaseProvider;
    this.getUserPermissionUseCaseProvider = getUserPermissionUseCaseProvider;
    this.canDeleteEffectsUseCaseProvider = canDeleteEffectsUseCaseProvider;
    this.supportsArtNetUseCaseProvider = supportsArtNetUseCaseProvider;
  }

  @Override
  public ControlCentreViewModel get() {
    // Calls each of the twenty-seven providers once per get, left to right as Java evaluates
    // arguments. If one throws, the providers after it are not called and no view model is built.
    // For example, the two SetLedModeWithPreviousUseCase providers are called separately, for
    // slots five and eight, so those arguments may be different objects unless that binding is
    // shared.
    return newInstance(applicationProvider.get(), stateProvider.get(), deviceLocalDataSourceProvider.get(), deviceRepositoryProvider.get(), setLedModeUseCaseProvider.get(), setPowerWithPreviousUseCaseProvider.get(), setColorUseCaseProvider.get(), setLedModeWithPreviousUseCaseProvider.get(), deleteMovieUseCaseProvider.get(), restoreAnimationUseCaseProvider.get(), setMovieByIdModeUseCaseProvider.get(), setTimerUseCaseProvider.get(), getMusicMoodsUseCaseProvider.get(), getMusicMoodUseCaseProvider.get(), setMusicMoodUseCaseProvider.get(), getMusicMoodEffectUseCaseProvider.get(), setMusicMoodEffectUseCaseProvider.get(), setBrightnessUseCaseProvider.get(), getMoviesUseCaseProvider.get(), getCurrentMovieUseCaseProvider.get(), setModeMovieUseCaseProvider.get(), getCurrentColorUseCaseProvider.get(), firebaseManagerProvider.get(), getObjectUseCaseProvider.get(), getUserPermissionUseCaseProvider.get(), canDeleteEffectsUseCaseProvider.get(), supportsArtNetUseCaseProvider.get());
  }

  /**
   * The static entry for building the factory: it takes the same twenty-seven providers in the
   * same order as the constructor and adds nothing.
   */
  public static ControlCentreViewModel_Factory create(Provider<Application> applicationProvider,
      Provider<SavedStateHandle> stateProvider,
      Provider<DeviceLocalDataSource> deviceLocalDataSourceProvider,
      Provider<DeviceRepository> deviceRepositoryProvider,
      Provider<SetLedModeWithPreviousUseCase> setLedModeUseCaseProvider,
      Provider<SetPowerWithPreviousUseCase> setPowerWithPreviousUseCaseProvider,
      Provider<SetColorUseCase> setColorUseCaseProvider,
      Provider<SetLedModeWithPreviousUseCase> setLedModeWithPreviousUseCaseProvider,
      Provider<DeleteMovieUseCase> deleteMovieUseCaseProvider,
      Provider<RestoreAnimationUseCase> restoreAnimationUseCaseProvider,
      Provider<SetMovieByIdUseCase> setMovieByIdModeUseCaseProvider,
      Provider<SetTimerUseCase> setTimerUseCaseProvider,
      Provider<GetMusicMoodsUseCase> getMusicMoodsUseCaseProvider,
      Provider<GetMusicMoodUseCase> getMusicMoodUseCaseProvider,
      Provider<SetMusicMoodUseCase> setMusicMoodUseCaseProvider,
      Provider<GetMusicMoodEffectUseCase> getMusicMoodEffectUseCaseProvider,
      Provider<SetMusicMoodEffectUseCase> setMusicMoodEffectUseCaseProvider,
      Provider<SetBrightnessUseCase> setBrightnessUseCaseProvider,
      Provider<GetMoviesUseCase> getMoviesUseCaseProvider,
      Provider<GetCurrentMovieUseCase> getCurrentMovieUseCaseProvider,
      Provider<SetModeMovieUseCase> setModeMovieUseCaseProvider,
      Provider<GetCurrentColorUseCase> getCurrentColorUseCaseProvider,
      Provider<FirebaseManager> firebaseManagerProvider,
      Provider<GetObjectUseCase> getObjectUseCaseProvider,
      Provider<GetUserPermissionUseCase> getUserPermissionUseCaseProvider,
      Provider<CanDeleteEffectUseCase> canDeleteEffectsUseCaseProvider,
      Provider<SupportsArtNetDmxOscUseCase> supportsArtNetUseCaseProvider) {
    // Forwards the providers by position, so this order must match the constructor's exactly.
    return new ControlCentreViewModel_Factory(applicationProvider, stateProvider, deviceLocalDataSourceProvider, deviceRepositoryProvider, setLedModeUseCaseProvider, setPowerWithPreviousUseCaseProvider, setColorUseCaseProvider, setLedModeWithPreviousUseCaseProvider, deleteMovieUseCaseProvider, restoreAnimationUseCaseProvider, setMovieByIdModeUseCaseProvider, setTimerUseCaseProvider, getMusicMoodsUseCaseProvider, getMusicMoodUseCaseProvider, setMusicMoodUseCaseProvider, getMusicMoodEffectUseCaseProvider, setMusicMoodEffectUseCaseProvider, setBrightnessUseCaseProvider, getMoviesUseCaseProvider, getCurrentMovieUseCaseProvider, setModeMovieUseCaseProvider, getCurrentColorUseCaseProvider, firebaseManagerProvider, getObjectUseCaseProvider, getUserPermissionUseCaseProvider, canDeleteEffectsUseCaseProvider, supportsArtNetUseCaseProvider);
  }

  /**
   * Lets a caller that already holds every dependency build the view model without providers, with
   * each argument reaching the constructor unchanged.
   */
  public static ControlCentreViewModel newInstance(Application application,
      SavedStateHandle state, DeviceLocalDataSource deviceLocalDataSource,
      DeviceRepository deviceRepository, SetLedModeWithPreviousUseCase setLedModeUseCase,
      SetPowerWithPreviousUseCase setPowerWithPreviousUseCase, SetColorUseCase setColorUseCase,
      SetLedModeWithPreviousUseCase setLedModeWithPreviousUseCase,
      DeleteMovieUseCase deleteMovieUseCase, RestoreAnimationUseCase restoreAnimationUseCase,
      SetMovieByIdUseCase setMovieByIdModeUseCase, SetTimerUseCase setTimerUseCase,
      GetMusicMoodsUseCase getMusicMoodsUseCase, GetMusicMoodUseCase getMusicMoodUseCase,
      SetMusicMoodUseCase setMusicMoodUseCase, GetMusicMoodEffectUseCase getMusicMoodEffectUseCase,
      SetMusicMoodEffectUseCase setMusicMoodEffectUseCase,
      SetBrightnessUseCase setBrightnessUseCase, GetMoviesUseCase getMoviesUseCase,
      GetCurrentMovieUseCase getCurrentMovieUseCase, SetModeMovieUseCase setModeMovieUseCase,
      GetCurrentColorUseCase getCurrentColorUseCase, FirebaseManager firebaseManager,
      GetObjectUseCase getObjectUseCase, GetUserPermissionUseCase getUserPermissionUseCase,
      CanDeleteEffectUseCase canDeleteEffectsUseCase,
      SupportsArtNetDmxOscUseCase supportsArtNetUseCase) {
    // The argument order must mirror the constructor's parameters. Most misorderings fail to
    // compile because the neighbouring types differ, but the two SetLedModeWithPreviousUseCase
    // slots do not.
    return new ControlCentreViewModel(application, state, deviceLocalDataSource, deviceRepository, setLedModeUseCase, setPowerWithPreviousUseCase, setColorUseCase, setLedModeWithPreviousUseCase, deleteMovieUseCase, restoreAnimationUseCase, setMovieByIdModeUseCase, setTimerUseCase, getMusicMoodsUseCase, getMusicMoodUseCase, setMusicMoodUseCase, getMusicMoodEffectUseCase, setMusicMoodEffectUseCase, setBrightnessUseCase, getMoviesUseCase, getCurrentMovieUseCase, setModeMovieUseCase, getCurrentColorUseCase, firebaseManager, getObjectUseCase, getUserPermissionUseCase, canDeleteEffectsUseCase, supportsArtNetUseCase);
  }
}
