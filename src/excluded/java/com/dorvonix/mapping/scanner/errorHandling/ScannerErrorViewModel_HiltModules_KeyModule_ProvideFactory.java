/*
 * Wraps KeyModule.provide as a Factory<Boolean> carrying the HiltViewModelMap.KeySet qualifier.
 * get and the static provide both return the module's true value, which get boxes. create returns
 * one shared instance.
 */
package com.dorvonix.mapping.scanner.errorHandling;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
@DaggerGenerated
public final class ScannerErrorViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
    @Override
    public Boolean get() {
        return provide();
    }

    public static ScannerErrorViewModel_HiltModules_KeyModule_ProvideFactory create() {
        return ScannerErrorViewModel_HiltModules_KeyModule_ProvideFactory.InstanceHolder.INSTANCE;
    }

    public static boolean provide() {
        return ScannerErrorViewModel_HiltModules.KeyModule.provide();
    }

    /**
     * The JVM initializes this holder class once, on the first create call, so INSTANCE is built
     * lazily and shared by all callers.
     */
    private static final class InstanceHolder {
        private static final ScannerErrorViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new ScannerErrorViewModel_HiltModules_KeyModule_ProvideFactory();
    }
}
