/*
 * Builds WelcomeViewModel objects for Dagger by pulling a ShowCarouselUseCase from the stored
 * provider on each get() and passing it to the constructor through newInstance. create wraps a
 * provider in a new factory, and newInstance builds a view model from a use case supplied
 * directly.
 */
package com.dorvonix.feature.oobe.ui.welcome;

import com.dorvonix.feature.oobe.usecase.ShowCarouselUseCase;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class WelcomeViewModel_Factory implements Factory<WelcomeViewModel> {
  private final Provider<ShowCarouselUseCase> usecaseProvider;

  public WelcomeViewModel_Factory(Provider<ShowCarouselUseCase> usecaseProvider) {
    this.usecaseProvider = usecaseProvider;
  }

  @Override
  public WelcomeViewModel get() {
    // Each call returns a new view model; sharing of the use case depends on how its provider is
    // bound.
    return newInstance(usecaseProvider.get());
  }

  public static WelcomeViewModel_Factory create(
      Provider<ShowCarouselUseCase> usecaseProvider) {
    return new WelcomeViewModel_Factory(usecaseProvider);
  }

  public static WelcomeViewModel newInstance(ShowCarouselUseCase showCarouselUseCase) {
    return new WelcomeViewModel(showCarouselUseCase);
  }
}
