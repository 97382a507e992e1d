/*
 * Builds ResetDeviceHelpViewModel instances for dependency injection, pulling a SavedStateHandle
 * from the stored provider on each get call. The static create and newInstance let callers build
 * the factory from a provider, or the view model from a ready handle.
 */
package com.dorvonix.features.onboarding.reset.permissions;

import androidx.lifecycle.SavedStateHandle;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class ResetDeviceHelpViewModel_Factory implements Factory<ResetDeviceHelpViewModel> {
  private final Provider<SavedStateHandle> stateProvider;

  public ResetDeviceHelpViewModel_Factory(Provider<SavedStateHandle> stateProvider) {
    this.stateProvider = stateProvider;
  }

  @Override
  public ResetDeviceHelpViewModel get() {
    // The provider is queried on every call and nothing is cached here, so each call constructs a
    // new view model.
    return newInstance(stateProvider.get());
  }

  public static ResetDeviceHelpViewModel_Factory create(
      Provider<SavedStateHandle> stateProvider) {
    return new ResetDeviceHelpViewModel_Factory(stateProvider);
  }

  public static ResetDeviceHelpViewModel newInstance(SavedStateHandle state) {
    return new ResetDeviceHelpViewModel(state);
  }
}
