/*
 * Supplies ScannerAcquisitionControlsUseCase objects, which take no constructor arguments. get
 * makes a fresh use case on each call, while create always returns the one shared factory.
 */
package com.dorvonix.mapping.scanner.acquisitionControls;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ScannerAcquisitionControlsUseCase_Factory implements Factory<ScannerAcquisitionControlsUseCase> {
  @Override
  public ScannerAcquisitionControlsUseCase get() {
    return newInstance();
  }

  public static ScannerAcquisitionControlsUseCase_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static ScannerAcquisitionControlsUseCase newInstance() {
    return new ScannerAcquisitionControlsUseCase();
  }

  private static final class InstanceHolder {
    /**
     * Built lazily when InstanceHolder is first loaded, so the shared factory exists only once
     * create has been called.
     */
    private static final ScannerAcquisitionControlsUseCase_Factory INSTANCE = new ScannerAcquisitionControlsUseCase_Factory();
  }
}
