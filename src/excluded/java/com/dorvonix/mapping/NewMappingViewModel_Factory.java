/*
 * Creates NewMappingViewModel from fifteen dependencies. As in
 * MappableObjectEntityFactory_Factory, the constructor and create only store providers. get
 * resolves every provider at call time, in the order of the view model constructor's parameters,
 * and passes the values to newInstance. One provider is for MappableObjectEntityFactory, which its
 * own factory builds. Another is for MappingDiagnosticsUseCase, the same type the activity
 * receives through its members injector.
 */
package com.dorvonix.mapping;

import androidx.lifecycle.SavedStateHandle;

import com.android.app.repository.DeviceRepository;
import com.android.app.repository.UserRepository;
import com.dorvonix.common.ResourceProvider;
import com.dorvonix.mapping.context.MappingContext;
import com.dorvonix.mapping.dependencies.MappingMotionDetectionService;
import com.dorvonix.mapping.diagnostics.MappingDiagnosticsUseCase;
import com.dorvonix.mapping.errorHandling.MappingErrorHandlingUseCase;
import com.dorvonix.mapping.operationsExecutor.MappingOperationsExecutor;
import com.dorvonix.mapping.operationsExecutor.MappingOperationsProvider;
import com.dorvonix.mapping.orientation.MappingOrientationService;
import com.dorvonix.mapping.orientation.OrientationLockService;
import com.dorvonix.mapping.ui.base.MappingPopupDisplayService;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineScope;

/**
 * The qualifier named here marks one of the constructor's injected parameters, so the graph must
 * offer a binding carrying that qualifier for this factory to be satisfied.
 */
@ScopeMetadata
@QualifierMetadata("com.android.app.di.ApplicationScope")
@DaggerGenerated
public final class NewMappingViewModel_Factory implements Factory<NewMappingViewModel> {
  /**
   * Supplies the CoroutineScope passed as externalScope; this factory only forwards it and never
   * cancels or otherwise manages it.
   */
  private final Provider<CoroutineScope> externalScopeProvider;

  /**
   * Supplies the SavedStateHandle, which Hilt makes available in ViewModelComponent, the component
   * NewMappingViewModel_HiltModules binds this view model into.
   */
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private final Provider<MappingPopupDisplayService> mappingPopupDisplayServiceProvider;

  private final Provider<OrientationLockService> orientationLockServiceProvider;

  /**
   * Holds a Provider of ResourceProvider; calling get on it yields the ResourceProvider itself,
   * which is what newInstance receives.
   */
  private final Provider<ResourceProvider> resourceProvider;

  private final Provider<MappingErrorHandlingUseCase> mappingErrorHandlingUseCaseProvider;

  private final Provider<DeviceRepository> deviceRepositoryProvider;

  /**
   * Yields MappableObjectEntityFactory objects, which MappableObjectEntityFactory_Factory can
   * build from its own seven providers.
   */
  private final Provider<MappableObjectEntityFactory> mappableObjectEntityFactoryProvider;

  private final Provider<MappingContext> mappingContextProvider;

  private final Provider<UserRepository> userRepositoryProvider;

  private final Provider<MappingOperationsExecutor> operationsExecutorProvider;

  /**
   * Holds a Provider of MappingOperationsProvider; its get yields the MappingOperationsProvider
   * passed to newInstance next to the executor.
   */
  private final Provider<MappingOperationsProvider> operationsProvider;

  private final Provider<MappingOrientationService> orientationServiceProvider;

  private final Provider<MappingMotionDetectionService> motionDetectionServiceProvider;

  /**
   * Same MappingDiagnosticsUseCase type that the activity's members injector supplies; whether
   * both hold one object depends on how that binding is scoped.
   */
  private final Provider<MappingDiagnosticsUseCase> diagnosticsProvider;

  /**
   * Stores the fifteen providers without calling them, so building this factory never triggers
   * creation of any dependency.
   */
  public NewMappingViewModel_Factory(Provider<CoroutineScope> externalScopeProvider,
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<MappingPopupDisplayService> mappingPopupDisplayServiceProvider,
      Provider<OrientationLockService> orientationLockServiceProvider,
      Provider<ResourceProvider> resourceProvider,
      Provider<MappingErrorHandlingUseCase> mappingErrorHandlingUseCaseProvider,
      Provider<DeviceRepository> deviceRepositoryProvider,
      Provider<MappableObjectEntityFactory> mappableObjectEntityFactoryProvider,
      Provider<MappingContext> mappingContextProvider,
      Provider<UserRepository> userRepositoryProvider,
      Provider<MappingOperationsExecutor> operationsExecutorProvider,
      Provider<MappingOperationsProvider> operationsProvider,
      Provider<MappingOrientationService> orientationServiceProvider,
      Provider<MappingMotionDetectionService> motionDetectionServiceProvider,
      Provider<MappingDiagnosticsUseCase> diagnosticsProvider) {
    this.externalScopeProvider = externalScopeProvider;
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.mappingPopupDisplayServiceProvider = mappingPopupDisplayServiceProvider;
    this.orientationLockServiceProvider = orientationLockServiceProvider;
    this.resourceProvider = resourceProvider;
    this.mappingErrorHandlingUseCaseProvider = mappingErrorHandlingUseCaseProvider;
    this.deviceRepositoryProvider = deviceRepositoryProvider;
    this.mappableObjectEntityFactoryProvider = mappableObjectEntityFactoryProvider;
    this.mappingContextProvider = mappingContextProvider;
    this.userRepositoryProvider = userRepositoryProvider;
    this.operationsExecutorProvider = operationsExecutorProvider;
    this.operationsProvider = operationsProvider;
    this.orientationServiceProvider = orientationServiceProvider;
    this.motionDetectionServiceProvider = motionDetectionServiceProvider;
    this.diagnosticsProvider = diagnosticsProvider;
  }

