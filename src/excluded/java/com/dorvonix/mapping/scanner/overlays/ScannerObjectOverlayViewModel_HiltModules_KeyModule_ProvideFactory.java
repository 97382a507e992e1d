/*
 * Wraps the ScannerObjectOverlayViewModel KeyModule method as a Factory<Boolean> with the
 * HiltViewModelMap.KeySet qualifier. get boxes the result of the static provide, which returns the
 * true from KeyModule.provide, and create returns one shared instance.
 */
package com.dorvonix.mapping.scanner.overlays;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
@DaggerGenerated
public final class ScannerObjectOverlayViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
    @Override
    public Boolean get() {
        return provide();
    }

    public static ScannerObjectOverlayViewModel_HiltModules_KeyModule_ProvideFactory create() {
        return ScannerObjectOverlayViewModel_HiltModules_KeyModule_ProvideFactory.InstanceHolder.INSTANCE;
    }

    public static boolean provide() {
        return ScannerObjectOverlayViewModel_HiltModules.KeyModule.provide();
    }

    /**
     * The JVM runs this class's initializer once, on first access, so INSTANCE is lazily created
     * and reused by each create call.
     */
    private static final class InstanceHolder {
        private static final ScannerObjectOverlayViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new ScannerObjectOverlayViewModel_HiltModules_KeyModule_ProvideFactory();
    }
}
