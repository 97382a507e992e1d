/*
 * Builds a ResourceProvider for injection by taking a Context from its provider and passing it to
 * UIModule's provideResourceProvider. The singleton scope recorded on the class is applied by the
 * component that holds this factory, because get() keeps nothing between calls.
 */
package com.dorvonix.common;

import android.content.Context;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata("dagger.hilt.android.qualifiers.ApplicationContext")
@DaggerGenerated
public final class UIModule_ProvideResourceProviderFactory implements Factory<ResourceProvider> {
  /**
   * A provider is stored rather than a resolved Context, so the Context is looked up only when
   * get() runs.
   */
  private final Provider<Context> contextProvider;

  public UIModule_ProvideResourceProviderFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public ResourceProvider get() {
    return provideResourceProvider(contextProvider.get());
  }

  public static UIModule_ProvideResourceProviderFactory create(Provider<Context> contextProvider) {
    return new UIModule_ProvideResourceProviderFactory(contextProvider);
  }

  public static ResourceProvider provideResourceProvider(Context context) {
    // checkNotNullFromProvides throws if the module returns null, so a null ResourceProvider is
    // never injected.
    return Preconditions.checkNotNullFromProvides(UIModule.INSTANCE.provideResourceProvider(context));
  }
}
