/*
 * Builds MapConfigUseCase objects for Dagger from five stored Providers. The constructor or
 * create() keeps the providers. Each get() asks every provider for one value and passes all five
 * to newInstance, which calls the MapConfigUseCase constructor. Nothing is fetched from a provider
 * until get() runs, and the stored providers are the only state.
 */
package com.dorvonix.mapping.streaming;

import com.android.app.usecase.GetLedConfigUseCase;
import com.android.app.usecase.SetLedConfigForSquareUseCase;
import com.android.app.usecase.SetLedModeWithPreviousUseCase;
import com.dorvonix.mapping.dependencies.MappingProductService;
import com.dorvonix.mapping.diagnostics.MappingDiagnosticsUseCase;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class MapConfigUseCase_Factory implements Factory<MapConfigUseCase> {
  /**
   * The five provider fields are final and assigned once in the constructor. Their order matches
   * the parameter order of the MapConfigUseCase constructor.
   */
  private final Provider<MappingProductService> productServiceProvider;

  private final Provider<SetLedModeWithPreviousUseCase> setLedModeWithPreviousUseCaseProvider;

  private final Provider<GetLedConfigUseCase> getLedConfigUseCaseProvider;

  private final Provider<SetLedConfigForSquareUseCase> setLedConfigForSquareUseCaseProvider;

  private final Provider<MappingDiagnosticsUseCase> diagnosticsProvider;

  public MapConfigUseCase_Factory(Provider<MappingProductService> productServiceProvider,
      Provider<SetLedModeWithPreviousUseCase> setLedModeWithPreviousUseCaseProvider,
      Provider<GetLedConfigUseCase> getLedConfigUseCaseProvider,
      Provider<SetLedConfigForSquareUseCase> setLedConfigForSquareUseCaseProvider,
      Provider<MappingDiagnosticsUseCase> diagnosticsProvider) {
    this.productServiceProvider = productServiceProvider;
    this.setLedModeWithPreviousUseCaseProvider = setLedModeWithPreviousUseCaseProvider;
    this.getLedConfigUseCaseProvider = getLedConfigUseCaseProvider;
    this.setLedConfigForSquareUseCaseProvider = setLedConfigForSquareUseCaseProvider;
    this.diagnosticsProvider = diagnosticsProvider;
  }

  @Override
  public MapConfigUseCase get() {
    // Calls the providers in field order, product service first and diagnostics last, and calls
    // each exactly once per get(). Whether a later call gets the same instances back depends on
    // the providers, not on this class.
    return newInstance(productServiceProvider.get(), setLedModeWithPreviousUseCaseProvider.get(), getLedConfigUseCaseProvider.get(), setLedConfigForSquareUseCaseProvider.get(), diagnosticsProvider.get());
  }

  /**
   * Wraps the providers without calling get() on any of them, so building the factory creates no
   * dependencies.
   */
  public static MapConfigUseCase_Factory create(
      Provider<MappingProductService> productServiceProvider,
      Provider<SetLedModeWithPreviousUseCase> setLedModeWithPreviousUseCaseProvider,
      Provider<GetLedConfigUseCase> getLedConfigUseCaseProvider,
      Provider<SetLedConfigForSquareUseCase> setLedConfigForSquareUseCaseProvider,
      Provider<MappingDiagnosticsUseCase> diagnosticsProvider) {
    return new MapConfigUseCase_Factory(productServiceProvider, setLedModeWithPreviousUseCaseProvider, getLedConfigUseCaseProvider, setLedConfigForSquareUseCaseProvider, diagnosticsProvider);
  }

  /**
   * Skips the providers entirely, so a caller that already holds the five dependencies can
   * construct a MapConfigUseCase directly.
   */
  public static MapConfigUseCase newInstance(MappingProductService productService,
      SetLedModeWithPreviousUseCase setLedModeWithPreviousUseCase,
      GetLedConfigUseCase getLedConfigUseCase,
      SetLedConfigForSquareUseCase setLedConfigForSquareUseCase,
      MappingDiagnosticsUseCase diagnostics) {
    return new MapConfigUseCase(productService, setLedModeWithPreviousUseCase, getLedConfigUseCase, setLedConfigForSquareUseCase, diagnostics);
  }
}
