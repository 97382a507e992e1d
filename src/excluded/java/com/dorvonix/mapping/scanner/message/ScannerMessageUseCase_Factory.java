/*
 * Creates ScannerMessageUseCase objects for Dagger. The factory keeps a Provider of
 * ResourceProvider, and each get resolves it and passes the result to newInstance, which runs the
 * constructor.
 */
package com.dorvonix.mapping.scanner.message;

import com.dorvonix.common.ResourceProvider;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class ScannerMessageUseCase_Factory implements Factory<ScannerMessageUseCase> {
    private final Provider<ResourceProvider> resourceProvider;

    public ScannerMessageUseCase_Factory(Provider<ResourceProvider> resourceProvider) {
        this.resourceProvider = resourceProvider;
    }

    @Override
    public ScannerMessageUseCase get() {
        return newInstance(resourceProvider.get());
    }

    public static ScannerMessageUseCase_Factory create(Provider<ResourceProvider> resourceProvider) {
        return new ScannerMessageUseCase_Factory(resourceProvider);
    }

    /**
     * Static entry that builds the use case from an already resolved ResourceProvider, bypassing
     * the Provider.
     */
    public static ScannerMessageUseCase newInstance(ResourceProvider resourceProvider) {
        return new ScannerMessageUseCase(resourceProvider);
    }
}
