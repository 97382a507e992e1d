/*
 * Creates SettingsViewModel objects from fifteen dependencies: five repositories (device,
 * preferences, user, cloud and logging), a SilverConfiguration, a ResourceProvider, and eight use
 * cases for permissions, demo mode, LED mode, animation restore, movie deletion, account deletion
 * and logout. One provider per dependency is kept in a final field. get resolves all fifteen and
 * hands them to newInstance, the only place the view model constructor is called. Nothing is
 * reused, so each get builds a new view model. SettingsViewModel_HiltModules binds the resulting
 * type into the view-model map.
 */
package com.dorvonix.feature.settings.ui;

import com.android.app.repository.CloudRepository;
import com.android.app.repository.DeviceRepository;
import com.android.app.repository.LogRepository;
import com.android.app.repository.PreferencesRepository;
import com.android.app.repository.UserRepository;
import com.android.app.usecase.DeleteAccountUseCase;
import com.android.app.usecase.DeleteMoviesUseCase;
import com.android.app.usecase.LogoutUseCase;
import com.android.app.usecase.RestoreAnimationUseCase;
import com.android.app.usecase.SetLedModeWithPreviousUseCase;
import com.android.app.usecase.installations.GetUserPermissionUseCase;
import com.dorvonix.common.ResourceProvider;
import com.dorvonix.common.utils.SilverConfiguration;
import com.dorvonix.feature.settings.usecase.GetDemoModeEnabledUseCase;
import com.dorvonix.usecase.modes.SupportsDemoModeUseCase;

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
public final class SettingsViewModel_Factory implements Factory<SettingsViewModel> {
  // Each constructor argument has one provider, each final and set once; the factory never calls
  // them until get runs.
  private final Provider<DeviceRepository> deviceRepositoryProvider;

  private final Provider<PreferencesRepository> preferencesRepositoryProvider;

  private final Provider<UserRepository> userRepositoryProvider;

  private final Provider<CloudRepository> cloudRepositoryProvider;

  // SilverConfiguration is supplied like the other dependencies, through its own provider, and
  // reaches the constructor fifth.
  private final Provider<SilverConfiguration> silverConfigurationProvider;

  // Holds a Provider of ResourceProvider, not a ResourceProvider itself. The field name drops the
  // usual Provider suffix, so its get() returns the resource provider object.
  private final Provider<ResourceProvider> resourceProvider;

  // The field and parameter are spelled getUserPermissionsUseCase while the type is
  // GetUserPermissionUseCase. The type, not the name, decides which binding fills it.
  private final Provider<GetUserPermissionUseCase> getUserPermissionsUseCaseProvider;

  private final Provider<SupportsDemoModeUseCase> supportsDemoModeUseCaseProvider;

  private final Provider<GetDemoModeEnabledUseCase> getDemoModeEnabledUseCaseProvider;

  private final Provider<SetLedModeWithPreviousUseCase> setLedModeWithPreviousUseCaseProvider;

  private final Provider<RestoreAnimationUseCase> restoreAnimationUseCaseProvider;

  private final Provider<DeleteMoviesUseCase> deleteMoviesUseCaseProvider;

  private final Provider<DeleteAccountUseCase> deleteAccountUseCaseProvider;

  private final Provider<LogoutUseCase> logoutUseCaseProvider;

  // Last in every parameter list; the log repository becomes the final constructor argument.
  private final Provider<LogRepository> logRepositoryProvider;

  // Only copies the fifteen providers. No dependency is resolved here, so building the factory
  // triggers no repository or use-case work.
  public SettingsViewModel_Factory(Provider<DeviceRepository> deviceRepositoryProvider,
      Provider<PreferencesRepository> preferencesRepositoryProvider,
      Provider<UserRepository> userRepositoryProvider,
      Provider<CloudRepository> cloudRepositoryProvider,
      Provider<SilverConfiguration> silverConfigurationProvider,
      Provider<ResourceProvider> resourceProvider,
      Provider<GetUserPermissionUseCase> getUserPermissionsUseCaseProvider,
      Provider<SupportsDemoModeUseCase> supportsDemoModeUseCaseProvider,
      Provider<GetDemoModeEnabledUseCase> getDemoModeEnabledUseCaseProvider,
      Provider<SetLedModeWithPreviousUseCase> setLedModeWithPreviousUseCaseProvider,
      Provider<RestoreAnimationUseCase> restoreAnimationUseCaseProvider,
      Provider<DeleteMoviesUseCase> deleteMoviesUseCaseProvider,
      Provider<DeleteAccountUseCase> deleteAccountUseCaseProvider,
      Provider<LogoutUseCase> logoutUseCaseProvider,
      Provider<LogRepository> logRepositoryProvider) {
    this.deviceRepositoryProvider = deviceRepositoryProvider;
    this.preferencesRepositoryProvider = preferencesRepositoryProvider;
    this.userRepositoryProvider = userRepositoryProvider;
    this.cloudRepositoryProvider = cloudRepositoryProvider;
    this.silverConfigurationProvider = silverConfigurationProvider;
    this.resourceProvider = resourceProvider;
    this.getUserPermissionsUseCaseProvider = getUserPermissionsUseCaseProvider;
    this.supportsDemoModeUseCaseProvider = supportsDemoModeUseCaseProvider;
    this.getDemoModeEnabledUseCaseProvider = getDemoModeEnabledUseCaseProvider;
    this.setLedModeWithPreviousUseCaseProvider = setLedModeWithPreviousUseCaseProvider;
    this.restoreAnimationUseCaseProvider = restoreAnimationUseCaseProvider;
    this.deleteMoviesUseCaseProvider = deleteMoviesUseCaseProvider;
    this.deleteAccountUseCaseProvider = deleteAccountUseCaseProvider;
    this.logoutUseCaseProvider = logoutUseCaseProvider;
    this.logRepositoryProvider = logRepositoryProvider;
  }

