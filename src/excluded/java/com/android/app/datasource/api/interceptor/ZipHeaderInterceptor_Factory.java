/*
 * Dagger factory for ZipHeaderInterceptor; with no dependencies, one shared factory serves all
 * callers while each get() constructs a new interceptor.
 */
package com.android.app.datasource.api.interceptor;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class ZipHeaderInterceptor_Factory implements Factory<ZipHeaderInterceptor> {
  @Override
  public ZipHeaderInterceptor get() {
    return newInstance();
  }

  public static ZipHeaderInterceptor_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static ZipHeaderInterceptor newInstance() {
    return new ZipHeaderInterceptor();
  }

  /**
   * The JVM initializes this holder on first use in create(), exactly once, so every caller
   * receives the same factory.
   */
  private static final class InstanceHolder {
    private static final ZipHeaderInterceptor_Factory INSTANCE = new ZipHeaderInterceptor_Factory();
  }
}
