/*
 * Registers ScannerControlPanelViewModel with Hilt's view model map through two nested modules.
 * KeyModule is installed in the activity-retained component and adds the class to the key set.
 * BindsModule is installed in the view model component and maps the same class key to the view
 * model, typed as ViewModel. Both use the same LazyClassKey, so the key-set entry and the binding
 * refer to one class.
 */
package com.dorvonix.mapping.scanner.controlPanel;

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

/**
 * Modules that bind this ViewModel into the {@link HiltViewModelMap}.
 */
@OriginatingElement(
    topLevelClass = ScannerControlPanelViewModel.class
)
public final class ScannerControlPanelViewModel_HiltModules {
  /**
   * Serves only as a holder for the nested modules; the private constructor prevents instances.
   */
  private ScannerControlPanelViewModel_HiltModules() {
  }

  @Module
  @InstallIn(ActivityRetainedComponent.class)
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @HiltViewModelMap.KeySet
    @LazyClassKey(ScannerControlPanelViewModel.class)
    public static boolean provide() {
      // The value is a marker only, so the map key carries the meaning and true is enough.
      return true;
    }
  }

  @Module
  @InstallIn(ViewModelComponent.class)
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * Has no body: Dagger places the ScannerControlPanelViewModel it constructs into the map under
     * its class key.
     */
    @Binds
    @IntoMap
    @HiltViewModelMap
    @LazyClassKey(ScannerControlPanelViewModel.class)
    public abstract ViewModel binds(ScannerControlPanelViewModel vm);
  }
}
