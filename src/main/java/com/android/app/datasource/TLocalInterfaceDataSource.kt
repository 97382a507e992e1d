/*
 * Declares suspend calls that delete or send a single nullable local entity or a list of them,
 * each returning a Boolean.
 */
package com.android.app.datasource

import com.android.app.entity.TLocalEntityInterface

interface TLocalInterfaceDataSource {
    suspend fun deleteData(item: TLocalEntityInterface?): Boolean
    suspend fun sendData(item: TLocalEntityInterface?):Boolean
    suspend fun deleteData(item: List<TLocalEntityInterface>): Boolean
    suspend fun sendData(items: List<TLocalEntityInterface?>):Boolean
}
