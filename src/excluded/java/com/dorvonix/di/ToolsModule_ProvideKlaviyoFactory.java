/*
 * Supplies the Klaviyo analytics object from ToolsModule.provideKlaviyo, which needs no inputs, so
 * create() hands out one shared stateless factory and get() just delegates.
 */
package com.dorvonix.di;

import com.klaviyo.analytics.Klaviyo;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class ToolsModule_ProvideKlaviyoFactory implements Factory<Klaviyo> {
  @Override
  public Klaviyo get() {
    return provideKlaviyo();
  }

  public static ToolsModule_ProvideKlaviyoFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static Klaviyo provideKlaviyo() {
    // Throws NullPointerException if the module returns null.
    return Preconditions.checkNotNullFromProvides(ToolsModule.INSTANCE.provideKlaviyo());
  }

  private static final class InstanceHolder {
    /**
     * Built once, on first access through create().
     */
    private static final ToolsModule_ProvideKlaviyoFactory INSTANCE = new ToolsModule_ProvideKlaviyoFactory();
  }
}
