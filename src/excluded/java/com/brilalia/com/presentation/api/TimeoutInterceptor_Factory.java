/*
 * Gives Dagger TimeoutInterceptor objects that need no dependencies, and every get call builds a
 * new one through newInstance.
 */
package com.brilalia.com.presentation.api;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

@DaggerGenerated
public final class TimeoutInterceptor_Factory implements Factory<TimeoutInterceptor> {
  @Override
  public TimeoutInterceptor get() {
    return newInstance();
  }

  public static TimeoutInterceptor_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static TimeoutInterceptor newInstance() {
    return new TimeoutInterceptor();
  }

  /**
   * Holds the one shared factory, created lazily the first time create runs.
   */
  private static final class InstanceHolder {
    private static final TimeoutInterceptor_Factory INSTANCE = new TimeoutInterceptor_Factory();
  }
}
