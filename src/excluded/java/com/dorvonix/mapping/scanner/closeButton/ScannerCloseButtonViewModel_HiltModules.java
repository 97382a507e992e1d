/*
 * Registers ScannerCloseButtonViewModel with Hilt's view model lookup. KeyModule, in the
 * activity-retained component, puts a true entry keyed by the view model class into the key set
 * that marks injectable view models. BindsModule, in the view model component, maps that same
 * class key to the instance so a view model factory can resolve it.
 */
package com.dorvonix.mapping.scanner.closeButton;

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
    topLevelClass = ScannerCloseButtonViewModel.class
)
public final class ScannerCloseButtonViewModel_HiltModules {
  private ScannerCloseButtonViewModel_HiltModules() {
  }

  @dagger.Module
  @InstallIn(ActivityRetainedComponent.class)
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(ScannerCloseButtonViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      return true;
    }
  }

  @dagger.Module
  @InstallIn(ViewModelComponent.class)
  public static abstract class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(ScannerCloseButtonViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(ScannerCloseButtonViewModel vm);
  }
}
