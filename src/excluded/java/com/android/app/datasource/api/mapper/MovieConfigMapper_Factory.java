/*
 * Creates MovieConfigMapper objects that take no dependencies. create returns one shared,
 * field-less factory, and get delegates to newInstance, which builds a new mapper on every call.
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
    "KotlinInternalInJava"
})
public final class MovieConfigMapper_Factory implements Factory<MovieConfigMapper> {
  @Override
  public MovieConfigMapper get() {
    return newInstance();
  }

  public static MovieConfigMapper_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static MovieConfigMapper newInstance() {
    return new MovieConfigMapper();
  }

  private static final class InstanceHolder {
    /**
     * Built once, when create first loads InstanceHolder.
     */
    private static final MovieConfigMapper_Factory INSTANCE = new MovieConfigMapper_Factory();
  }
}
