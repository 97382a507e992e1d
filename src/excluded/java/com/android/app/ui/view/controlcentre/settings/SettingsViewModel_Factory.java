/*
 * Builds SettingsViewModel objects for Hilt's view model wiring from twelve providers, one for
 * each constructor argument. create captures the providers, and get resolves every one of them and
 * passes the values to newInstance, the only place the constructor is called. No scope is
 * recorded, so each get returns a new view model and asks every provider again.
 */
package com.android.app.ui.view.controlcentre.settings;

import android.app.Application;

import com.android.app.datasource.DeviceLocalDataSource;
import com.android.app.manager.FirebaseManager;
import com.android.app.repository.CloudRepository;
import com.android.app.repository.DeviceRepository;
import com.android.app.repository.PreferencesRepository;
import com.android.app.usecase.DeleteAccountUseCase;
import com.android.app.usecase.DeleteMoviesUseCase;
import com.android.app.usecase.LogoutUseCase;
import com.android.app.usecase.RestoreAnimationUseCase;
import com.android.app.usecase.SetLedModeWithPreviousUseCase;
import com.android.app.usecase.installations.GetUserPermissionUseCase;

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
    "KotlinInternalInJava",
    "cast"
})
public final class SettingsViewModel_Factory implements Factory<SettingsViewModel> {
  // Supplies the DeviceLocalDataSource that is passed to the view model as devicesManager.
  private final Provider<DeviceLocalDataSource> devicesManagerProvider;

  private final Provider<DeviceRepository> deviceRepositoryProvider;

  private final Provider<RestoreAnimationUseCase> restoreAnimationUseCaseProvider;

  private final Provider<DeleteMoviesUseCase> deleteMoviesUseCaseProvider;

  private final Provider<SetLedModeWithPreviousUseCase> setLedModeWithPreviousUseCaseProvider;

  private final Provider<DeleteAccountUseCase> deleteAccountUseCaseProvider;

  private final Provider<CloudRepository> cloudRepositoryProvider;

  private final Provider<PreferencesRepository> preferencesRepositoryProvider;

  private final Provider<FirebaseManager> firebaseManagerProvider;

  // Supplies the GetUserPermissionUseCase passed as getUserPermissionsUseCase, the tenth argument.
  private final Provider<GetUserPermissionUseCase> getUserPermissionsUseCaseProvider;

  private final Provider<LogoutUseCase> logoutUseCaseProvider;

  // Supplies the Application given to the view model as its last argument.
  private final Provider<Application> appProvider;

  // Only stores the providers; nothing is resolved until get(), so building the factory cannot
  // fail because of a dependency. The parameters follow the view model's constructor order, which
  // create and newInstance repeat. All twelve types differ, so a reordering that still type-checks
  // is not possible.
  public SettingsViewModel_Factory(Provider<DeviceLocalDataSource> devicesManagerProvider,
      Provider<DeviceRepository> deviceRepositoryProvider,
      Provider<RestoreAnimationUseCase> restoreAnimationUseCaseProvider,
      Provider<DeleteMoviesUseCase> deleteMoviesUseCaseProvider,
      Provider<SetLedModeWithPreviousUseCase> setLedModeWithPreviousUseCaseProvider,
      Provider<DeleteAccountUseCase> deleteAccountUseCaseProvider,
      Provider<CloudRepository> cloudRepositoryProvider,
      Provider<PreferencesRepository> preferencesRepositoryProvider,
      Provider<FirebaseManager> firebaseManagerProvider,
      Provider<GetUserPermissionUseCase> getUserPermissionsUseCaseProvider,
      Provider<LogoutUseCase> logoutUseCaseProvider, Provider<Application> appProvider) {
    this.devicesManagerProvider = devicesManagerProvider;
    this.deviceRepositoryProvider = deviceRepositoryProvider;
    this.restoreAnimationUseCaseProvider = restoreAnimationUseCaseProvider;
    this.deleteMoviesUseCaseProvider = deleteMoviesUseCaseProvider;
    this.setLedModeWithPreviousUseCaseProvider = setLedModeWithPreviousUseCaseProvider;
    this.deleteAccountUseCaseProvider = deleteAccountUseCaseProvider;
    this.cloudRepositoryProvider = cloudRepositoryProvider;
    this.preferencesRepositoryProvider = preferencesRepositoryProvider;
    this.firebaseManagerProvider = firebaseManagerProvider;
    this.getUserPermissionsUseCaseProvider = getUserPermissionsUseCaseProvider;
    this.logoutUseCaseProvider = logoutUseCaseProvider;
    this.appProvider = appProvider;
  }

