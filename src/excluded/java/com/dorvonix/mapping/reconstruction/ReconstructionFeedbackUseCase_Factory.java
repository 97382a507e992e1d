/*
 * Builds ReconstructionFeedbackUseCase objects that depend on a MappingFeedbackColorUseCase
 * supplied through a provider. The provider is kept and resolved on each get call, so the colour
 * use case is looked up when a feedback use case is needed rather than when the factory is
 * created.
 */
package com.dorvonix.mapping.reconstruction;

import com.dorvonix.mapping.feedback.MappingFeedbackColorUseCase;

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
public final class ReconstructionFeedbackUseCase_Factory implements Factory<ReconstructionFeedbackUseCase> {
  // Held rather than resolved in the constructor, so building the factory never triggers creation
  // of the colour use case.
  private final Provider<MappingFeedbackColorUseCase> feedbackColorsProvider;

  public ReconstructionFeedbackUseCase_Factory(
      Provider<MappingFeedbackColorUseCase> feedbackColorsProvider) {
    this.feedbackColorsProvider = feedbackColorsProvider;
  }

  @Override
  public ReconstructionFeedbackUseCase get() {
    return newInstance(feedbackColorsProvider.get());
  }

  public static ReconstructionFeedbackUseCase_Factory create(
      Provider<MappingFeedbackColorUseCase> feedbackColorsProvider) {
    return new ReconstructionFeedbackUseCase_Factory(feedbackColorsProvider);
  }

  public static ReconstructionFeedbackUseCase newInstance(
      MappingFeedbackColorUseCase feedbackColors) {
    return new ReconstructionFeedbackUseCase(feedbackColors);
  }
}
