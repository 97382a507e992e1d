/*
 * Builds ReconstructionDataAdapter objects from a DiscontinuitiesCalculationUseCase and a
 * MappingFeedbackTypeUseCase. The factory stores one provider per dependency and resolves both
 * only when get is called. It then hands the results to newInstance, the single place that calls
 * the adapter's constructor.
 */
package com.dorvonix.mapping.reconstruction;

import com.dorvonix.mapping.discontinuities.DiscontinuitiesCalculationUseCase;
import com.dorvonix.mapping.feedback.MappingFeedbackTypeUseCase;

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
    "rawtypes"
})
public final class ReconstructionDataAdapter_Factory implements Factory<ReconstructionDataAdapter> {
  private final Provider<DiscontinuitiesCalculationUseCase> discontinuitiesProvider;

  private final Provider<MappingFeedbackTypeUseCase> feedbackTypeUseCaseProvider;

  public ReconstructionDataAdapter_Factory(
      Provider<DiscontinuitiesCalculationUseCase> discontinuitiesProvider,
      Provider<MappingFeedbackTypeUseCase> feedbackTypeUseCaseProvider) {
    this.discontinuitiesProvider = discontinuitiesProvider;
    this.feedbackTypeUseCaseProvider = feedbackTypeUseCaseProvider;
  }

  @Override
  public ReconstructionDataAdapter get() {
    // Whether each dependency is a shared or a fresh object is decided by the provider passed in,
    // not by this factory, which caches nothing.
    return newInstance(discontinuitiesProvider.get(), feedbackTypeUseCaseProvider.get());
  }

  public static ReconstructionDataAdapter_Factory create(
      Provider<DiscontinuitiesCalculationUseCase> discontinuitiesProvider,
      Provider<MappingFeedbackTypeUseCase> feedbackTypeUseCaseProvider) {
    // create and the public constructor are equivalent; create only saves callers from naming the
    // constructor.
    return new ReconstructionDataAdapter_Factory(discontinuitiesProvider, feedbackTypeUseCaseProvider);
  }

  public static ReconstructionDataAdapter newInstance(
      DiscontinuitiesCalculationUseCase discontinuities,
      MappingFeedbackTypeUseCase feedbackTypeUseCase) {
    return new ReconstructionDataAdapter(discontinuities, feedbackTypeUseCase);
  }
}
