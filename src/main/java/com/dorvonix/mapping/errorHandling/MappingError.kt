/*
 * Enumerates, as a sealed exception hierarchy, the failures the mapping flow can report; three
 * subtypes carry the underlying Throwable and the rest carry nothing, so a when over it can be
 * exhaustive without an else branch.
 */
package com.dorvonix.mapping.errorHandling

sealed class MappingError : Exception() {

    class AutoConfigFailed(val error: Throwable) : MappingError()
    class CloudNotReachable : MappingError()
    class FailedToSaveLayout(val error: Throwable) : MappingError()
    class FirmwareUpdateRequired : MappingError()
    class  Generic(val error: Throwable) : MappingError()
    class NoCameraPermission : MappingError()
    class ObjectDevicesConfigNotAvailable : MappingError()
    class ObjectHasNoLeds : MappingError()
    class ObjectNotConnected : MappingError()
    class ObjectNotConnectedRemote : MappingError()
    class ObjectNotSupported : MappingError()
    class UserCancelled : MappingError()
}
