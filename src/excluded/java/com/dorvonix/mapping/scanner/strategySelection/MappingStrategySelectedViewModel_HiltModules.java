/*
 * Registers MappingStrategySelectedViewModel with Hilt through two modules keyed by the same
 * class. BindsModule, installed in the ViewModelComponent, puts the view model into the ViewModel
 * map that Hilt uses to construct view models. KeyModule, installed in the
 * ActivityRetainedComponent, adds the class to the HiltViewModelMap key set, which marks the
 * classes Hilt may create as view models.
 */
package com.dorvonix.mapping.scanner.strategySelection;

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
    topLevelClass = MappingStrategySelectedViewModel.class
)
public final class MappingStrategySelectedViewModel_HiltModules {
  private MappingStrategySelectedViewModel_HiltModules() {
  }

  @Module
  @InstallIn(ViewModelComponent.class)
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(MappingStrategySelectedViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(MappingStrategySelectedViewModel vm);
  }

  @Module
  @InstallIn(ActivityRetainedComponent.class)
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(MappingStrategySelectedViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      // The value true is only a marker; what counts is that this class key is present in the
      // key-set map.
      return true;
    }
  }
}
