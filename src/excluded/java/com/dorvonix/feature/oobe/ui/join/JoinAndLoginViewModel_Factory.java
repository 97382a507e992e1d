/*
 * Creates JoinAndLoginViewModel instances for Dagger from three providers: one for
 * CompleteUserDataUseCase, one for CloudRepository and one for OverlayDisplayService. get() pulls
 * one value from each provider and passes them to newInstance, which calls the constructor. create
 * builds a factory around the three providers, and newInstance allows construction with values
 * already in hand.
 */
package com.dorvonix.feature.oobe.ui.join;

import com.android.app.auth.CompleteUserDataUseCase;
import com.android.app.repository.CloudRepository;
import com.dorvonix.ui.components.interoperability.OverlayDisplayService;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class JoinAndLoginViewModel_Factory implements Factory<JoinAndLoginViewModel> {
  /**
   * Providers are stored rather than values, so each dependency is resolved only when get() runs,
   * not when the factory is built.
   */
  private final Provider<CompleteUserDataUseCase> completeUserDataUseCaseProvider;

  private final Provider<CloudRepository> cloudRepositoryProvider;

  private final Provider<OverlayDisplayService> overlayDisplayServiceProvider;

  public JoinAndLoginViewModel_Factory(
      Provider<CompleteUserDataUseCase> completeUserDataUseCaseProvider,
      Provider<CloudRepository> cloudRepositoryProvider,
      Provider<OverlayDisplayService> overlayDisplayServiceProvider) {
    this.completeUserDataUseCaseProvider = completeUserDataUseCaseProvider;
    this.cloudRepositoryProvider = cloudRepositoryProvider;
    this.overlayDisplayServiceProvider = overlayDisplayServiceProvider;
  }

  @Override
  public JoinAndLoginViewModel get() {
    // Arguments are fetched in constructor order, use case then repository then overlay service;
    // changing the constructor's parameter order means this call and newInstance must change with
    // it.
    return newInstance(
        completeUserDataUseCaseProvider.get(),
        cloudRepositoryProvider.get(),
        overlayDisplayServiceProvider.get());
  }

  public static JoinAndLoginViewModel_Factory create(
      Provider<CompleteUserDataUseCase> completeUserDataUseCaseProvider,
      Provider<CloudRepository> cloudRepositoryProvider,
      Provider<OverlayDisplayService> overlayDisplayServiceProvider) {
    return new JoinAndLoginViewModel_Factory(completeUserDataUseCaseProvider, cloudRepositoryProvider, overlayDisplayServiceProvider);
  }

  /**
   * This constructs the view model without any provider lookup, so the caller is responsible for
   * supplying all three dependencies.
   */
  public static JoinAndLoginViewModel newInstance(
      CompleteUserDataUseCase completeUserDataUseCase, CloudRepository cloudRepository,
      OverlayDisplayService overlayDisplayService) {
    return new JoinAndLoginViewModel(completeUserDataUseCase, cloudRepository, overlayDisplayService);
  }
}
