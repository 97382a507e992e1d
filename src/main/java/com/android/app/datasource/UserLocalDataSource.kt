/*
 * Contract for locally stored session data: the refresh token, the auth entity, the user profile
 * and a pending-user flag. It also maps installation UUIDs to selected object UUIDs. Flows let
 * callers observe the user and the selected installation.
 */
package com.android.app.datasource

import com.android.app.entity.user.AuthEntity
import com.android.app.entity.user.UserEntity
import kotlinx.coroutines.flow.Flow

interface UserLocalDataSource {

    val refreshToken: String?
    val authEntity: AuthEntity?

    var isPendingUserInformation: Boolean

    fun setRefreshToken(token: String)
    /**
     * After a successful provider login, UserAuthDataSourceImpl calls this together with
     * setRefreshToken.
     */
    fun setAuthEntity(authResponse: AuthEntity)

    fun setUser(user: UserEntity)
    fun getUser(): UserEntity?
    val userFlow: Flow<UserEntity?>

    fun getPendingUserInformation(): UserEntity?

    fun clear(): Boolean

    fun saveMapInstallationUuidAndSelectedObjectUuid(map: Map<String, String>)
    fun getMapInstallationUuidAndSelectedObjectUuid(): Map<String, String>

    fun saveSelectedInstallationUuid(selectedInstallationUuid: String)
    fun getSelectedInstallationUuid(): String?
    val selectedInstallationUuidFlow: Flow<String?>
    fun getSelectedObjectUuidForSelectedInstallation(): String?
}
