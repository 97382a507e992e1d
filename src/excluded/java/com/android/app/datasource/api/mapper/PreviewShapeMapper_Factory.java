/*
 * Creates PreviewShapeMapper objects with no dependencies. The factory carries no state, so create
 * returns one shared instance, while get and newInstance build a new mapper on each call.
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
public final class PreviewShapeMapper_Factory implements Factory<PreviewShapeMapper> {
  @Override
  public PreviewShapeMapper get() {
    return newInstance();
  }

  public static PreviewShapeMapper_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static PreviewShapeMapper newInstance() {
    return new PreviewShapeMapper();
  }

  private static final class InstanceHolder {
    /**
     * Initialized once, on the first create call that reads InstanceHolder.
     */
    private static final PreviewShapeMapper_Factory INSTANCE = new PreviewShapeMapper_Factory();
  }
}
