/*
 * Registers NewMappingViewModel with Hilt's view model lookup in two parts. BindsModule, installed
 * in ViewModelComponent, binds the view model into the map keyed by its class. KeyModule,
 * installed in ActivityRetainedComponent, adds that same class key to the key set, which is how
 * the activity's view model factory recognizes the class as Hilt-managed.
 */
package com.dorvonix.mapping;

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
    topLevelClass = NewMappingViewModel.class
)
public final class NewMappingViewModel_HiltModules {
  private NewMappingViewModel_HiltModules() {
  }

  @Module
  @InstallIn(ViewModelComponent.class)
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(NewMappingViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(NewMappingViewModel vm);
  }

  @Module
  @InstallIn(ActivityRetainedComponent.class)
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @LazyClassKey(NewMappingViewModel.class)
    @IntoMap
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      // Only the key's presence matters; the value is always true.
      return true;
    }
  }
}
