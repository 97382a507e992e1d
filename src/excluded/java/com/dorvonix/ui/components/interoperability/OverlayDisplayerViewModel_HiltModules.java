/*
 * Registers OverlayDisplayerViewModel with Hilt's view-model lookup through two modules.
 * BindsModule, installed in ViewModelComponent, binds the view model into a ViewModel map under a
 * lazy class key. KeyModule, installed in ActivityRetainedComponent, adds the same class key to
 * the key set. The outer class only groups them and cannot be instantiated.
 */
package com.dorvonix.ui.components.interoperability;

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
    topLevelClass = OverlayDisplayerViewModel.class
)
public final class OverlayDisplayerViewModel_HiltModules {
  private OverlayDisplayerViewModel_HiltModules() {
  }

  @dagger.Module
  @InstallIn(ViewModelComponent.class)
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(OverlayDisplayerViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(OverlayDisplayerViewModel vm);
  }

  @dagger.Module
  @InstallIn(ActivityRetainedComponent.class)
  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * The value is a constant true; what distinguishes this entry from others in the key set is
     * its LazyClassKey.
     */
    @Provides
    @IntoMap
    @LazyClassKey(OverlayDisplayerViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      return true;
    }
  }
}
