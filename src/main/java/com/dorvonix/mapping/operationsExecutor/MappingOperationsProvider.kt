/*
 * Groups the injected mapping operations into four fixed, ordered lists that can be handed to the
 * executor. The order inside each list is the order in which the executor runs the operations.
 * Because the executor stops at the first failure, a failing operation also prevents every later
 * operation in the same list from running. The lists are built once, in the constructor, and are
 * not changed afterwards.
 */
package com.dorvonix.mapping.operationsExecutor

import com.dorvonix.mapping.incremental.MappingOperationIncrementalMapping
import com.dorvonix.mapping.operations.MappingOperation
import com.dorvonix.mapping.operations.MappingOperation4gMapping
import com.dorvonix.mapping.operations.MappingOperationApplyLayout
import com.dorvonix.mapping.operations.MappingOperationAutoconfig
import com.dorvonix.mapping.operations.MappingOperationCheckFirmwareVersion
import com.dorvonix.mapping.operations.MappingOperationClearContext
import com.dorvonix.mapping.operations.MappingOperationClockSync
import com.dorvonix.mapping.operations.MappingOperationEnsureConnectivity
import com.dorvonix.mapping.operations.MappingOperationEraseEffects
import com.dorvonix.mapping.operations.MappingOperationHandleZeroLeds
import com.dorvonix.mapping.operations.MappingOperationLoadPreset
import com.dorvonix.mapping.operations.MappingOperationShowReferenceFrame
import com.dorvonix.mapping.operations.MappingOperationStartDiagnostics
import com.dorvonix.mapping.operations.MappingOperationStopDiagnostics
import com.dorvonix.mapping.operations.MappingOperationUnlockDeviceRotation
import com.dorvonix.mapping.streaming.MappingOperationSetMapConfigPortsEnabled
import com.dorvonix.mapping.streaming.MappingOperationStoreCurrentMapConfigPorts
import javax.inject.Inject

/**
 * The constructor parameters are plain parameters, not properties. They are only reachable through
 * the lists built below.
 */
class MappingOperationsProvider @Inject constructor(
    mMappingOperationApplyLayout: MappingOperationApplyLayout,
    mMappingOperationAutoconfig: MappingOperationAutoconfig,
    mMappingOperationCheckFirmwareVersion: MappingOperationCheckFirmwareVersion,
    mMappingOperationClockSync: MappingOperationClockSync,
    mMappingOperationEnsureConnectivity: MappingOperationEnsureConnectivity,
    mMappingOperation4gMapping: MappingOperation4gMapping,
    mMappingOperationEraseEffects: MappingOperationEraseEffects,
    mMappingOperationHandleZeroLeds: MappingOperationHandleZeroLeds,
    mMappingOperationSetMapConfigPortsEnabled: MappingOperationSetMapConfigPortsEnabled,
    mMappingOperationShowReferenceFrame: MappingOperationShowReferenceFrame,
    mMappingOperationStartDiagnostics: MappingOperationStartDiagnostics,
    mMappingOperationStopDiagnostics: MappingOperationStopDiagnostics,
    mMappingOperationStoreCurrentMapConfigPorts: MappingOperationStoreCurrentMapConfigPorts,
    mMappingOperationUnlockDeviceRotation: MappingOperationUnlockDeviceRotation,
    mMappingOperationIncrementalMapping: MappingOperationIncrementalMapping,
    mMappingOperationLoadPreset: MappingOperationLoadPreset,
    mMappingOperationClearContext: MappingOperationClearContext,
) {

    /**
     * Diagnostics start first and incremental mapping runs last. So if connectivity, firmware
     * check, autoconfig or zero-LED handling fails, incremental mapping is never reached.
     */
    val mappingPreliminaryOperations: List<MappingOperation> = listOf(
        mMappingOperationStartDiagnostics,
        mMappingOperationEnsureConnectivity,
        mMappingOperation4gMapping,
        mMappingOperationCheckFirmwareVersion,
        mMappingOperationAutoconfig,
        mMappingOperationHandleZeroLeds,
        mMappingOperationIncrementalMapping
    )

    /**
     * Clock sync runs first. Storing the current map config ports is placed before enabling them,
     * so the stored values are taken before the enable step runs.
     */
    val mappingScannerPreparationOperations: List<MappingOperation> = listOf(
        mMappingOperationClockSync,
        mMappingOperationStoreCurrentMapConfigPorts,
        mMappingOperationSetMapConfigPortsEnabled,
    )

    /**
     * Effects are erased before the layout is applied. A failure while erasing means the layout is
     * not applied.
     */
    val mappingSuccessOperations: List<MappingOperation> = listOf(
        mMappingOperationEraseEffects,
        mMappingOperationApplyLayout
    )

    /**
     * Clearing the context is last, after rotation unlock, stopping diagnostics and loading the
     * preset. If any earlier step fails, the context is left uncleared.
     */
    val mappingCleaningOperations: List<MappingOperation> = listOf(
        mMappingOperationUnlockDeviceRotation,
        mMappingOperationStopDiagnostics,
        mMappingOperationLoadPreset,
        mMappingOperationClearContext,
    )
}
