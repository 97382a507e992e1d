/*
 * Builds CameraFeedViewModel objects from a MappingContext and a CameraFeedUseCase, each drawn
 * from its provider at the moment get is called. create wraps the two providers in a new factory,
 * and newInstance is the direct constructor path that get delegates to.
 */
package com.dorvonix.mapping.camerafeed;

import com.dorvonix.mapping.context.MappingContext;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class CameraFeedViewModel_Factory implements Factory<CameraFeedViewModel> {
  private final Provider<MappingContext> contextProvider;

  private final Provider<CameraFeedUseCase> cameraFeedUseCaseProvider;

  public CameraFeedViewModel_Factory(Provider<MappingContext> contextProvider,
      Provider<CameraFeedUseCase> cameraFeedUseCaseProvider) {
    this.contextProvider = contextProvider;
    this.cameraFeedUseCaseProvider = cameraFeedUseCaseProvider;
  }

  @Override
  public CameraFeedViewModel get() {
    // Both providers are asked on every call, in constructor order, and nothing is cached here, so
    // the new view model receives whatever each provider returns at that moment.
    return newInstance(contextProvider.get(), cameraFeedUseCaseProvider.get());
  }

  public static CameraFeedViewModel_Factory create(Provider<MappingContext> contextProvider,
      Provider<CameraFeedUseCase> cameraFeedUseCaseProvider) {
    return new CameraFeedViewModel_Factory(contextProvider, cameraFeedUseCaseProvider);
  }

  /**
   * Lets callers that already hold both dependencies build the view model without going through
   * providers.
   */
  public static CameraFeedViewModel newInstance(MappingContext context,
      CameraFeedUseCase cameraFeedUseCase) {
    return new CameraFeedViewModel(context, cameraFeedUseCase);
  }
}
