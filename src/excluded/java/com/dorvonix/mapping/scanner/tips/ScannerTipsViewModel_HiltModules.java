/*
 * Registers ScannerTipsViewModel with Hilt. BindsModule lives in the ViewModelComponent and binds
 * the view model into the ViewModel map keyed by its class. KeyModule lives in the
 * ActivityRetainedComponent and puts that same class key, with a true value, into the key set Hilt
 * checks before creating a view model of that class. @LazyClassKey keys both maps by class name
 * rather than by Class object.
 */
package com.dorvonix.mapping.scanner.tips;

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
    topLevelClass = ScannerTipsViewModel.class
)
public final class ScannerTipsViewModel_HiltModules {
  private ScannerTipsViewModel_HiltModules() {
  }

  @Module
  @InstallIn(ViewModelComponent.class)
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(ScannerTipsViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(ScannerTipsViewModel vm);
  }

  @Module
  @InstallIn(ActivityRetainedComponent.class)
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(ScannerTipsViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      return true;
    }
  }
}
