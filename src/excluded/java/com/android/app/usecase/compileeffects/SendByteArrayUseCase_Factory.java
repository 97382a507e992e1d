/*
 * Creates SendByteArrayUseCase instances, which need no dependencies, so create() hands out one
 * shared factory while get() still builds a new use case each time.
 */
package com.android.app.usecase.compileeffects;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class SendByteArrayUseCase_Factory implements Factory<SendByteArrayUseCase> {
  @Override
  public SendByteArrayUseCase get() {
    return newInstance();
  }

  public static SendByteArrayUseCase_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static SendByteArrayUseCase newInstance() {
    return new SendByteArrayUseCase();
  }

  /**
   * The JVM initializes this holder only on first access to INSTANCE, so the shared factory is
   * made on the first create() call and exactly once, even across threads.
   */
  private static final class InstanceHolder {
    private static final SendByteArrayUseCase_Factory INSTANCE = new SendByteArrayUseCase_Factory();
  }
}
