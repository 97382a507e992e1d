package com.android.app.datasource

import com.android.app.datasource.api.mapper.LampMapper
import com.android.app.datasource.api.remote.LampRemote
import com.android.app.entity.LampEntity
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import timber.log.Timber
import java.lang.reflect.ParameterizedType
import javax.inject.Inject
import javax.inject.Singleton

/**
 *  Driver params provides access to a list of LampEntity
 */
@Singleton
class DriverParamsDataSourceImpl @Inject constructor(
    private val moshi: Moshi,
    private val fileDataSource: FileDataSource,
    private val lampMapper: LampMapper
) : DriverParamsDataSource {

    /* INIT ------------------------------------------------------------------------------------- */
    /**
     * Try to LOAD a file form various locations
     */
    override fun loadDriverParams(): List<LampEntity> {
        // Set just before the assets read, so the error log names assets if that read or its
        // parsing fails.
        var wasDefaultParamsLoadedFromAssets = false
        return try {
            /*
            First try to load a file from the root folder,
            then if it is empty, load it from assets
                 */
            val driverParamsJson = fileDataSource.readFileFromRootFolder(DRIVER_PARAMS_FILE).ifEmpty {
                // An empty root-folder file is treated as missing, so the bundled asset is used.
                wasDefaultParamsLoadedFromAssets = true
                fileDataSource.readFileFromAssets(DRIVER_PARAMS_FILE)
            }

            // Moshi needs the full List<LampRemote> type at runtime because generic types are
            // erased.
            val listType = Types.newParameterizedType(List::class.java, LampRemote::class.java)
            // A JSON null literal parses to null; orEmpty turns it into an empty list.
            moshi.adapter<List<LampRemote>>(listType).fromJson(driverParamsJson)
                .orEmpty()
                .map {
                    lampMapper.fromRemote(it)
                }
        } catch (ex: Throwable) {
            // Any failure, including one thrown by the mapper, ends up as an empty list rather
            // than an exception.
            val where = if (wasDefaultParamsLoadedFromAssets) "assets" else "root folder"
            Timber.tag(TAG).e(ex, "initDriverParams from $where failed")
            listOf()
        }
    } // /loadDriverParams

    companion object {

        private const val TAG = "DriverParamsManager"

        private const val DRIVER_PARAMS_FILE = "lamps.json"

    } // /companion object
}
