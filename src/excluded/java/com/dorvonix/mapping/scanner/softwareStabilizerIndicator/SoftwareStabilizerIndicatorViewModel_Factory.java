/*
 * Builds SoftwareStabilizerIndicatorViewModel instances from two providers, one for the stabilizer
 * indicator use case and one for the mapping context. get() asks the use-case provider first and
 * the context provider second, then passes both values to newInstance(), which creates a new view
 * model. The constructor, create() and newInstance() all take the use case first and the context
 * second, matching the view model constructor.
 */
package com.dorvonix.mapping.scanner.softwareStabilizerIndicator;

import com.dorvonix.mapping.context.MappingContext;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class SoftwareStabilizerIndicatorViewModel_Factory implements Factory<SoftwareStabilizerIndicatorViewModel> {
  /**
   * Read on every get() call, so each view model receives whatever the use-case binding supplies
   * at that moment.
   */
  private final Provider<MappingSoftwareStabilizerIndicatorUseCase> useCaseProvider;

  private final Provider<MappingContext> contextProvider;

  /**
   * Stores both providers without checks, so a null one fails only when get() calls it.
   */
  public SoftwareStabilizerIndicatorViewModel_Factory(
      Provider<MappingSoftwareStabilizerIndicatorUseCase> useCaseProvider,
      Provider<MappingContext> contextProvider) {
    this.useCaseProvider = useCaseProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public SoftwareStabilizerIndicatorViewModel get() {
    return newInstance(useCaseProvider.get(), contextProvider.get());
  }

  /**
   * Static equivalent of the constructor that caches nothing, so each call returns a new factory.
   */
  public static SoftwareStabilizerIndicatorViewModel_Factory create(
      Provider<MappingSoftwareStabilizerIndicatorUseCase> useCaseProvider,
      Provider<MappingContext> contextProvider) {
    return new SoftwareStabilizerIndicatorViewModel_Factory(useCaseProvider, contextProvider);
  }

  /**
   * Always constructs a new view model from ready values, without going through the providers.
   */
  public static SoftwareStabilizerIndicatorViewModel newInstance(
      MappingSoftwareStabilizerIndicatorUseCase useCase, MappingContext context) {
    return new SoftwareStabilizerIndicatorViewModel(useCase, context);
  }
}
