package com.android.app.repository

import com.android.app.entity.ApiResource
import com.android.app.entity.user.UserEntity
import kotlinx.coroutines.flow.Flow

interface UserRepository {
    // --------------------------------------------------
    // + User Info

    /**
     * User Logged status
     */
    fun isUserLogged(): Boolean
    /**
     * Nullable, so callers must handle having no user, and getUserFlow can emit null in the same
     * way.
     */
    fun getUser(): UserEntity?
    val userFlow: Flow<UserEntity?>

    /**
     * synchronize current user information
     * @param request Current user
     */
    fun syncUser(request: UserEntity? = null, callback: (ApiResource<Boolean>) -> Unit)

    /**
     * Complete the User information
     */
    suspend fun completeDataUser(userEntity: UserEntity)

    /**
     * Paired with setPendingSync, which writes the flag this reads.
     */
    fun isPendingSync(): Boolean

    fun setPendingSync(isPending: Boolean)

    // --------------------------------------------------
    // + Delete

    suspend fun delete(): Boolean

    // --------------------------------------------------
    // + Selected Installation

    val selectedInstallationUuid: Flow<String?>

    /**
     * One-shot suspending read beside selectedInstallationUuid. Unlike the flow's String values,
     * it may return null, so callers must handle absence.
     */
    suspend fun getSelectedInstallationUuidNoFlow(): String?

    fun setSelectedInstallationUuid(installationUuid: String)


    // --------------------------------------------------
    // + Selected Object

    /**
     * Current Selected Object(Project or Plan) uuid for a given project uuid
     * @param installationUuid param project uuid
     */
    fun getSelectedObjectUuidByInstallationUuid(installationUuid: String): Flow<String?>

    /**
     * Current Selected Object(Project or Plan) uuid
     * for the current Selected Installation(Project)
     */
    suspend fun getSelectedObjectUuidForSelectedInstallation(): String?

    /**
     * new selected object uuid (Plan) to change the value of current selected object uuid
     * [installationUuid] target the specific project to apply the filter
     * [objectUuid] new selected  object(Plan)
     */
    fun setSelectedObjectUuidBySelectedInstallationUuid(
        installationUuid: String,
        objectUuid: String
    )

    /**
     * Return a flow of pair <ProjectUUID, ObjectUUID> whenever the selection changes
     */
    fun getSelectedObjectUuidForSelectedInstallationUuid(): Flow<Pair<String?, String?>>

    /**
     * Checks that some Object is selected for the current installation
     */
    suspend fun isObjectSelectedForSelectedInstallation(): Boolean
}
