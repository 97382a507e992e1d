/*
 * Assembles a MappingOperationsProvider from seventeen mapping operations, each supplied through
 * its own javax.inject Provider. The constructor and create() only store the providers, and
 * nothing is resolved until get() runs. get() asks every provider for an instance and hands the
 * results to newInstance(), which calls the MappingOperationsProvider constructor. The same
 * seventeen-slot order is repeated in the fields, both parameter lists, get() and both constructor
 * calls, so adding, removing or reordering an operation means editing every one of those lists in
 * step.
 */
package com.dorvonix.mapping.operationsExecutor;

import com.dorvonix.mapping.incremental.MappingOperationIncrementalMapping;
import com.dorvonix.mapping.operations.MappingOperation4gMapping;
import com.dorvonix.mapping.operations.MappingOperationApplyLayout;
import com.dorvonix.mapping.operations.MappingOperationAutoconfig;
import com.dorvonix.mapping.operations.MappingOperationCheckFirmwareVersion;
import com.dorvonix.mapping.operations.MappingOperationClearContext;
import com.dorvonix.mapping.operations.MappingOperationClockSync;
import com.dorvonix.mapping.operations.MappingOperationEnsureConnectivity;
import com.dorvonix.mapping.operations.MappingOperationEraseEffects;
import com.dorvonix.mapping.operations.MappingOperationHandleZeroLeds;
import com.dorvonix.mapping.operations.MappingOperationLoadPreset;
import com.dorvonix.mapping.operations.MappingOperationShowReferenceFrame;
import com.dorvonix.mapping.operations.MappingOperationStartDiagnostics;
import com.dorvonix.mapping.operations.MappingOperationStopDiagnostics;
import com.dorvonix.mapping.operations.MappingOperationUnlockDeviceRotation;
import com.dorvonix.mapping.streaming.MappingOperationSetMapConfigPortsEnabled;
import com.dorvonix.mapping.streaming.MappingOperationStoreCurrentMapConfigPorts;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class MappingOperationsProvider_Factory implements Factory<MappingOperationsProvider> {
  // Each field holds a provider rather than an operation, so building this factory creates no
  // operations. Every operation is obtained later from whatever provider was passed in, once per
  // get() call.
  private final Provider<MappingOperationApplyLayout> mMappingOperationApplyLayoutProvider;

  private final Provider<MappingOperationAutoconfig> mMappingOperationAutoconfigProvider;

  private final Provider<MappingOperationCheckFirmwareVersion> mMappingOperationCheckFirmwareVersionProvider;

  private final Provider<MappingOperationClockSync> mMappingOperationClockSyncProvider;

  private final Provider<MappingOperationEnsureConnectivity> mMappingOperationEnsureConnectivityProvider;

  private final Provider<MappingOperation4gMapping> mMappingOperation4gMappingProvider;

  private final Provider<MappingOperationEraseEffects> mMappingOperationEraseEffectsProvider;

  private final Provider<MappingOperationHandleZeroLeds> mMappingOperationHandleZeroLedsProvider;

  // This operation and the one behind mMappingOperationStoreCurrentMapConfigPortsProvider come
  // from the streaming package, and the incremental-mapping operation comes from the incremental
  // package. The other fourteen are imported from the operations package.
  private final Provider<MappingOperationSetMapConfigPortsEnabled> mMappingOperationSetMapConfigPortsEnabledProvider;

  private final Provider<MappingOperationShowReferenceFrame> mMappingOperationShowReferenceFrameProvider;

  private final Provider<MappingOperationStartDiagnostics> mMappingOperationStartDiagnosticsProvider;

  private final Provider<MappingOperationStopDiagnostics> mMappingOperationStopDiagnosticsProvider;

  private final Provider<MappingOperationStoreCurrentMapConfigPorts> mMappingOperationStoreCurrentMapConfigPortsProvider;

  private final Provider<MappingOperationUnlockDeviceRotation> mMappingOperationUnlockDeviceRotationProvider;

  private final Provider<MappingOperationIncrementalMapping> mMappingOperationIncrementalMappingProvider;

  private final Provider<MappingOperationLoadPreset> mMappingOperationLoadPresetProvider;

  // This is the last slot in every list, so its value becomes the final argument of the
  // MappingOperationsProvider constructor.
  private final Provider<MappingOperationClearContext> mMappingOperationClearContextProvider;

  // Takes the providers in the fixed slot order used throughout this class; create() forwards its
  // arguments here unchanged and in that same order.
  public MappingOperationsProvider_Factory(
      Provider<MappingOperationApplyLayout> mMappingOperationApplyLayoutProvider,
      Provider<MappingOperationAutoconfig> mMappingOperationAutoconfigProvider,
      Provider<MappingOperationCheckFirmwareVersion> mMappingOperationCheckFirmwareVersionProvider,
      Provider<MappingOperationClockSync> mMappingOperationClockSyncProvider,
      Provider<MappingOperationEnsureConnectivity> mMappingOperationEnsureConnectivityProvider,
      Provider<MappingOperation4gMapping> mMappingOperation4gMappingProvider,
      Provider<MappingOperationEraseEffects> mMappingOperationEraseEffectsProvider,
      Provider<MappingOperationHandleZeroLeds> mMappingOperationHandleZeroLedsProvider,
      Provider<MappingOperationSetMapConfigPortsEnabled> mMappingOperationSetMapConfigPortsEnabledProvider,
      Provider<MappingOperationShowReferenceFrame> mMappingOperationShowReferenceFrameProvider,
      Provider<MappingOperationStartDiagnostics> mMappingOperationStartDiagnosticsProvider,
      Provider<MappingOperationStopDiagnostics> mMappingOperationStopDiagnosticsProvider,
      Provider<MappingOperationStoreCurrentMapConfigPorts> mMappingOperationStoreCurrentMapConfigPortsProvider,
      Provider<MappingOperationUnlockDeviceRotation> mMappingOperationUnlockDeviceRotationProvider,
      Provider<MappingOperationIncrementalMapping> mMappingOperationIncrementalMappingProvider,
      Provider<MappingOperationLoadPreset> mMappingOperationLoadPresetProvider,
      Provider<MappingOperationClearContext> mMappingOperationClearContextProvider) {
    // Only stores each provider and does no null checks. A null provider is therefore not noticed
    // here and instead fails with a NullPointerException the first time get() calls it.
    this.mMappingOperationApplyLayoutProvider = mMappingOperationApplyLayoutProvider;
    this.mMappingOperationAutoconfigProvider = mMappingOperationAutoconfigProvider;
    this.mMappingOperationCheckFirmwareVersionProvider = mMappingOperationCheckFirmwareVersionProvider;
    this.mMappingOperationClockSyncProvider = mMappingOperationClockSyncProvider;
    this.mMappingOperationEnsureConnectivityProvider = mMappingOperationEnsureConnectivityProvider;
    this.mMappingOperation4gMappingProvider = mMappingOperation4gMappingProvider;
    this.mMappingOperationEraseEffectsProvider = mMappingOperationEraseEffectsProvider;
    this.mMappingOperationHandleZeroLedsProvider = mMappingOperationHandleZeroLedsProvider;
    this.mMappingOperationSetMapConfigPortsEnabledProvider = mMappingOperationSetMapConfigPortsEnabledProvider;
    this.mMappingOperationShowReferenceFrameProvider = mMappingOperationShowReferenceFrameProvider;
    this.mMappingOperationStartDiagnosticsProvider = mMappingOperationStartDiagnosticsProvider;
    this.mMappingOperationStopDiagnosticsProvider = mMappingOperationStopDiagnosticsProvider;
    this.mMappingOperationStoreCurrentMapConfigPortsProvider = mMappingOperationStoreCurrentMapConfigPortsProvider;
    this.mMappingOperationUnlockDeviceRotationProvider = mMappingOperationUnlockDeviceRotationProvider;
    this.mMappingOperationIncrementalMappingProvider = mMappingOperationIncrementalMappingProvider;
    this.mMappingOperationLoadPresetProvider = mMappingOperationLoadPresetProvider;
    this.mMappingOperationClearContextProvider = mMappingOperationClearContextProvider;
  }

  // Every call builds a new MappingOperationsProvider. Whether its operations are fresh or shared
  // with earlier calls depends on each provider. For example, a
  // MappingOperationUnlockDeviceRotation_Factory passed in the fourteenth slot would build a new
  // operation each time.
  @Override
  public MappingOperationsProvider get() {
    // Java evaluates arguments left to right, so the providers are called in slot order, from the
    // apply-layout operation to the clear-context operation. If one provider throws, the providers
    // after it are not called and no MappingOperationsProvider is built.
    return newInstance(mMappingOperationApplyLayoutProvider.get(), mMappingOperationAutoconfigProvider.get(), mMappingOperationCheckFirmwareVersionProvider.get(), mMappingOperationClockSyncProvider.get(), mMappingOperationEnsureConnectivityProvider.get(), mMappingOperation4gMappingProvider.get(), mMappingOperationEraseEffectsProvider.get(), mMappingOperationHandleZeroLedsProvider.get(), mMappingOperationSetMapConfigPortsEnabledProvider.get(), mMappingOperationShowReferenceFrameProvider.get(), mMappingOperationStartDiagnosticsProvider.get(), mMappingOperationStopDiagnosticsProvider.get(), mMappingOperationStoreCurrentMapConfigPortsProvider.get(), mMappingOperationUnlockDeviceRotationProvider.get(), mMappingOperationIncrementalMappingProvider.get(), mMappingOperationLoadPresetProvider.get(), mMappingOperationClearContextProvider.get());
  }

  // Static entry point that wraps the seventeen providers in a new factory. Unlike
  // MappingOperationsExecutor_Factory, which has no dependencies and reuses one instance, each
  // call here returns a distinct factory bound to the given providers.
  public static MappingOperationsProvider_Factory create(
      Provider<MappingOperationApplyLayout> mMappingOperationApplyLayoutProvider,
      Provider<MappingOperationAutoconfig> mMappingOperationAutoconfigProvider,
      Provider<MappingOperationCheckFirmwareVersion> mMappingOperationCheckFirmwareVersionProvider,
      Provider<MappingOperationClockSync> mMappingOperationClockSyncProvider,
      Provider<MappingOperationEnsureConnectivity> mMappingOperationEnsureConnectivityProvider,
      Provider<MappingOperation4gMapping> mMappingOperation4gMappingProvider,
      Provider<MappingOperationEraseEffects> mMappingOperationEraseEffectsProvider,
      Provider<MappingOperationHandleZeroLeds> mMappingOperationHandleZeroLedsProvider,
      Provider<MappingOperationSetMapConfigPortsEnabled> mMappingOperationSetMapConfigPortsEnabledProvider,
      Provider<MappingOperationShowReferenceFrame> mMappingOperationShowReferenceFrameProvider,
      Provider<MappingOperationStartDiagnostics> mMappingOperationStartDiagnosticsProvider,
      Provider<MappingOperationStopDiagnostics> mMappingOperationStopDiagnosticsProvider,
      Provider<MappingOperationStoreCurrentMapConfigPorts> mMappingOperationStoreCurrentMapConfigPortsProvider,
      Provider<MappingOperationUnlockDeviceRotation> mMappingOperationUnlockDeviceRotationProvider,
      Provider<MappingOperationIncrementalMapping> mMappingOperationIncrementalMappingProvider,
      Provider<MappingOperationLoadPreset> mMappingOperationLoadPresetProvider,
      Provider<MappingOperationClearContext> mMappingOperationClearContextProvider) {
    // Provider is invariant in its type argument and every slot names a different operation type.
    // Swapping two providers here would therefore fail to compile rather than bind one to the
    // wrong field.
    return new MappingOperationsProvider_Factory(mMappingOperationApplyLayoutProvider, mMappingOperationAutoconfigProvider, mMappingOperationCheckFirmwareVersionProvider, mMappingOperationClockSyncProvider, mMappingOperationEnsureConnectivityProvider, mMappingOperation4gMappingProvider, mMappingOperationEraseEffectsProvider, mMappingOperationHandleZeroLedsProvider, mMappingOperationSetMapConfigPortsEnabledProvider, mMappingOperationShowReferenceFrameProvider, mMappingOperationStartDiagnosticsProvider, mMappingOperationStopDiagnosticsProvider, mMappingOperationStoreCurrentMapConfigPortsProvider, mMappingOperationUnlockDeviceRotationProvider, mMappingOperationIncrementalMappingProvider, mMappingOperationLoadPresetProvider, mMappingOperationClearContextProvider);
  }

  // Builds a provider from ready-made operations, bypassing the Provider layer. get() feeds it
  // freshly resolved operations, and it can also be called directly with already-built instances
  // given in the same slot order.
  public static MappingOperationsProvider newInstance(
      MappingOperationApplyLayout mMappingOperationApplyLayout,
      MappingOperationAutoconfig mMappingOperationAutoconfig,
      MappingOperationCheckFirmwareVersion mMappingOperationCheckFirmwareVersion,
      MappingOperationClockSync mMappingOperationClockSync,
      MappingOperationEnsureConnectivity mMappingOperationEnsureConnectivity,
      MappingOperation4gMapping mMappingOperation4gMapping,
      MappingOperationEraseEffects mMappingOperationEraseEffects,
      MappingOperationHandleZeroLeds mMappingOperationHandleZeroLeds,
      MappingOperationSetMapConfigPortsEnabled mMappingOperationSetMapConfigPortsEnabled,
      MappingOperationShowReferenceFrame mMappingOperationShowReferenceFrame,
      MappingOperationStartDiagnostics mMappingOperationStartDiagnostics,
      MappingOperationStopDiagnostics mMappingOperationStopDiagnostics,
      MappingOperationStoreCurrentMapConfigPorts mMappingOperationStoreCurrentMapConfigPorts,
      MappingOperationUnlockDeviceRotation mMappingOperationUnlockDeviceRotation,
      MappingOperationIncrementalMapping mMappingOperationIncrementalMapping,
      MappingOperationLoadPreset mMappingOperationLoadPreset,
      MappingOperationClearContext mMappingOperationClearContext) {
    // Hands the operations to the MappingOperationsProvider constructor unchanged. This class adds
    // no checks of its own, so any handling of null or repeated operations is left to that
    // constructor.
    return new MappingOperationsProvider(mMappingOperationApplyLayout, mMappingOperationAutoconfig, mMappingOperationCheckFirmwareVersion, mMappingOperationClockSync, mMappingOperationEnsureConnectivity, mMappingOperation4gMapping, mMappingOperationEraseEffects, mMappingOperationHandleZeroLeds, mMappingOperationSetMapConfigPortsEnabled, mMappingOperationShowReferenceFrame, mMappingOperationStartDiagnostics, mMappingOperationStopDiagnostics, mMappingOperationStoreCurrentMapConfigPorts, mMappingOperationUnlockDeviceRotation, mMappingOperationIncrementalMapping, mMappingOperationLoadPreset, mMappingOperationClearContext);
  }
}
