/*
 * Builds ScannerScreenViewModel objects for dependency injection from eight providers, which the
 * constructor or create() stores in fields. Each get() call takes one value from every provider,
 * in parameter order, and hands them to newInstance(), which runs the view model constructor.
 * Callers that already hold the values can call newInstance() directly and skip the providers. All
 * three paths take the same arguments in the same order, and that order must match the view model
 * constructor.
 */
package com.dorvonix.mapping.scanner.screen;

import androidx.lifecycle.SavedStateHandle;

import com.dorvonix.mapping.acquisition.MappingUseCaseFactory;
import com.dorvonix.mapping.connectivity.MappingConnectivityUseCase;
import com.dorvonix.mapping.context.MappingContext;
import com.dorvonix.mapping.diagnostics.MappingDiagnosticsUseCase;
import com.dorvonix.mapping.operations.MappingOperationShowReferenceFrame;
import com.dorvonix.mapping.orientation.OrientationLockService;
import com.dorvonix.mapping.streaming.MapConfigUseCase;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class ScannerScreenViewModel_Factory implements Factory<ScannerScreenViewModel> {
  /**
   * Read again on every get() call, so each view model receives whatever the handle binding
   * supplies at that moment, not a value fixed when the factory was built.
   */
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private final Provider<MappingContext> contextProvider;

  private final Provider<OrientationLockService> orientationLockServiceProvider;

  private final Provider<MapConfigUseCase> mapConfigUseCaseProvider;

  private final Provider<MappingConnectivityUseCase> connectivityUseCaseProvider;

  private final Provider<MappingUseCaseFactory> mappingUseCaseFactoryProvider;

  /**
   * Supplies a MappingOperationShowReferenceFrame under the name sendCalibrationFrame. The three
   * signatures line up by position and type, not by this name.
   */
  private final Provider<MappingOperationShowReferenceFrame> sendCalibrationFrameProvider;

  private final Provider<MappingDiagnosticsUseCase> diagnosticsProvider;

  /**
   * The providers are stored without checks, so a null provider only fails, with a
   * NullPointerException, when get() calls it.
   */
  public ScannerScreenViewModel_Factory(Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<MappingContext> contextProvider,
      Provider<OrientationLockService> orientationLockServiceProvider,
      Provider<MapConfigUseCase> mapConfigUseCaseProvider,
      Provider<MappingConnectivityUseCase> connectivityUseCaseProvider,
      Provider<MappingUseCaseFactory> mappingUseCaseFactoryProvider,
      Provider<MappingOperationShowReferenceFrame> sendCalibrationFrameProvider,
      Provider<MappingDiagnosticsUseCase> diagnosticsProvider) {
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.contextProvider = contextProvider;
    this.orientationLockServiceProvider = orientationLockServiceProvider;
    this.mapConfigUseCaseProvider = mapConfigUseCaseProvider;
    this.connectivityUseCaseProvider = connectivityUseCaseProvider;
    this.mappingUseCaseFactoryProvider = mappingUseCaseFactoryProvider;
    this.sendCalibrationFrameProvider = sendCalibrationFrameProvider;
    this.diagnosticsProvider = diagnosticsProvider;
  }

  /**
   * Java evaluates the arguments left to right, so savedStateHandleProvider is asked first and
   * diagnosticsProvider last. If any provider throws, the later providers are not asked and no
   * view model is built.
   */
  @Override
  public ScannerScreenViewModel get() {
    return newInstance(savedStateHandleProvider.get(), contextProvider.get(), orientationLockServiceProvider.get(), mapConfigUseCaseProvider.get(), connectivityUseCaseProvider.get(), mappingUseCaseFactoryProvider.get(), sendCalibrationFrameProvider.get(), diagnosticsProvider.get());
  }

  /**
   * Static equivalent of the constructor with no caching, so two calls return two distinct
   * factories over the same providers.
   */
  public static ScannerScreenViewModel_Factory create(
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<MappingContext> contextProvider,
      Provider<OrientationLockService> orientationLockServiceProvider,
      Provider<MapConfigUseCase> mapConfigUseCaseProvider,
      Provider<MappingConnectivityUseCase> connectivityUseCaseProvider,
      Provider<MappingUseCaseFactory> mappingUseCaseFactoryProvider,
      Provider<MappingOperationShowReferenceFrame> sendCalibrationFrameProvider,
      Provider<MappingDiagnosticsUseCase> diagnosticsProvider) {
    return new ScannerScreenViewModel_Factory(savedStateHandleProvider, contextProvider, orientationLockServiceProvider, mapConfigUseCaseProvider, connectivityUseCaseProvider, mappingUseCaseFactoryProvider, sendCalibrationFrameProvider, diagnosticsProvider);
  }

  /**
   * Always builds a new view model with the given values and adds no checks of its own.
   */
  public static ScannerScreenViewModel newInstance(SavedStateHandle savedStateHandle,
      MappingContext context, OrientationLockService orientationLockService,
      MapConfigUseCase mapConfigUseCase, MappingConnectivityUseCase connectivityUseCase,
      MappingUseCaseFactory mappingUseCaseFactory,
      MappingOperationShowReferenceFrame sendCalibrationFrame,
      MappingDiagnosticsUseCase diagnostics) {
    return new ScannerScreenViewModel(savedStateHandle, context, orientationLockService, mapConfigUseCase, connectivityUseCase, mappingUseCaseFactory, sendCalibrationFrame, diagnostics);
  }
}
