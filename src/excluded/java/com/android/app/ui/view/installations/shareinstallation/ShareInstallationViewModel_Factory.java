/*
 * Builds ShareInstallationViewModel instances for Dagger. The constructor only stores one Provider
 * for each of the four ViewModel dependencies. Each get() call asks every provider for a value and
 * passes the results to newInstance, which calls the ViewModel constructor in the same positional
 * order. create is the static path for building the factory from providers. newInstance is for
 * callers that already hold resolved values.
 */
package com.android.app.ui.view.installations.shareinstallation;

import androidx.lifecycle.SavedStateHandle;

import com.android.app.usecase.installations.GetInstallationMinimalWithUsersUseCase;
import com.android.app.usecase.installations.InviteUserToInstallationUseCase;
import com.dorvonix.mappers.InstallationUIMapper;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class ShareInstallationViewModel_Factory implements Factory<ShareInstallationViewModel> {
  /**
   * Providers are held instead of values, so nothing is resolved until get() runs. Whether a
   * dependency is shared between ViewModels depends on its binding, not on this factory.
   */
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private final Provider<InstallationUIMapper> installationUIMappersProvider;

  private final Provider<GetInstallationMinimalWithUsersUseCase> getInstallationMinimalWithUsersUseCaseProvider;

  private final Provider<InviteUserToInstallationUseCase> inviteUserToInstallationUseCaseProvider;

  public ShareInstallationViewModel_Factory(
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<InstallationUIMapper> installationUIMappersProvider,
      Provider<GetInstallationMinimalWithUsersUseCase> getInstallationMinimalWithUsersUseCaseProvider,
      Provider<InviteUserToInstallationUseCase> inviteUserToInstallationUseCaseProvider) {
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.installationUIMappersProvider = installationUIMappersProvider;
    this.getInstallationMinimalWithUsersUseCaseProvider = getInstallationMinimalWithUsersUseCaseProvider;
    this.inviteUserToInstallationUseCaseProvider = inviteUserToInstallationUseCaseProvider;
  }

  /**
   * Each call builds a new ViewModel. If any provider throws, no ViewModel is returned.
   */
  @Override
  public ShareInstallationViewModel get() {
    return newInstance(savedStateHandleProvider.get(), installationUIMappersProvider.get(), getInstallationMinimalWithUsersUseCaseProvider.get(), inviteUserToInstallationUseCaseProvider.get());
  }

  /**
   * Adds no caching, so two calls give two independent factories over the same providers.
   */
  public static ShareInstallationViewModel_Factory create(
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<InstallationUIMapper> installationUIMappersProvider,
      Provider<GetInstallationMinimalWithUsersUseCase> getInstallationMinimalWithUsersUseCaseProvider,
      Provider<InviteUserToInstallationUseCase> inviteUserToInstallationUseCaseProvider) {
    return new ShareInstallationViewModel_Factory(savedStateHandleProvider, installationUIMappersProvider, getInstallationMinimalWithUsersUseCaseProvider, inviteUserToInstallationUseCaseProvider);
  }

  /**
   * If the ViewModel constructor changes the order or number of its parameters, this call and
   * get() must change with it.
   */
  public static ShareInstallationViewModel newInstance(SavedStateHandle savedStateHandle,
      InstallationUIMapper installationUIMappers,
      GetInstallationMinimalWithUsersUseCase getInstallationMinimalWithUsersUseCase,
      InviteUserToInstallationUseCase inviteUserToInstallationUseCase) {
    return new ShareInstallationViewModel(savedStateHandle, installationUIMappers, getInstallationMinimalWithUsersUseCase, inviteUserToInstallationUseCase);
  }
}
