/*
 * Supplies ReconstructionInProgressViewModel instances to Dagger from one MappingContext
 * dependency. The Provider is stored at construction, resolved on each get(), and passed to
 * newInstance, which calls the constructor. create() is the static way to build the factory.
 */
package com.dorvonix.mapping.activityindicator;

import com.dorvonix.mapping.context.MappingContext;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class ReconstructionInProgressViewModel_Factory implements Factory<ReconstructionInProgressViewModel> {
  private final Provider<MappingContext> mappingContextProvider;

  public ReconstructionInProgressViewModel_Factory(
      Provider<MappingContext> mappingContextProvider) {
    this.mappingContextProvider = mappingContextProvider;
  }

  @Override
  public ReconstructionInProgressViewModel get() {
    // No instance is cached here, so each call resolves the MappingContext again and constructs a
    // separate ViewModel.
    return newInstance(mappingContextProvider.get());
  }

  public static ReconstructionInProgressViewModel_Factory create(
      Provider<MappingContext> mappingContextProvider) {
    return new ReconstructionInProgressViewModel_Factory(mappingContextProvider);
  }

  public static ReconstructionInProgressViewModel newInstance(MappingContext mappingContext) {
    return new ReconstructionInProgressViewModel(mappingContext);
  }
}