  @Override
  public SettingsViewModel get() {
    // Resolves every provider once per call, in constructor parameter order, then builds a new
    // view model. Nothing is cached, so two calls give two view models holding whatever instances
    // their providers return. If any provider throws, the exception propagates and no view model
    // is created.
    return newInstance(deviceRepositoryProvider.get(), preferencesRepositoryProvider.get(), userRepositoryProvider.get(), cloudRepositoryProvider.get(), silverConfigurationProvider.get(), resourceProvider.get(), getUserPermissionsUseCaseProvider.get(), supportsDemoModeUseCaseProvider.get(), getDemoModeEnabledUseCaseProvider.get(), setLedModeWithPreviousUseCaseProvider.get(), restoreAnimationUseCaseProvider.get(), deleteMoviesUseCaseProvider.get(), deleteAccountUseCaseProvider.get(), logoutUseCaseProvider.get(), logRepositoryProvider.get());
  }

  // Static entry point equivalent to the public constructor, taking the providers in the same
  // order, so the two can be used interchangeably.
  public static SettingsViewModel_Factory create(
      Provider<DeviceRepository> deviceRepositoryProvider,
      Provider<PreferencesRepository> preferencesRepositoryProvider,
      Provider<UserRepository> userRepositoryProvider,
      Provider<CloudRepository> cloudRepositoryProvider,
      Provider<SilverConfiguration> silverConfigurationProvider,
      Provider<ResourceProvider> resourceProvider,
      Provider<GetUserPermissionUseCase> getUserPermissionsUseCaseProvider,
      Provider<SupportsDemoModeUseCase> supportsDemoModeUseCaseProvider,
      Provider<GetDemoModeEnabledUseCase> getDemoModeEnabledUseCaseProvider,
      Provider<SetLedModeWithPreviousUseCase> setLedModeWithPreviousUseCaseProvider,
      Provider<RestoreAnimationUseCase> restoreAnimationUseCaseProvider,
      Provider<DeleteMoviesUseCase> deleteMoviesUseCaseProvider,
      Provider<DeleteAccountUseCase> deleteAccountUseCaseProvider,
      Provider<LogoutUseCase> logoutUseCaseProvider,
      Provider<LogRepository> logRepositoryProvider) {
    return new SettingsViewModel_Factory(deviceRepositoryProvider, preferencesRepositoryProvider, userRepositoryProvider, cloudRepositoryProvider, silverConfigurationProvider, resourceProvider, getUserPermissionsUseCaseProvider, supportsDemoModeUseCaseProvider, getDemoModeEnabledUseCaseProvider, setLedModeWithPreviousUseCaseProvider, restoreAnimationUseCaseProvider, deleteMoviesUseCaseProvider, deleteAccountUseCaseProvider, logoutUseCaseProvider, logRepositoryProvider);
  }

  // Lets a caller that already holds all fifteen objects build the view model without providers;
  // get also goes through this path.
  public static SettingsViewModel newInstance(DeviceRepository deviceRepository,
      PreferencesRepository preferencesRepository, UserRepository userRepository,
      CloudRepository cloudRepository, SilverConfiguration silverConfiguration,
      ResourceProvider resourceProvider,
      GetUserPermissionUseCase getUserPermissionsUseCase,
      SupportsDemoModeUseCase supportsDemoModeUseCase,
      GetDemoModeEnabledUseCase getDemoModeEnabledUseCase,
      SetLedModeWithPreviousUseCase setLedModeWithPreviousUseCase,
      RestoreAnimationUseCase restoreAnimationUseCase, DeleteMoviesUseCase deleteMoviesUseCase,
      DeleteAccountUseCase deleteAccountUseCase, LogoutUseCase logoutUseCase,
      LogRepository logRepository) {
    // Arguments are passed by position, so any change to the SettingsViewModel constructor's
    // parameter order has to be mirrored here, in the field list, in get and in create.
    return new SettingsViewModel(deviceRepository, preferencesRepository, userRepository, cloudRepository, silverConfiguration, resourceProvider, getUserPermissionsUseCase, supportsDemoModeUseCase, getDemoModeEnabledUseCase, setLedModeWithPreviousUseCase, restoreAnimationUseCase, deleteMoviesUseCase, deleteAccountUseCase, logoutUseCase, logRepository);
  }
}
