/*
 * Registers ScannerErrorViewModel with Hilt in two modules. KeyModule, in the activity-retained
 * component, puts the class key into the HiltViewModelMap key set. BindsModule, in the view model
 * component, maps the same lazy class key to the instance as a ViewModel. Both halves use the same
 * key, so they must stay in step.
 */
package com.dorvonix.mapping.scanner.errorHandling;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.hilt.codegen.OriginatingElement;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

@OriginatingElement(
        topLevelClass = ScannerErrorViewModel.class
)
public final class ScannerErrorViewModel_HiltModules {
    private ScannerErrorViewModel_HiltModules() {
    }

    @Module
    @InstallIn(ActivityRetainedComponent.class)
    public static final class KeyModule {
        private KeyModule() {
        }

        @Provides
        @IntoMap
        @LazyClassKey(ScannerErrorViewModel.class)
        @HiltViewModelMap.KeySet
        public static boolean provide() {
            // Only the map key matters; the true value is a placeholder entry.
            return true;
        }
    }

    @Module
    @InstallIn(ViewModelComponent.class)
    public abstract static class BindsModule {
        private BindsModule() {
        }

        @Binds
        @IntoMap
        @LazyClassKey(ScannerErrorViewModel.class)
        @HiltViewModelMap
        public abstract ViewModel binds(ScannerErrorViewModel vm);
    }
}
