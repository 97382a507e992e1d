/*
 * Builds SelectedStrategyIconUseCase for Dagger from a provider of MappingStrategySelectionUseCase
 * and a provider of ResourceProvider. The factory stores both providers once, through create or
 * its constructor. Each get() pulls a fresh value from each provider and forwards them to
 * newInstance, which calls the use case's constructor. Nothing is cached here, so any sharing
 * comes from the scoping of the supplied providers.
 */
package com.dorvonix.mapping.scanner.strategySelection;

import com.dorvonix.common.ResourceProvider;
import com.dorvonix.mapping.strategyselection.MappingStrategySelectionUseCase;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class SelectedStrategyIconUseCase_Factory implements Factory<SelectedStrategyIconUseCase> {
  private final Provider<MappingStrategySelectionUseCase> strategyUsecaseProvider;

  private final Provider<ResourceProvider> resourceProvider;

  public SelectedStrategyIconUseCase_Factory(
      Provider<MappingStrategySelectionUseCase> strategyUsecaseProvider,
      Provider<ResourceProvider> resourceProvider) {
    this.strategyUsecaseProvider = strategyUsecaseProvider;
    this.resourceProvider = resourceProvider;
  }

  @Override
  public SelectedStrategyIconUseCase get() {
    // Argument order matters: the strategy use case goes first and the resources second, matching
    // the constructor.
    return newInstance(strategyUsecaseProvider.get(), resourceProvider.get());
  }

  public static SelectedStrategyIconUseCase_Factory create(
      Provider<MappingStrategySelectionUseCase> strategyUsecaseProvider,
      Provider<ResourceProvider> resourceProvider) {
    return new SelectedStrategyIconUseCase_Factory(strategyUsecaseProvider, resourceProvider);
  }

  public static SelectedStrategyIconUseCase newInstance(
      MappingStrategySelectionUseCase strategyUsecase, ResourceProvider resources) {
    return new SelectedStrategyIconUseCase(strategyUsecase, resources);
  }
}
