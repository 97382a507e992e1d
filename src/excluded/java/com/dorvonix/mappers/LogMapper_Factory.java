/*
 * Supplies LogMapper objects, which need no inputs. create() returns one shared factory, and each
 * get() builds a new mapper via newInstance().
 */
package com.dorvonix.mappers;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class LogMapper_Factory implements Factory<LogMapper> {
  @Override
  public LogMapper get() {
    return newInstance();
  }

  public static LogMapper_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static LogMapper newInstance() {
    return new LogMapper();
  }

  /**
   * Initialized once by the JVM on first access, this holder gives create() its single INSTANCE.
   */
  private static final class InstanceHolder {
    private static final LogMapper_Factory INSTANCE = new LogMapper_Factory();
  }
}
