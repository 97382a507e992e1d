/*
 * Supplies CarouselViewModel instances to Dagger by taking a ShowCarouselUseCase from the held
 * provider and passing it to the view model constructor through newInstance. The static create
 * method wraps a provider in a new factory, while newInstance builds a view model directly from a
 * use case the caller already has.
 */
package com.dorvonix.feature.oobe.ui.carousel;

import com.dorvonix.feature.oobe.usecase.ShowCarouselUseCase;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class CarouselViewModel_Factory implements Factory<CarouselViewModel> {
  private final Provider<ShowCarouselUseCase> showCarouselUseCaseProvider;

  public CarouselViewModel_Factory(Provider<ShowCarouselUseCase> showCarouselUseCaseProvider) {
    this.showCarouselUseCaseProvider = showCarouselUseCaseProvider;
  }

  @Override
  public CarouselViewModel get() {
    // The use case is fetched from the provider on each call, so the provider's own binding
    // decides whether successive view models share one use case.
    return newInstance(showCarouselUseCaseProvider.get());
  }

  public static CarouselViewModel_Factory create(
      Provider<ShowCarouselUseCase> showCarouselUseCaseProvider) {
    return new CarouselViewModel_Factory(showCarouselUseCaseProvider);
  }

  public static CarouselViewModel newInstance(ShowCarouselUseCase showCarouselUseCase) {
    return new CarouselViewModel(showCarouselUseCase);
  }
}
