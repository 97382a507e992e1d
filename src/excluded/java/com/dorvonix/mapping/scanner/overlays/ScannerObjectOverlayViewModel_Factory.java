/*
 * Supplies ScannerObjectOverlayViewModel objects to Dagger. Three Providers, for the
 * MappingOrientationService, the ScannerObjectOverlayUseCase and the MappingContext, are stored
 * once. Each get resolves all three in that order and passes them to newInstance, whose argument
 * order matches the view model constructor.
 */
package com.dorvonix.mapping.scanner.overlays;

import com.dorvonix.mapping.context.MappingContext;
import com.dorvonix.mapping.orientation.MappingOrientationService;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class ScannerObjectOverlayViewModel_Factory implements Factory<ScannerObjectOverlayViewModel> {
    private final Provider<MappingOrientationService> orientationServiceProvider;

    /**
     * Yields the ScannerObjectOverlayUseCase given as the constructor's second argument.
     */
    private final Provider<ScannerObjectOverlayUseCase> useCaseProvider;

    private final Provider<MappingContext> contextProvider;

    public ScannerObjectOverlayViewModel_Factory(
            Provider<MappingOrientationService> orientationServiceProvider,
            Provider<ScannerObjectOverlayUseCase> useCaseProvider,
            Provider<MappingContext> contextProvider) {
        this.orientationServiceProvider = orientationServiceProvider;
        this.useCaseProvider = useCaseProvider;
        this.contextProvider = contextProvider;
    }

    @Override
    public ScannerObjectOverlayViewModel get() {
        // Each call resolves all three providers again, so the view model gets whatever objects
        // their scoping in the graph dictates.
        return newInstance(orientationServiceProvider.get(), useCaseProvider.get(), contextProvider.get());
    }

    public static ScannerObjectOverlayViewModel_Factory create(
            Provider<MappingOrientationService> orientationServiceProvider,
            Provider<ScannerObjectOverlayUseCase> useCaseProvider,
            Provider<MappingContext> contextProvider) {
        return new ScannerObjectOverlayViewModel_Factory(orientationServiceProvider, useCaseProvider, contextProvider);
    }

    /**
     * The first and third parameters carry Provider names but take resolved objects; they are
     * passed straight to the constructor.
     */
    public static ScannerObjectOverlayViewModel newInstance(
            MappingOrientationService orientationServiceProvider,
            ScannerObjectOverlayUseCase useCase,
            MappingContext contextProvider) {
        return new ScannerObjectOverlayViewModel(orientationServiceProvider, useCase, contextProvider);
    }
}
