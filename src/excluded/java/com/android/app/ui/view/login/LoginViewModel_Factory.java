/*
 * Builds LoginViewModel instances from ten dependency providers. get() calls every provider once,
 * in constructor-parameter order, and hands the results to newInstance, which calls the
 * LoginViewModel constructor directly. Each get() therefore yields a new view model, while whether
 * its dependencies are new or shared depends on the providers passed in. create() is a static
 * alternative to the constructor that takes the same providers in the same order.
 */
package com.android.app.ui.view.login;

import com.android.app.auth.CompleteUserDataUseCase;
import com.android.app.datasource.PreferencesDataSource;
import com.android.app.repository.CloudRepository;
import com.android.app.repository.SyncInstallationsRepository;
import com.android.app.repository.UserRepository;
import com.android.app.usecase.MigrateDevicesAndLayoutsToDatabaseUseCase;
import com.android.app.usecase.firebase.SendFirebaseTokenUseCase;
import com.android.app.usecase.installations.CanGoToOnBoardingAfterStartupUseCase;
import com.android.app.usecase.userauth.CloudLoginFacebookUseCase;
import com.dorvonix.SilverCloudErrors;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class LoginViewModel_Factory implements Factory<LoginViewModel> {
  /**
   * The constructor assigns each provider field once and only get() reads them. None is checked
   * for null here, so a null provider fails only when get() is called, with a
   * NullPointerException.
   */
  private final Provider<CloudRepository> cloudRepositoryProvider;

  private final Provider<UserRepository> userRepositoryProvider;

  private final Provider<CompleteUserDataUseCase> completeUserDataUseCaseProvider;

  private final Provider<CloudLoginFacebookUseCase> cloudLoginFacebookUseCaseProvider;

  private final Provider<SyncInstallationsRepository> syncInstallationsRepositoryProvider;

  private final Provider<MigrateDevicesAndLayoutsToDatabaseUseCase> migrateDevicesAndLayoutsToDatabaseUseCaseProvider;

  private final Provider<SilverCloudErrors> silverCloudErrorsProvider;

  private final Provider<CanGoToOnBoardingAfterStartupUseCase> canGoToOnBoardingAfterStartupUseCaseProvider;

  private final Provider<PreferencesDataSource> preferencesDataSourceProvider;

  private final Provider<SendFirebaseTokenUseCase> sendFirebaseTokenUseCaseProvider;

  /**
   * All ten parameter types are distinct, so a reordered argument between this constructor,
   * create, get and newInstance fails to compile rather than wiring the wrong dependency.
   */
  public LoginViewModel_Factory(Provider<CloudRepository> cloudRepositoryProvider,
      Provider<UserRepository> userRepositoryProvider,
      Provider<CompleteUserDataUseCase> completeUserDataUseCaseProvider,
      Provider<CloudLoginFacebookUseCase> cloudLoginFacebookUseCaseProvider,
      Provider<SyncInstallationsRepository> syncInstallationsRepositoryProvider,
      Provider<MigrateDevicesAndLayoutsToDatabaseUseCase> migrateDevicesAndLayoutsToDatabaseUseCaseProvider,
      Provider<SilverCloudErrors> silverCloudErrorsProvider,
      Provider<CanGoToOnBoardingAfterStartupUseCase> canGoToOnBoardingAfterStartupUseCaseProvider,
      Provider<PreferencesDataSource> preferencesDataSourceProvider,
      Provider<SendFirebaseTokenUseCase> sendFirebaseTokenUseCaseProvider) {
    this.cloudRepositoryProvider = cloudRepositoryProvider;
    this.userRepositoryProvider = userRepositoryProvider;
    this.completeUserDataUseCaseProvider = completeUserDataUseCaseProvider;
    this.cloudLoginFacebookUseCaseProvider = cloudLoginFacebookUseCaseProvider;
    this.syncInstallationsRepositoryProvider = syncInstallationsRepositoryProvider;
    this.migrateDevicesAndLayoutsToDatabaseUseCaseProvider = migrateDevicesAndLayoutsToDatabaseUseCaseProvider;
    this.silverCloudErrorsProvider = silverCloudErrorsProvider;
    this.canGoToOnBoardingAfterStartupUseCaseProvider = canGoToOnBoardingAfterStartupUseCaseProvider;
    this.preferencesDataSourceProvider = preferencesDataSourceProvider;
    this.sendFirebaseTokenUseCaseProvider = sendFirebaseTokenUseCaseProvider;
  }

  @Override
  public LoginViewModel get() {
    // Java evaluates the arguments left to right, so the providers run in field order. If one
    // throws, no view model is built, and the dependencies already obtained from earlier providers
    // are dropped.
    return newInstance(cloudRepositoryProvider.get(), userRepositoryProvider.get(), completeUserDataUseCaseProvider.get(), cloudLoginFacebookUseCaseProvider.get(), syncInstallationsRepositoryProvider.get(), migrateDevicesAndLayoutsToDatabaseUseCaseProvider.get(), silverCloudErrorsProvider.get(), canGoToOnBoardingAfterStartupUseCaseProvider.get(), preferencesDataSourceProvider.get(), sendFirebaseTokenUseCaseProvider.get());
  }

  /**
   * Returns a new factory on every call, unlike the key-module factories in this package, which
   * hand back one shared instance.
   */
  public static LoginViewModel_Factory create(Provider<CloudRepository> cloudRepositoryProvider,
      Provider<UserRepository> userRepositoryProvider,
      Provider<CompleteUserDataUseCase> completeUserDataUseCaseProvider,
      Provider<CloudLoginFacebookUseCase> cloudLoginFacebookUseCaseProvider,
      Provider<SyncInstallationsRepository> syncInstallationsRepositoryProvider,
      Provider<MigrateDevicesAndLayoutsToDatabaseUseCase> migrateDevicesAndLayoutsToDatabaseUseCaseProvider,
      Provider<SilverCloudErrors> silverCloudErrorsProvider,
      Provider<CanGoToOnBoardingAfterStartupUseCase> canGoToOnBoardingAfterStartupUseCaseProvider,
      Provider<PreferencesDataSource> preferencesDataSourceProvider,
      Provider<SendFirebaseTokenUseCase> sendFirebaseTokenUseCaseProvider) {
    return new LoginViewModel_Factory(cloudRepositoryProvider, userRepositoryProvider, completeUserDataUseCaseProvider, cloudLoginFacebookUseCaseProvider, syncInstallationsRepositoryProvider, migrateDevicesAndLayoutsToDatabaseUseCaseProvider, silverCloudErrorsProvider, canGoToOnBoardingAfterStartupUseCaseProvider, preferencesDataSourceProvider, sendFirebaseTokenUseCaseProvider);
  }

  /**
   * Lets callers that already hold the ten dependencies build a view model without providers. Its
   * parameter list must track the LoginViewModel constructor exactly, since it forwards each
   * argument unchanged.
   */
  public static LoginViewModel newInstance(CloudRepository cloudRepository,
      UserRepository userRepository, CompleteUserDataUseCase completeUserDataUseCase,
      CloudLoginFacebookUseCase cloudLoginFacebookUseCase,
      SyncInstallationsRepository syncInstallationsRepository,
      MigrateDevicesAndLayoutsToDatabaseUseCase migrateDevicesAndLayoutsToDatabaseUseCase,
      SilverCloudErrors silverCloudErrors,
      CanGoToOnBoardingAfterStartupUseCase canGoToOnBoardingAfterStartupUseCase,
      PreferencesDataSource preferencesDataSource, SendFirebaseTokenUseCase sendFirebaseTokenUseCase) {
    return new LoginViewModel(cloudRepository, userRepository, completeUserDataUseCase, cloudLoginFacebookUseCase, syncInstallationsRepository, migrateDevicesAndLayoutsToDatabaseUseCase, silverCloudErrors, canGoToOnBoardingAfterStartupUseCase, preferencesDataSource, sendFirebaseTokenUseCase);
  }
}
