/*
 * Builds SignInViewModel instances from four dependency providers. get() calls each provider once,
 * in constructor-parameter order, and passes the results to newInstance, which calls the
 * SignInViewModel constructor directly, so every get() yields a new view model. create() is a
 * static alternative to the constructor with the same parameters.
 */
package com.android.app.ui.view.login.signin;

import com.android.app.datasource.PreferencesDataSource;
import com.android.app.usecase.firebase.SendFirebaseTokenUseCase;
import com.android.app.usecase.userauth.CloudRecoveryPasswordUseCase;
import com.android.app.usecase.userauth.CloudUserLoginUseCase;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class SignInViewModel_Factory implements Factory<SignInViewModel> {
  /**
   * The constructor assigns each provider once and only get() reads them. A null provider is not
   * rejected here and surfaces as a NullPointerException in get().
   */
  private final Provider<CloudUserLoginUseCase> cloudUserLoginUseCaseProvider;

  private final Provider<CloudRecoveryPasswordUseCase> cloudRecoveryPasswordUseCaseProvider;

  private final Provider<PreferencesDataSource> preferencesDataSourceProvider;

  private final Provider<SendFirebaseTokenUseCase> sendFirebaseTokenUseCaseProvider;

  public SignInViewModel_Factory(Provider<CloudUserLoginUseCase> cloudUserLoginUseCaseProvider,
      Provider<CloudRecoveryPasswordUseCase> cloudRecoveryPasswordUseCaseProvider,
      Provider<PreferencesDataSource> preferencesDataSourceProvider,
      Provider<SendFirebaseTokenUseCase> sendFirebaseTokenUseCaseProvider) {
    this.cloudUserLoginUseCaseProvider = cloudUserLoginUseCaseProvider;
    this.cloudRecoveryPasswordUseCaseProvider = cloudRecoveryPasswordUseCaseProvider;
    this.preferencesDataSourceProvider = preferencesDataSourceProvider;
    this.sendFirebaseTokenUseCaseProvider = sendFirebaseTokenUseCaseProvider;
  }

  @Override
  public SignInViewModel get() {
    // The arguments are evaluated left to right, so if a later provider throws, the earlier
    // results are discarded and no view model is returned.
    return newInstance(cloudUserLoginUseCaseProvider.get(), cloudRecoveryPasswordUseCaseProvider.get(), preferencesDataSourceProvider.get(), sendFirebaseTokenUseCaseProvider.get());
  }

  public static SignInViewModel_Factory create(
      Provider<CloudUserLoginUseCase> cloudUserLoginUseCaseProvider,
      Provider<CloudRecoveryPasswordUseCase> cloudRecoveryPasswordUseCaseProvider,
      Provider<PreferencesDataSource> preferencesDataSourceProvider,
      Provider<SendFirebaseTokenUseCase> sendFirebaseTokenUseCaseProvider) {
    return new SignInViewModel_Factory(cloudUserLoginUseCaseProvider, cloudRecoveryPasswordUseCaseProvider, preferencesDataSourceProvider, sendFirebaseTokenUseCaseProvider);
  }

  /**
   * Takes already-built dependencies and forwards them unchanged, so its parameter order must
   * match the SignInViewModel constructor.
   */
  public static SignInViewModel newInstance(CloudUserLoginUseCase cloudUserLoginUseCase,
      CloudRecoveryPasswordUseCase cloudRecoveryPasswordUseCase,
      PreferencesDataSource preferencesDataSource, SendFirebaseTokenUseCase sendFirebaseTokenUseCase) {
    return new SignInViewModel(cloudUserLoginUseCase, cloudRecoveryPasswordUseCase, preferencesDataSource, sendFirebaseTokenUseCase);
  }
}
