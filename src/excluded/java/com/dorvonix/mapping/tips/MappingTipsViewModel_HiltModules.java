/*
 * Registers MappingTipsViewModel with Hilt through two nested modules. BindsModule, installed in
 * ViewModelComponent, puts the view model into the HiltViewModelMap-qualified ViewModel map, keyed
 * by its class. KeyModule, installed in ActivityRetainedComponent, adds the same class key to the
 * map marked HiltViewModelMap.KeySet.
 */
package com.dorvonix.mapping.tips;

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
    topLevelClass = MappingTipsViewModel.class
)
public final class MappingTipsViewModel_HiltModules {
  /**
   * The outer class and both modules have private constructors, so they serve only as carriers for
   * annotations and static members.
   */
  private MappingTipsViewModel_HiltModules() {
  }

  @dagger.Module
  @InstallIn(ViewModelComponent.class)
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(MappingTipsViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(MappingTipsViewModel vm);
  }

  @dagger.Module
  @InstallIn(ActivityRetainedComponent.class)
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(MappingTipsViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      // The value is the constant true, so only the class key carries information.
      return true;
    }
  }
}
