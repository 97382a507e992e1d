/*
 * Registers ScannerScreenViewModel with Hilt through two modules. BindsModule, installed in the
 * view model component, puts the class into the qualified map of ViewModel bindings. KeyModule,
 * installed in the activity-retained component, adds the same class key with the value true to the
 * key set. Both use the same lazy class key, so both entries refer to one view model class.
 */
package com.dorvonix.mapping.scanner.screen;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.hilt.codegen.OriginatingElement;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

@OriginatingElement(
    topLevelClass = ScannerScreenViewModel.class
)
public final class ScannerScreenViewModel_HiltModules {
  /**
   * The private constructor keeps this grouping class from being instantiated outside itself.
   */
  private ScannerScreenViewModel_HiltModules() {
  }

  @dagger.Module
  @InstallIn(ViewModelComponent.class)
  public static abstract class BindsModule {
    private BindsModule() {
    }

    /**
     * An abstract binding needs no body, because the injected ScannerScreenViewModel itself is the
     * ViewModel placed in the map.
     */
    @Binds
    @IntoMap
    @LazyClassKey(ScannerScreenViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(ScannerScreenViewModel viewModel);
  }

  @dagger.Module
  @InstallIn(ActivityRetainedComponent.class)
  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * The value is always true, so only the presence of the class key in the set carries meaning.
     */
    @Provides
    @IntoMap
    @LazyClassKey(ScannerScreenViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      return true;
    }
  }
}
