/*
 * Creates NewMainViewModel for dependency injection from a SavedStateHandle provider and a
 * NavigationArguments provider. get takes one value from each provider per call and passes them
 * through newInstance to the constructor. create builds the factory from providers, and
 * newInstance builds the view model from ready values.
 */
package com.dorvonix.main;

import androidx.lifecycle.SavedStateHandle;

import com.dorvonix.navigation.data.NavigationArguments;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class NewMainViewModel_Factory implements Factory<NewMainViewModel> {
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private final Provider<NavigationArguments> navigationArgumentsProvider;

  public NewMainViewModel_Factory(Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<NavigationArguments> navigationArgumentsProvider) {
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.navigationArgumentsProvider = navigationArgumentsProvider;
  }

  @Override
  public NewMainViewModel get() {
    // Every get call constructs a new view model; only the providers decide whether the handle and
    // arguments are shared between calls.
    return newInstance(savedStateHandleProvider.get(), navigationArgumentsProvider.get());
  }

  public static NewMainViewModel_Factory create(
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<NavigationArguments> navigationArgumentsProvider) {
    return new NewMainViewModel_Factory(savedStateHandleProvider, navigationArgumentsProvider);
  }

  public static NewMainViewModel newInstance(SavedStateHandle savedStateHandle,
      NavigationArguments navigationArguments) {
    return new NewMainViewModel(savedStateHandle, navigationArguments);
  }
}
