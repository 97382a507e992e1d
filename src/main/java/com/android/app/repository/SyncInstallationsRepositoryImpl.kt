/*
 * Runs a two-phase sync with the installation cloud service: push steps send pending local
 * creations, updates and deletions, then a pull rewrites the local store from the cloud's lists.
 * startSync starts the trigger collectors once and launches syncData on an IO scope. syncData
 * admits one sync at a time through a mutex that never waits, publishes Started and maps the
 * outcome to a final SyncStatus. Inside sync, a network failure or any failed fetch unwinds as
 * SyncAbort, while other push refusals are gathered in a shared PushWarnings and turn Completed
 * into CompletedWarning; a 403 refusal also raises errorPermissions, which stays set until
 * clearErrorsPermissions.
 */
package com.android.app.repository

import com.android.app.datasource.DevicesAndObjectsLocalDataSource
import com.android.app.datasource.InstallationLocalDataSource
import com.android.app.datasource.InstallationNetworkDataSource
import com.android.app.datasource.LayoutLocalDataSource
import com.android.app.datasource.ProductDataSource
import com.android.app.datasource.QueuesSyncDataSource
import com.android.app.datasource.SyncStatusDataSource
import com.android.app.entity.sync.SyncActionStatus
import com.android.app.entity.sync.SyncStatus
import com.dorvonix.entities.ErrorResponse
import com.dorvonix.entities.remote.installations.InstallationRemote
import com.dorvonix.entities.responses.TResult
import java.net.HttpURLConnection
import java.util.Date
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex

/**
 * Sends the local changes (installations, objects, removals) to the cloud, then replaces the
 * local installations, users, objects, devices and layouts with the cloud's copy.
 *
 * While the status is Started, local writes are queued (TLocalInterfaceDataSource) and written
 * once the status turns Completed (QueuedChangesWriter).
 */
