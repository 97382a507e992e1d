/*
 * Registers MappingPopupDisplayViewModel with Hilt's view-model lookup through two map
 * contributions, both keyed lazily by the view-model class. BindsModule, installed in the
 * ViewModelComponent, maps that key to the instance Dagger builds. KeyModule, installed in the
 * ActivityRetainedComponent, adds the same key to the key set, so Hilt knows the class is
 * injectable before any view model exists.
 */
package com.dorvonix.mapping.ui.base;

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
    topLevelClass = MappingPopupDisplayViewModel.class
)
public final class MappingPopupDisplayViewModel_HiltModules {
  private MappingPopupDisplayViewModel_HiltModules() {
  }

  @Module
  @InstallIn(ViewModelComponent.class)
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(MappingPopupDisplayViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(MappingPopupDisplayViewModel vm);
  }

  @Module
  @InstallIn(ActivityRetainedComponent.class)
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(MappingPopupDisplayViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      // Only the map key matters, and the true value carries no information.
      return true;
    }
  }
}
