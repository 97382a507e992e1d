/*
 * Keeps products.json and lamps.json in the app's files directory current. Each is fetched through
 * CloudKeyAuthApi and written only when the body isn't blank. After a failed fetch, the bundled
 * asset of the same name is copied in only if no non-empty local file exists. Setting
 * FORCE_LOCAL_PRODUCTS makes loadProducts use the asset path alone. Sync errors are logged with
 * Timber and swallowed, while log entries go out through LogMapper and the API.
 */
package com.android.app.repository

import android.app.Application
import com.dorvonix.data.BuildConfig
import com.dorvonix.entities.LogEntity
import com.dorvonix.mappers.LogMapper
import com.dorvonix.network.api.CloudKeyAuthApi
import java.io.File
import javax.inject.Inject
import javax.inject.Singleton
import timber.log.Timber

@Singleton
class CloudAuthRepositoryImpl @Inject constructor(
    private val api: CloudKeyAuthApi,
    private val app: Application,
    private val logMapper: LogMapper,
) : CloudAuthRepository {
    
    companion object {
        private const val TAG = "CloudAuthRepository"
    }
    
    /**
     * Returns false only when reading the asset or writing the file throws; an existing non-empty
     * copy is left untouched and still counts as success.
     */
    private fun loadProductsFromAssets(): Boolean {
        try {
            val localFile = File(app.filesDir.absolutePath).resolve("products.json")
            if (!localFile.exists() || localFile.length() == 0L) {
                val assets = app.assets.open("products.json")
                val json = assets.bufferedReader().use { it.readText() }
                File(app.filesDir.absolutePath).resolve("products.json").writeText(json)
            }
        } catch (exception: Throwable) {
            Timber.tag(TAG).w(exception)
            return false
        }
        return true
    }
    
    private suspend fun loadProductsFromCloud(): Boolean {
        try {
            val json = api.getProducts().string()
            // A blank body keeps the previous file yet still returns true, so loadProducts won't
            // fall back to the assets in that case.
            if (json.isNotBlank()) {
                File(app.filesDir.absolutePath).resolve("products.json").writeText(json)
            }
        } catch (exception: Throwable) {
            Timber.tag(TAG).w(exception)
            return false
        }
        return true
    }
    
    override suspend fun loadLamps() {
        try {
            val json = api.getLamps().string()
            if (json.isNotBlank()) {
                File(app.filesDir.absolutePath).resolve("lamps.json").writeText(json)
            }
        } catch (exception: Throwable) {
            Timber.tag(TAG).w(exception)
            // Same fallback as for products: with a 2 KB lamps.json already saved, a failed fetch
            // keeps it, while a missing or 0-byte file is replaced by the bundled asset.
            try {
                val localFile = File(app.filesDir.absolutePath).resolve("lamps.json")
                if (!localFile.exists() || localFile.length() == 0L) {
                    val assets = app.assets.open("lamps.json")
                    val json = assets.bufferedReader().use { it.readText() }
                    File(app.filesDir.absolutePath).resolve("lamps.json").writeText(json)
                }
            } catch (exception: Throwable) {
                Timber.tag(TAG).w(exception)
            }
        }
    }

    override suspend fun loadProducts() {
        if (BuildConfig.FORCE_LOCAL_PRODUCTS) {
            loadProductsFromAssets()
        } else {
            val error = !loadProductsFromCloud()
            if (error) {
                loadProductsFromAssets()
            }
        }
    }
    
    /**
     * Unlike the loaders, failures from mapping or sending are not caught here and reach the
     * caller.
     */
    override suspend fun logs(log: LogEntity) {
        val remote = logMapper.toRemote(log)
        api.sendLogs(remote)
    }
}
