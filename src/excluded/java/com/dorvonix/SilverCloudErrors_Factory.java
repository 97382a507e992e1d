/*
 * Builds SilverCloudErrors objects from a Context provider. get asks the provider for a Context on
 * each call and passes it to newInstance, which runs the constructor. The static create and
 * newInstance let callers make the factory or an object directly.
 */
package com.dorvonix;

import android.content.Context;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class SilverCloudErrors_Factory implements Factory<SilverCloudErrors> {
  private final Provider<Context> contextProvider;

  public SilverCloudErrors_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public SilverCloudErrors get() {
    // Nothing is cached, so two get calls build two separate SilverCloudErrors objects.
    return newInstance(contextProvider.get());
  }

  public static SilverCloudErrors_Factory create(Provider<Context> contextProvider) {
    return new SilverCloudErrors_Factory(contextProvider);
  }

  public static SilverCloudErrors newInstance(Context context) {
    return new SilverCloudErrors(context);
  }
}
