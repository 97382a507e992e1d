/*
 * Supplies a MappingManager by passing the injected Application to
 * MappingModule.provideMappingManager. get() fetches the Application on each call, and the static
 * provideMappingManager rejects a null result.
 */
package com.dorvonix.di;

import android.app.Application;

import com.dorvonix.mapping.MappingManager;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class MappingModule_ProvideMappingManagerFactory implements Factory<MappingManager> {
  private final Provider<Application> appProvider;

  public MappingModule_ProvideMappingManagerFactory(Provider<Application> appProvider) {
    this.appProvider = appProvider;
  }

  @Override
  public MappingManager get() {
    return provideMappingManager(appProvider.get());
  }

  public static MappingModule_ProvideMappingManagerFactory create(
      Provider<Application> appProvider) {
    return new MappingModule_ProvideMappingManagerFactory(appProvider);
  }

  public static MappingManager provideMappingManager(Application app) {
    // Throws NullPointerException if the module hands back null.
    return Preconditions.checkNotNullFromProvides(MappingModule.INSTANCE.provideMappingManager(app));
  }
}
