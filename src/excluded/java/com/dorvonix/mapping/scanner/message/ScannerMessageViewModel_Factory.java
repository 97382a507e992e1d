/*
 * Produces ScannerMessageViewModel objects for Dagger. create or the constructor stores a Provider
 * for the ScannerMessageUseCase and one for the MappingContext. Each get resolves both, use case
 * first, and hands them to newInstance, which calls the constructor with them in that order.
 */
package com.dorvonix.mapping.scanner.message;

import com.dorvonix.mapping.context.MappingContext;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class ScannerMessageViewModel_Factory implements Factory<ScannerMessageViewModel> {
    private final Provider<ScannerMessageUseCase> useCaseProvider;

    private final Provider<MappingContext> contextProvider;

    public ScannerMessageViewModel_Factory(Provider<ScannerMessageUseCase> useCaseProvider,
                                           Provider<MappingContext> contextProvider) {
        this.useCaseProvider = useCaseProvider;
        this.contextProvider = contextProvider;
    }

    @Override
    public ScannerMessageViewModel get() {
        // Both providers are asked anew on every call; whether that yields shared or fresh objects
        // depends on their scoping.
        return newInstance(useCaseProvider.get(), contextProvider.get());
    }

    public static ScannerMessageViewModel_Factory create(
            Provider<ScannerMessageUseCase> useCaseProvider,
            Provider<MappingContext> contextProvider) {
        return new ScannerMessageViewModel_Factory(useCaseProvider, contextProvider);
    }

    /**
     * The parameter named contextProvider receives a MappingContext, not a Provider.
     */
    public static ScannerMessageViewModel newInstance(ScannerMessageUseCase useCase,
                                                      MappingContext contextProvider) {
        return new ScannerMessageViewModel(useCase, contextProvider);
    }
}
