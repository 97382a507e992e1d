/*
 * Builds ScannerErrorUseCase objects for the Dagger graph: create wraps a Provider of
 * ResourceProvider, and every get asks that Provider for a value and hands it to newInstance,
 * which calls the constructor.
 */
package com.dorvonix.mapping.scanner.errorHandling;

import com.dorvonix.common.ResourceProvider;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class ScannerErrorUseCase_Factory implements Factory<ScannerErrorUseCase> {
    /**
     * Kept as a Provider so the ResourceProvider is requested at each get rather than once when
     * the factory is built.
     */
    private final Provider<ResourceProvider> resourceProvider;

    public ScannerErrorUseCase_Factory(Provider<ResourceProvider> resourceProvider) {
        this.resourceProvider = resourceProvider;
    }

    @Override
    public ScannerErrorUseCase get() {
        return newInstance(resourceProvider.get());
    }

    public static ScannerErrorUseCase_Factory create(Provider<ResourceProvider> resourceProvider) {
        return new ScannerErrorUseCase_Factory(resourceProvider);
    }

    public static ScannerErrorUseCase newInstance(ResourceProvider resourceProvider) {
        return new ScannerErrorUseCase(resourceProvider);
    }
}
