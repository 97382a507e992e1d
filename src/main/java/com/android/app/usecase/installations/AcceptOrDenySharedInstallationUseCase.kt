/*
 * Carries out a user's accept or reject choice on a shared installation on the IO dispatcher and
 * returns the repository's action response. A request-type share with a requesting user goes to
 * the join-request calls, where accepting grants the GUEST role. An invite-type share with an
 * invited user goes to the email-invitation calls. Any other model gets a failed response with an
 * error message and no repository call.
 */
package com.android.app.usecase.installations

import com.android.app.repository.InstallationRepository
import com.dorvonix.entities.responses.TwActionResponse
import com.dorvonix.models.ShareInstallationAction
import com.dorvonix.models.ShareInstallationParams
import com.dorvonix.models.ShareType

import javax.inject.Inject

import com.android.app.entity.installation.UserRoleEntity

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class AcceptOrDenySharedInstallationUseCase @Inject constructor(
    private val installationRepository: InstallationRepository
) {
    suspend fun execute(params: ShareInstallationParams): TwActionResponse {
        // This is declared outside withContext so the block can assign it, and the else branch
        // reuses it as the failure response.
        var response = TwActionResponse()
        withContext(Dispatchers.IO) {
            val model = params.sharedInstallationModel
            val type = model.type
            response = when {
                type == ShareType.Request && model.requestingUser != null -> {
                    val user_id = model.requestingUser?.id ?: -1
                    // Any action other than Accept rejects the request.
                    if (params.action == ShareInstallationAction.Accept) {
                        installationRepository.acceptRequestToJoin(
                            model.installationId,
                            model.installationUuid,
                            user_id,
                            listOf(UserRoleEntity.GUEST)
                        )
                    } else installationRepository.rejectRequestToJoin(
                        model.installationId,
                        model.installationUuid,
                        user_id
                    )
                }

                // Invitation calls pass only the installation id and uuid and never a user id.
                type == ShareType.Invite && model.invitedUser != null ->
                    if (params.action == ShareInstallationAction.Accept) installationRepository.acceptInvitationFromEmail(
                        model.installationId,
                        model.installationUuid
                    ) else installationRepository.rejectInvitationFromEmail(
                        model.installationId,
                        model.installationUuid
                    )

                else -> response.apply {
                    // This changes the default response created above and returns that same
                    // object.
                    success = false
                    message = "Invalid shared installation model"
                }

            }

        }
        return response
    }

    companion object {
        const val TAG = "AcceptOrDenySharedInstallationUseCase"
    }
}
