/*
 * Builds ScannerAcquisitionControlsViewModel objects from a MappingContext, a
 * SelectedStrategyIconUseCase and a ScannerAcquisitionControlsUseCase. The factory keeps a
 * provider for each, resolves all three in constructor order on every get, and passes them to
 * newInstance. The controls use case is the type supplied by
 * ScannerAcquisitionControlsUseCase_Factory. The view model itself is bound into the ViewModel map
 * by ScannerAcquisitionControlsViewModel_HiltModules.
 */
package com.dorvonix.mapping.scanner.acquisitionControls;

import com.dorvonix.mapping.context.MappingContext;
import com.dorvonix.mapping.scanner.strategySelection.SelectedStrategyIconUseCase;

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
public final class ScannerAcquisitionControlsViewModel_Factory implements Factory<ScannerAcquisitionControlsViewModel> {
  // Supplies the MappingContext, which is passed first to the view model constructor.
  private final Provider<MappingContext> contextProvider;

  private final Provider<SelectedStrategyIconUseCase> iconUseCaseProvider;

  private final Provider<ScannerAcquisitionControlsUseCase> controlsUseCaseProvider;

  public ScannerAcquisitionControlsViewModel_Factory(Provider<MappingContext> contextProvider,
      Provider<SelectedStrategyIconUseCase> iconUseCaseProvider,
      Provider<ScannerAcquisitionControlsUseCase> controlsUseCaseProvider) {
    this.contextProvider = contextProvider;
    this.iconUseCaseProvider = iconUseCaseProvider;
    this.controlsUseCaseProvider = controlsUseCaseProvider;
  }

  @Override
  public ScannerAcquisitionControlsViewModel get() {
    // Each call creates a new view model and repeats all three lookups, because this factory keeps
    // no instance between calls.
    return newInstance(contextProvider.get(), iconUseCaseProvider.get(), controlsUseCaseProvider.get());
  }

  public static ScannerAcquisitionControlsViewModel_Factory create(
      Provider<MappingContext> contextProvider,
      Provider<SelectedStrategyIconUseCase> iconUseCaseProvider,
      Provider<ScannerAcquisitionControlsUseCase> controlsUseCaseProvider) {
    return new ScannerAcquisitionControlsViewModel_Factory(contextProvider, iconUseCaseProvider, controlsUseCaseProvider);
  }

  public static ScannerAcquisitionControlsViewModel newInstance(MappingContext context,
      SelectedStrategyIconUseCase iconUseCase, ScannerAcquisitionControlsUseCase controlsUseCase) {
    return new ScannerAcquisitionControlsViewModel(context, iconUseCase, controlsUseCase);
  }
}
