/*
 * Exposes the current user's permissions in an installation as flows that re-query whenever the
 * selected installation or the user changes. The private combine turns the user repository's two
 * flows into a (userId, installationUuid) pair, or null while either is missing. execute and
 * executeForAction feed that pair through transformLatest, so each new pair cancels the repository
 * query started for the previous one. execute emits the whole permissions entity, while
 * executeForAction reduces it to one Boolean for an action. Any exception is logged, and the flow
 * then completes without emitting anything more.
 */
package com.android.app.usecase.installations

import com.android.app.entity.installation.UserPermissionsEntity
import com.android.app.repository.InstallationRepository
import com.android.app.repository.LogRepository
import com.android.app.repository.UserRepository
import com.dorvonix.models.ActionForPermissions
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.transformLatest

class GetInstallationPermissionsUseCase @Inject constructor(
    private val userRepository: UserRepository,
    private val installationRepository: InstallationRepository,
    private val logRepository: LogRepository
) {

    companion object {
        const val TAG = "GetInstallationPermissionsUseCase"
    }

    data class Params(
        val action: ActionForPermissions? = null,
        val installationUuid: String? = null
    )

    /**
     * A non-blank argument takes precedence over the selected installation, and a blank one counts
     * as absent. For example, an argument of "" with "abc" selected yields (userId, "abc"). A null
     * user yields null whatever the argument is.
     */
    private fun checkConditions(installationUuid: String?) = combine(
        userRepository.selectedInstallationUuid,
        userRepository.userFlow
    ) { cInstallationUuid, user ->
        if (user == null) return@combine null
        /**
         * A user without an id throws here; the catch below logs the error, and the combined flow
         * then completes.
         */
        val userId = user.id ?: error("Current user's 'id' is null")
        val currentInstallationUuid = if (!installationUuid.isNullOrBlank()) {
            // Arg 'installationUuid' provided
            installationUuid
        } else {
            cInstallationUuid ?: return@combine null
        }
        Pair(userId, currentInstallationUuid)
    }.catch {
        logRepository.tag(TAG).e("checkConditions failed: $it")
    }

    fun execute(installationUuid: String? = null): Flow<UserPermissionsEntity?> {
        return checkConditions(installationUuid)
            .transformLatest { conditions ->
                // No user or no installation yet: report no permissions and wait for updates.
                val (userId, currentInstallationUuid) = conditions ?: return@transformLatest emit(null)
                logRepository.tag(TAG)
                    .v("Querying permissions for user:$userId in installation:$currentInstallationUuid")
                // The repository flow stays collected until the next conditions value arrives, at
                // which point transformLatest cancels it.
                emitAll(installationRepository.getPermissionsForUser(currentInstallationUuid, userId))
            }.catch {
                logRepository.tag(TAG).e("execute failed: $it")
            }
    }

    fun executeForAction(
        action: ActionForPermissions? = null,
        installationUuid: String? = null
    ): Flow<Boolean> {
        return checkConditions(installationUuid)
            .transformLatest { conditions ->
                // No user or no installation yet: deny and wait for updates.
                val (userId, currentInstallationUuid) = conditions ?: return@transformLatest emit(false)
                // This check runs only once conditions exist. A null action throws, the downstream
                // catch logs it, and the flow ends without emitting a Boolean.
                requireNotNull(action) { "Action cannot be null" }
                logRepository.tag(TAG)
                    .v("Querying permission:$action for user:$userId in installation:$currentInstallationUuid")
                // An action that maps to exactly one permission is answered by the repository
                // directly. Otherwise the full entity is fetched and reduced to one flag.
                if (action.permissions.size == 1) {
                    // If there is no extra handling required, that's all:
                    emitAll(
                        installationRepository.getSinglePermissionForUser(
                            permission = action.permissions.first(),
                            installationUuid = currentInstallationUuid,
                            userId = userId
                        )
                    )
                } else {
                    emitAll(installationRepository.getPermissionsForUser(currentInstallationUuid, userId)
                        .map {
                            // The when is used as an expression and has no else branch, so the
                            // listed constants must cover every ActionForPermissions value. A null
                            // entity maps to false.
                            when (action) {
                                ActionForPermissions.ADD_DEVICE,
                                ActionForPermissions.CREATE_GROUP,
                                ActionForPermissions.MOVE_OBJECT,
                                ActionForPermissions.DELETE_DEVICE -> it?.objectManipulation ?: false
                                ActionForPermissions.EDIT_NAME -> it?.generalConfiguration ?: false
                                ActionForPermissions.MAPPING -> it?.mapping ?: false
                                ActionForPermissions.EDIT_PLAYLIST,
                                ActionForPermissions.APPLY_EFFECT -> it?.contentCreator ?: false
                            }
                        }
                    )
                }
            }.catch {
                logRepository.tag(TAG).e("executeForAction failed: $it")
            }
    }
}
