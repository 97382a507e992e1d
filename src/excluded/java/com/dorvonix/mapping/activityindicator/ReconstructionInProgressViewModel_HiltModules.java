/*
 * Registers ReconstructionInProgressViewModel with Hilt's ViewModel lookup through two modules.
 * BindsModule, installed in ViewModelComponent, places the ViewModel into the HiltViewModelMap
 * under a lazy class key. KeyModule, installed in ActivityRetainedComponent, adds the same class
 * key to the map's key set with the value true. Both entries use the same key, so they must stay
 * in step when the class is renamed or moved.
 */
package com.dorvonix.mapping.activityindicator;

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
    topLevelClass = ReconstructionInProgressViewModel.class
)
public final class ReconstructionInProgressViewModel_HiltModules {
  /**
   * The private constructor stops instantiation; the outer class only groups the two modules.
   */
  private ReconstructionInProgressViewModel_HiltModules() {
  }

  @Module
  @InstallIn(
      ViewModelComponent.class
  )
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(ReconstructionInProgressViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(ReconstructionInProgressViewModel vm);
  }

  @Module
  @InstallIn(
      ActivityRetainedComponent.class
  )
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(ReconstructionInProgressViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      return true;
    }
  }
}
