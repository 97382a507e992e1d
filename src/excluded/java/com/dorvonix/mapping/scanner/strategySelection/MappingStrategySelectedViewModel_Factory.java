/*
 * Builds MappingStrategySelectedViewModel for Dagger from a provider of
 * SelectedStrategyIconUseCase and a provider of MappingContext. The providers are stored once,
 * through create or the constructor. Every get() asks both providers again and passes the results
 * through newInstance, so whether two view models share a use case or a context depends on how
 * those providers are scoped. newInstance also lets callers build the view model directly, without
 * providers.
 */
package com.dorvonix.mapping.scanner.strategySelection;

import com.dorvonix.mapping.context.MappingContext;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class MappingStrategySelectedViewModel_Factory implements Factory<MappingStrategySelectedViewModel> {
  private final Provider<SelectedStrategyIconUseCase> useCaseProvider;

  private final Provider<MappingContext> contextProvider;

  public MappingStrategySelectedViewModel_Factory(
      Provider<SelectedStrategyIconUseCase> useCaseProvider,
      Provider<MappingContext> contextProvider) {
    this.useCaseProvider = useCaseProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public MappingStrategySelectedViewModel get() {
    // Providers are queried in constructor-argument order, use case first and then context, so a
    // new view model is built on every call.
    return newInstance(useCaseProvider.get(), contextProvider.get());
  }

  public static MappingStrategySelectedViewModel_Factory create(
      Provider<SelectedStrategyIconUseCase> useCaseProvider,
      Provider<MappingContext> contextProvider) {
    return new MappingStrategySelectedViewModel_Factory(useCaseProvider, contextProvider);
  }

  public static MappingStrategySelectedViewModel newInstance(SelectedStrategyIconUseCase useCase,
      MappingContext context) {
    return new MappingStrategySelectedViewModel(useCase, context);
  }
}
