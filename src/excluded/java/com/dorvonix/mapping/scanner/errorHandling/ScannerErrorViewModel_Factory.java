/*
 * Supplies ScannerErrorViewModel objects to the Dagger graph. The three Providers are captured
 * once, by create or the constructor. Each get then resolves the MappingContext, the
 * ScannerErrorUseCase and the MappingPopupDisplayService and passes them to newInstance, which is
 * the one place here that calls the view model's constructor.
 */
package com.dorvonix.mapping.scanner.errorHandling;

import com.dorvonix.mapping.context.MappingContext;
import com.dorvonix.mapping.ui.base.MappingPopupDisplayService;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class ScannerErrorViewModel_Factory implements Factory<ScannerErrorViewModel> {
    private final Provider<MappingContext> mappingContextProvider;

    /**
     * Yields the ScannerErrorUseCase passed as the view model's second constructor argument.
     */
    private final Provider<ScannerErrorUseCase> scannerErrorProvider;

    private final Provider<MappingPopupDisplayService> popupDisplayServiceProvider;

    public ScannerErrorViewModel_Factory(Provider<MappingContext> mappingContextProvider,
                                         Provider<ScannerErrorUseCase> scannerErrorProvider,
                                         Provider<MappingPopupDisplayService> popupDisplayServiceProvider) {
        this.mappingContextProvider = mappingContextProvider;
        this.scannerErrorProvider = scannerErrorProvider;
        this.popupDisplayServiceProvider = popupDisplayServiceProvider;
    }

    @Override
    public ScannerErrorViewModel get() {
        // All three providers are resolved on each call, so what the view model receives depends
        // on how each binding is scoped in the graph.
        return newInstance(mappingContextProvider.get(), scannerErrorProvider.get(), popupDisplayServiceProvider.get());
    }

    public static ScannerErrorViewModel_Factory create(
            Provider<MappingContext> mappingContextProvider,
            Provider<ScannerErrorUseCase> scannerErrorProvider,
            Provider<MappingPopupDisplayService> popupDisplayServiceProvider) {
        return new ScannerErrorViewModel_Factory(mappingContextProvider, scannerErrorProvider, popupDisplayServiceProvider);
    }

    /**
     * Despite the Provider suffix, the last two parameters take resolved objects, which are passed
     * on to the constructor in the same order.
     */
    public static ScannerErrorViewModel newInstance(MappingContext mappingContext,
                                                    ScannerErrorUseCase scannerErrorProvider,
                                                    MappingPopupDisplayService popupDisplayServiceProvider) {
        return new ScannerErrorViewModel(mappingContext, scannerErrorProvider, popupDisplayServiceProvider);
    }
}
