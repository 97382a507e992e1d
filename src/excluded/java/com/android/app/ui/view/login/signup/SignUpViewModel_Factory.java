/*
 * Builds SignUpViewModel instances for dependency injection: each get call pulls a
 * CloudUserSignupUseCase from its provider and passes it to the view model constructor.
 */
package com.android.app.ui.view.login.signup;

import com.android.app.usecase.userauth.CloudUserSignupUseCase;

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
public final class SignUpViewModel_Factory implements Factory<SignUpViewModel> {
  private final Provider<CloudUserSignupUseCase> cloudUserSignupUseCaseProvider;

  public SignUpViewModel_Factory(
      Provider<CloudUserSignupUseCase> cloudUserSignupUseCaseProvider) {
    this.cloudUserSignupUseCaseProvider = cloudUserSignupUseCaseProvider;
  }

  @Override
  public SignUpViewModel get() {
    // The provider is asked on every call, so whether the use case is shared or new depends on its
    // binding, not on this factory.
    return newInstance(cloudUserSignupUseCaseProvider.get());
  }

  public static SignUpViewModel_Factory create(
      Provider<CloudUserSignupUseCase> cloudUserSignupUseCaseProvider) {
    return new SignUpViewModel_Factory(cloudUserSignupUseCaseProvider);
  }

  // Static so callers already holding a use case can build the view model without a provider.
  public static SignUpViewModel newInstance(CloudUserSignupUseCase cusuc) {
    return new SignUpViewModel(cusuc);
  }
}
