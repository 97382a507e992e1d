/*
 * Hands out BrightnessFilterMapper instances to dependency injection. The mapper needs no
 * arguments, so create() returns one shared factory, while get() and newInstance() both construct
 * a new mapper on each call.
 */
package com.android.app.datasource.api.mapper;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class BrightnessFilterMapper_Factory implements Factory<BrightnessFilterMapper> {
  @Override
  public BrightnessFilterMapper get() {
    return newInstance();
  }

  public static BrightnessFilterMapper_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static BrightnessFilterMapper newInstance() {
    return new BrightnessFilterMapper();
  }

  // The holder idiom delays building the shared factory until create() first touches this class.
  private static final class InstanceHolder {
    private static final BrightnessFilterMapper_Factory INSTANCE = new BrightnessFilterMapper_Factory();
  }
}
