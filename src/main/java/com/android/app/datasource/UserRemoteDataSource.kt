/*
 * Declares remote user operations: callback-based sync with an optional user, a pending-sync flag,
 * and suspending update and deletion.
 */
package com.android.app.datasource

import com.android.app.entity.ApiResource
import com.android.app.entity.user.UserEntity

interface UserRemoteDataSource {

    fun syncUser(request: UserEntity? = null, callback: (ApiResource<Boolean>) -> Unit)

    var isPendingSync: Boolean

    suspend fun putUser(entity: UserEntity)

    suspend fun deleteAccount(): Boolean

}
