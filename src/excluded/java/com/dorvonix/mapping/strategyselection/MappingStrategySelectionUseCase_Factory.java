/*
 * Builds MappingStrategySelectionUseCase objects for Dagger from four Providers: the product
 * service, the connectivity repository, the preferences repository and the resource provider.
 * get() asks each provider once and passes the four values, in constructor order, to newInstance,
 * which calls the use case constructor. create() is a static shortcut for the public constructor,
 * so a component can hold the factory and call get() whenever a use case is needed.
 */
package com.dorvonix.mapping.strategyselection;

import com.android.app.repository.ConnectivityRepository;
import com.dorvonix.common.ResourceProvider;
import com.dorvonix.mapping.dependencies.MappingPreferencesRepository;
import com.dorvonix.mapping.dependencies.MappingProductService;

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
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class MappingStrategySelectionUseCase_Factory implements Factory<MappingStrategySelectionUseCase> {
  private final Provider<MappingProductService> productsProvider;

  // The field is typed for ConnectivityRepository but named after the reachability parameter of
  // newInstance.
  private final Provider<ConnectivityRepository> reachabilityProvider;

  private final Provider<MappingPreferencesRepository> preferencesRepositoryProvider;

  // Unlike the other fields, this name has no extra Provider suffix, so it matches the
  // ResourceProvider parameter of newInstance while holding a Provider of that type.
  private final Provider<ResourceProvider> resourceProvider;

  public MappingStrategySelectionUseCase_Factory(Provider<MappingProductService> productsProvider,
      Provider<ConnectivityRepository> reachabilityProvider,
      Provider<MappingPreferencesRepository> preferencesRepositoryProvider,
      Provider<ResourceProvider> resourceProvider) {
    this.productsProvider = productsProvider;
    this.reachabilityProvider = reachabilityProvider;
    this.preferencesRepositoryProvider = preferencesRepositoryProvider;
    this.resourceProvider = resourceProvider;
  }

  @Override
  public MappingStrategySelectionUseCase get() {
    // The argument order here must match the parameter order of newInstance, and each call yields
    // a new use case.
    return newInstance(productsProvider.get(), reachabilityProvider.get(), preferencesRepositoryProvider.get(), resourceProvider.get());
  }

  public static MappingStrategySelectionUseCase_Factory create(
      Provider<MappingProductService> productsProvider,
      Provider<ConnectivityRepository> reachabilityProvider,
      Provider<MappingPreferencesRepository> preferencesRepositoryProvider,
      Provider<ResourceProvider> resourceProvider) {
    return new MappingStrategySelectionUseCase_Factory(productsProvider, reachabilityProvider, preferencesRepositoryProvider, resourceProvider);
  }

  public static MappingStrategySelectionUseCase newInstance(MappingProductService products,
      ConnectivityRepository reachability, MappingPreferencesRepository preferencesRepository,
      ResourceProvider resourceProvider) {
    return new MappingStrategySelectionUseCase(products, reachability, preferencesRepository, resourceProvider);
  }
}