  @Override
  public NewMappingViewModel get() {
    // Every get resolves all fifteen providers and builds a new view model. Having one view model
    // per screen therefore relies on the caller caching the result, as the ViewModel store does.
    return newInstance(externalScopeProvider.get(), savedStateHandleProvider.get(), mappingPopupDisplayServiceProvider.get(), orientationLockServiceProvider.get(), resourceProvider.get(), mappingErrorHandlingUseCaseProvider.get(), deviceRepositoryProvider.get(), mappableObjectEntityFactoryProvider.get(), mappingContextProvider.get(), userRepositoryProvider.get(), operationsExecutorProvider.get(), operationsProvider.get(), orientationServiceProvider.get(), motionDetectionServiceProvider.get(), diagnosticsProvider.get());
  }

  /**
   * Returns a new factory on every call; it is equivalent to the constructor and keeps no shared
   * instance, unlike the key-set factory's holder.
   */
  public static NewMappingViewModel_Factory create(
      Provider<CoroutineScope> externalScopeProvider,
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<MappingPopupDisplayService> mappingPopupDisplayServiceProvider,
      Provider<OrientationLockService> orientationLockServiceProvider,
      Provider<ResourceProvider> resourceProvider,
      Provider<MappingErrorHandlingUseCase> mappingErrorHandlingUseCaseProvider,
      Provider<DeviceRepository> deviceRepositoryProvider,
      Provider<MappableObjectEntityFactory> mappableObjectEntityFactoryProvider,
      Provider<MappingContext> mappingContextProvider,
      Provider<UserRepository> userRepositoryProvider,
      Provider<MappingOperationsExecutor> operationsExecutorProvider,
      Provider<MappingOperationsProvider> operationsProvider,
      Provider<MappingOrientationService> orientationServiceProvider,
      Provider<MappingMotionDetectionService> motionDetectionServiceProvider,
      Provider<MappingDiagnosticsUseCase> diagnosticsProvider) {
    return new NewMappingViewModel_Factory(externalScopeProvider, savedStateHandleProvider, mappingPopupDisplayServiceProvider, orientationLockServiceProvider, resourceProvider, mappingErrorHandlingUseCaseProvider, deviceRepositoryProvider, mappableObjectEntityFactoryProvider, mappingContextProvider, userRepositoryProvider, operationsExecutorProvider, operationsProvider, orientationServiceProvider, motionDetectionServiceProvider, diagnosticsProvider);
  }

  /**
   * Forwards ready values to the NewMappingViewModel constructor in its parameter order. Since
   * every parameter has a distinct type, a reordering there breaks compilation here rather than
   * silently swapping values.
   */
  public static NewMappingViewModel newInstance(CoroutineScope externalScope,
      SavedStateHandle savedStateHandle,
      MappingPopupDisplayService mappingPopupDisplayService,
      OrientationLockService orientationLockService, ResourceProvider resourceProvider,
      MappingErrorHandlingUseCase mappingErrorHandlingUseCase,
      DeviceRepository deviceRepository,
      MappableObjectEntityFactory mappableObjectEntityFactory, MappingContext mappingContext,
      UserRepository userRepository, MappingOperationsExecutor operationsExecutor,
      MappingOperationsProvider operationsProvider, MappingOrientationService orientationService,
      MappingMotionDetectionService motionDetectionService,
      MappingDiagnosticsUseCase diagnosticsUseCase) {
    // No null checks are made on the arguments; whatever the providers returned reaches the
    // constructor as is.
    return new NewMappingViewModel(externalScope, savedStateHandle, mappingPopupDisplayService, orientationLockService, resourceProvider, mappingErrorHandlingUseCase, deviceRepository, mappableObjectEntityFactory, mappingContext, userRepository, operationsExecutor, operationsProvider, orientationService, motionDetectionService, diagnosticsUseCase);
  }
}