  @Override
  public SettingsViewModel get() {
    // Arguments are evaluated left to right, so the providers are asked in declaration order, from
    // devicesManager to app. An exception from any of them stops the rest, and no view model is
    // built. Each dependency is fetched anew here every time, so whether it is shared depends on
    // its own binding.
    return newInstance(devicesManagerProvider.get(), deviceRepositoryProvider.get(), restoreAnimationUseCaseProvider.get(), deleteMoviesUseCaseProvider.get(), setLedModeWithPreviousUseCaseProvider.get(), deleteAccountUseCaseProvider.get(), cloudRepositoryProvider.get(), preferencesRepositoryProvider.get(), firebaseManagerProvider.get(), getUserPermissionsUseCaseProvider.get(), logoutUseCaseProvider.get(), appProvider.get());
  }

  // Static entry point used in wiring; it only wraps the twelve providers and does the same as the
  // constructor.
  public static SettingsViewModel_Factory create(
      Provider<DeviceLocalDataSource> devicesManagerProvider,
      Provider<DeviceRepository> deviceRepositoryProvider,
      Provider<RestoreAnimationUseCase> restoreAnimationUseCaseProvider,
      Provider<DeleteMoviesUseCase> deleteMoviesUseCaseProvider,
      Provider<SetLedModeWithPreviousUseCase> setLedModeWithPreviousUseCaseProvider,
      Provider<DeleteAccountUseCase> deleteAccountUseCaseProvider,
      Provider<CloudRepository> cloudRepositoryProvider,
      Provider<PreferencesRepository> preferencesRepositoryProvider,
      Provider<FirebaseManager> firebaseManagerProvider,
      Provider<GetUserPermissionUseCase> getUserPermissionsUseCaseProvider,
      Provider<LogoutUseCase> logoutUseCaseProvider, Provider<Application> appProvider) {
    return new SettingsViewModel_Factory(devicesManagerProvider, deviceRepositoryProvider, restoreAnimationUseCaseProvider, deleteMoviesUseCaseProvider, setLedModeWithPreviousUseCaseProvider, deleteAccountUseCaseProvider, cloudRepositoryProvider, preferencesRepositoryProvider, firebaseManagerProvider, getUserPermissionsUseCaseProvider, logoutUseCaseProvider, appProvider);
  }

  // Constructs the view model from dependencies that are already resolved; it works without
  // providers and is also the path get() takes.
  public static SettingsViewModel newInstance(DeviceLocalDataSource devicesManager,
      DeviceRepository deviceRepository, RestoreAnimationUseCase restoreAnimationUseCase,
      DeleteMoviesUseCase deleteMoviesUseCase,
      SetLedModeWithPreviousUseCase setLedModeWithPreviousUseCase,
      DeleteAccountUseCase deleteAccountUseCase, CloudRepository cloudRepository,
      PreferencesRepository preferencesRepository, FirebaseManager firebaseManager,
      GetUserPermissionUseCase getUserPermissionsUseCase, LogoutUseCase logoutUseCase,
      Application app) {
    // Forwards the arguments unchanged and without null checks; each must sit at the position the
    // SettingsViewModel constructor expects.
    return new SettingsViewModel(devicesManager, deviceRepository, restoreAnimationUseCase, deleteMoviesUseCase, setLedModeWithPreviousUseCase, deleteAccountUseCase, cloudRepository, preferencesRepository, firebaseManager, getUserPermissionsUseCase, logoutUseCase, app);
  }
}