class SyncInstallationsRepositoryImpl @Inject constructor(
    internal val syncStatusDataSource: SyncStatusDataSource,
    private val installationRepository: InstallationRepository,
    internal val userRepository: UserRepository,
    private val installationLocalDataSource: InstallationLocalDataSource,
    private val layoutLocalDataSource: LayoutLocalDataSource,
    private val devicesAndObjectsLocalDataSource: DevicesAndObjectsLocalDataSource,
    internal val queuesSyncDataSource: QueuesSyncDataSource,
    private val installationNetworkDataSource: InstallationNetworkDataSource,
    private val productDataSource: ProductDataSource,
    internal val logRepository: LogRepository,
    private val connectivityRepository: ConnectivityRepository,
) : SyncInstallationsRepository {

    /**
     * Gates only the pending-count trigger; an explicit startSync always runs.
     */
    @Volatile
    internal var syncTriggerEnabled: Boolean = true

    /**
     * SupervisorJob keeps one failing child, a trigger or a sync, from cancelling the others;
     * stopSync cancels only the children, so the scope stays usable for a later startSync.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    /**
     * Holds the three trigger jobs so startTriggers can tell whether they are still running.
     */
    private var triggerJobs: List<Job> = emptyList()
    /**
     * Only ever used with tryLock, so no caller waits on it.
     */
    private val syncMutex = Mutex()

    /**
     * Only sync sets this, and only to true; a later sync with no 403 leaves it set, and only
     * clearErrorsPermissions resets it.
     */
    @Volatile
    private var errorPermissions: Boolean = false

    /**
     * A push step refused by the cloud: the sync goes on, and ends as CompletedWarning.
     */
    private class PushWarnings {
        /**
         * Each refusal overwrites the previous one, so the warning reports the last refusal seen.
         */
        var apiError: ErrorResponse? = null
        /**
         * Once true it stays true for the rest of the sync, whatever later refusals are.
         */
        var permissions = false
    }

    /**
     * A network failure: the sync stops before anything local is replaced.
     */
    private class SyncAbort(val error: ErrorResponse) : Exception(error.message)

    /**
     * The forced flag set below is cleared in syncData's finally, which is reached only after the
     * lock is taken; if syncData returns early, the flag stays set.
     */
    override fun startSync(reason: String?) {
        logRepository.tag(TAG).i("sync: startSync reason: $reason")
        startTriggers()
        scope.launch {
            syncStatusDataSource.setSyncForced(true)
            syncData()
        }
    }

    override fun stopSync() {
        logRepository.tag(TAG).i("sync: stopSync")
        // This cancels the trigger collectors and any running sync launched on the scope.
        scope.coroutineContext.cancelChildren()
        triggerJobs = emptyList()
    }

    override suspend fun clearErrorsPermissions() {
        errorPermissions = false
    }

    override suspend fun hasErrorPermissions(): Boolean = errorPermissions

    override suspend fun getSyncFlowStatus(): Flow<SyncStatus> =
        syncStatusDataSource.getSyncFlowStatus()

    override suspend fun resetStatus() {
        syncStatusDataSource.setStatus(SyncStatus.None)
    }

    /**
     * The trigger is re-enabled even when block throws, but startSync sits after the try, so it
     * runs only when block completes normally.
     */
    override suspend fun runThenSync(reason: String, block: suspend () -> Unit) {
        stopSyncTrigger(reason)
        try {
            block()
        } finally {
            restartSyncTrigger()
        }
        startSync(reason)
    }

    override fun restartSyncTrigger() {
        logRepository.tag(TAG).i("sync: restartSyncTrigger")
        syncTriggerEnabled = true
    }

    override fun stopSyncTrigger(reason: String?) {
        logRepository.tag(TAG).i("sync: stopSyncTrigger reason: $reason")
        syncTriggerEnabled = false
    }

    /**
     * Started once: the status trigger writes the queued changes after a sync, the pending-count
     * trigger syncs local changes, the connectivity trigger syncs when the network comes back.
     */
    private fun startTriggers() {
        // If any one of the jobs is still active, none are launched again; after stopSync all are
        // cancelled, so the next startSync launches a new set.
        if (triggerJobs.any { it.isActive }) return
        triggerJobs = listOf(
            scope.launch {
                syncStatusDataSource.getSyncFlowStatus().collect(QueuedChangesWriter(this@SyncInstallationsRepositoryImpl))
            },
            scope.launch {
                // Null counts never reach the trigger.
                installationLocalDataSource.getPendingCount.filterNotNull()
                    .collect(PendingCountSyncTrigger(this@SyncInstallationsRepositoryImpl))
            },
            scope.launch {
                // The current status is skipped: only a change of network triggers a sync.
                UserLoggedInFilter(
                    AvailableFilter(connectivityRepository.listenToCurrentConnectivityStatus().drop(1)),
                    this@SyncInstallationsRepositoryImpl
                ).collect(ConnectivitySyncTrigger(this@SyncInstallationsRepositoryImpl))
            },
        )
    }

    /**
     * One sync at a time; a call while one runs returns at once (the running one reports).
     */
    internal suspend fun syncData() {
        // Checked before the lock, so a logged-out call leaves the status, last sync time and lock
        // untouched.
        if (!userRepository.isUserLogged()) {
            logRepository.tag(TAG).i("sync: no user logged, nothing to sync")
            return
        }
        // A call that loses here sets no status and stamps no sync time.
        if (!syncMutex.tryLock()) return
        val status = try {
            syncStatusDataSource.setStatus(SyncStatus.Started)
            sync()
        } catch (abort: SyncAbort) {
            // The error's fields are kept; see toSyncError for how errorApi is chosen.
            abort.error.toSyncError()
        } catch (e: Throwable) {
            logRepository.tag(TAG).e("sync: failed with $e")
            // Any other exception becomes an API error, with an empty message when the exception
            // has none.
            SyncStatus.SyncError(message = e.message ?: "", errorApi = true)
        } finally {
            // Stamped on failure too, so the time marks the last attempt rather than the last
            // success.
            syncStatusDataSource.setLastSyncTime(Date().time)
            syncStatusDataSource.setSyncForced(false)
            syncMutex.unlock()
        }
        logRepository.tag(TAG).i("sync: finished with $status")
        syncStatusDataSource.setStatus(status)
        // CompletedWarning counts as success here, so defaults are still set up after refusals.
        if (status !is SyncStatus.SyncError) {
            // Written after the status left Started, so these writes are not queued.
            runCatching {
                installationRepository.createDefaultInstallation()
                installationRepository.selectDefaultInstallationAndObject()
            }.onFailure { logRepository.tag(TAG).e("sync: default installation failed with $it") }
        }
    }

    /**
     * Cloud installations are read before any push, so pushObjects compares against the cloud's
     * state as it was before this sync's changes. A SyncAbort from any step skips the rest,
     * including the permission flag below, even if a 403 was already recorded.
     */
    private suspend fun sync(): SyncStatus {
        val warnings = PushWarnings()
        val remoteInstallations = getRemoteInstallations()
        pushInstallations(warnings)
        pushInstallationsToDelete(warnings)
        pushObjects(remoteInstallations, warnings)
        pushObjectsToDelete(warnings)
        pull()
        if (warnings.permissions) errorPermissions = true
        val apiError = warnings.apiError
        // For example, a 409 refusal then a 403 gives CompletedWarning with statusInt 403 and
        // errorPermissions true; a 403 then a 409 gives statusInt 409 with errorPermissions still
        // true.
        return if (apiError == null) {
            SyncStatus.Completed
        } else {
            SyncStatus.CompletedWarning(
                status = apiError.status,
                message = apiError.message,
                statusInt = apiError.statusInt,
                errorNetwork = apiError.errorNetwork,
                errorApi = true,
                errorPermissions = warnings.permissions
            )
        }
    }

    /**
     * A null list and null entries are dropped; a failed fetch aborts the sync.
     */
    private suspend fun getRemoteInstallations(): List<InstallationRemote> =
        when (val result = installationNetworkDataSource.getAllInstallations()) {
            is TResult.Success -> result.value.installations.orEmpty().filterNotNull()
            is TResult.Failure -> throw SyncAbort(result.value)
        }

    /**
     * New installations are created in the cloud, changed ones updated; the cloud's answer is
     * stored as it is.
     */
    private suspend fun pushInstallations(warnings: PushWarnings) {
        installationLocalDataSource.getAllInstallationsUpdatedOrNewToServer().orEmpty().forEach { installation ->
            logRepository.tag(TAG).i("sync: push installation ${installation.uuid} id ${installation.id}")
            val id = installation.id
            // A null id means the cloud has no record yet: create sends uuid and name only, while
            // update also sends the description.
            val result = if (id == null) {
                installationNetworkDataSource.createInstallation(installation.uuid, installation.name)
            } else {
                installationNetworkDataSource.updateInstallationById(
                    installationId = id,
                    newInstallationName = installation.name,
                    newInstallationDescription = installation.description
                )
            }
            when (result) {
                is TResult.Success -> {
                    // The local record is replaced with the cloud's returned installation and its
                    // user list.
                    installationLocalDataSource.updateInstallation(result.value, true)
                    installationLocalDataSource.updateInstallationUsers(result.value.users, true)
                }
                is TResult.Failure -> onPushFailure(result.value, warnings)
            }
        }
    }

    /**
     * An installation the user owned is deleted; one shared with the user is left.
     */
    private suspend fun pushInstallationsToDelete(warnings: PushWarnings) {
        installationLocalDataSource.getInstallationsToDelete().orEmpty().forEach { installation ->
            val id = installation.id ?: return@forEach
            logRepository.tag(TAG).i("sync: push delete installation ${installation.uuid} ${installation.actionStatus}")
            val result = if (installation.actionStatus == SyncActionStatus.REMOVED_USER_FROM_INSTALLATION.action) {
                // With no logged-in user id the leave request cannot be built, so the row is
                // skipped.
                val userId = userRepository.getUser()?.id ?: return@forEach
                installationNetworkDataSource.disassociateUserFromInstallation(id, userId)
            } else {
                installationNetworkDataSource.deleteInstallationById(id)
            }
            when (result) {
                is TResult.Success -> {
                    // Local rows go only after the cloud accepts; on a refusal they stay pending.
                    installationLocalDataSource.deleteInstallationByUuidDirect(installation.uuid)
                    installationLocalDataSource.deleteInstallationUsersByUuid(installation.uuid)
                }
                is TResult.Failure -> onPushFailure(result.value, warnings)
            }
        }
    }

    /**
     * New objects are created in their installation; changed ones are updated with their pending
     * devices and pending layout, and added to their installation when the cloud has them in
     * another one.
     */
    private suspend fun pushObjects(remoteInstallations: List<InstallationRemote>, warnings: PushWarnings) {
        installationLocalDataSource.getAllPendingInstallationObjects().orEmpty().forEach { installationObject ->
            logRepository.tag(TAG).i("sync: push object ${installationObject.uuid} id ${installationObject.id}")
            // An object whose installation has no cloud id is skipped.
            val installationId = installationLocalDataSource.getInstallationIdByUuid(installationObject.installationUuid)
                ?: return@forEach
            val objectId = installationObject.id
            val result = if (objectId == null) {
                installationNetworkDataSource.saveNewObject(installationId, installationObject)
            } else {
                // The layout is sent only while it is pending; otherwise null is passed.
                val layout = if (layoutLocalDataSource.isLayoutByObjectUuidPending(installationObject.uuid)) {
                    layoutLocalDataSource.getLayoutByObjectUuid(installationObject.uuid)
                } else null
                installationNetworkDataSource.updateObject(
                    objectEntity = installationObject,
                    layoutProductMacAddresses = devicesAndObjectsLocalDataSource.getPendingDevicesByObjectUuid(installationObject.uuid),
                    id3DLayout = layout
                )
            }
            when (result) {
                is TResult.Success -> {
                    // Uses the list read before the pushes; a missing installation or null objects
                    // list makes the check false.
                    val inInstallation = remoteInstallations.firstOrNull { it.id == installationId }
                        ?.objects?.any { it.uuid == installationObject.uuid } == true
                    val savedId = result.value.id
                    // Only updated objects are checked: a new object is already saved into
                    // installationId, and a response without an id cannot be added.
                    if (objectId != null && !inInstallation && savedId != null) {
                        val added = installationNetworkDataSource.addObjectsToInstallation(installationId, listOf(savedId))
                        if (added is TResult.Failure) onPushFailure(added.value, warnings)
                    }
                }
                is TResult.Failure -> onPushFailure(result.value, warnings)
            }
        }
    }

    private suspend fun pushObjectsToDelete(warnings: PushWarnings) {
        // Objects with no cloud id are skipped; grouping sends one remove call per installation,
        // so two objects in one installation and one in another make two calls.
        installationLocalDataSource.getAllInstallationObjectsPendingDeleted().orEmpty()
            .filter { it.id != null }
            .groupBy { it.installationUuid }
            .forEach { (installationUuid, objects) ->
                val installationId = installationLocalDataSource.getInstallationIdByUuid(installationUuid)
                    ?: return@forEach
                logRepository.tag(TAG).i("sync: push delete objects ${objects.map { it.uuid }}")
                val result = installationNetworkDataSource.removeObjectsFromInstallation(
                    installationId,
                    objects.mapNotNull { it.id }
                )
                if (result is TResult.Failure) onPushFailure(result.value, warnings)
            }
    }

    /**
     * Replaces the local installations with the cloud's: what the cloud no longer has is deleted.
     */
    private suspend fun pull() {
        // Fetched again after the pushes, so the pull includes what was just sent; a failed
        // installation or object fetch aborts before any local write.
        val installations = getRemoteInstallations()
        val objects = when (val result = installationNetworkDataSource.getAllObjects()) {
            is TResult.Success -> result.value.objects
            is TResult.Failure -> throw SyncAbort(result.value)
        }
        // A null product list becomes empty rather than failing the pull.
        val products = productDataSource.getAllProducts().orEmpty()
        val entities = installationNetworkDataSource.getInstallationEntitiesFromRemote(installations, objects, products)
        logRepository.tag(TAG).i("sync: pull ${entities.size} installations")
        // Installations are updated or deleted before the objects and devices are saved.
        installationLocalDataSource.updateOrDeleteEntitiesInstallations(entities)
        installationLocalDataSource.saveObjectAndDevices(entities)
    }

    /**
     * A network failure stops the sync; a refusal is kept as a warning and the cloud's copy
     * replaces the local change when the sync pulls.
     */
    private fun onPushFailure(error: ErrorResponse, warnings: PushWarnings) {
        logRepository.tag(TAG).e("sync: push failed ${error.statusInt} ${error.message}")
        // Thrown from inside the push loop, so the remaining items of this step and all later
        // steps, pull included, are skipped.
        if (error.errorNetwork) throw SyncAbort(error)
        warnings.apiError = error
        if (error.statusInt == HttpURLConnection.HTTP_FORBIDDEN) warnings.permissions = true
    }

    /**
     * errorApi is true for any non-network error; a network error keeps the response's own
     * errorApi, for example errorNetwork true with errorApi false gives errorApi false.
     */
    private fun ErrorResponse.toSyncError() = SyncStatus.SyncError(
        status = status,
        message = message,
        statusInt = statusInt,
        errorNetwork = errorNetwork,
        errorApi = errorApi || !errorNetwork
    )

    companion object {
        private const val TAG = "sync"
    }
}
