package com.android.app.datasource.file

import android.content.Context
import com.android.app.datasource.FileDataSource
import com.android.app.datasource.LayoutDataSource
import com.android.app.datasource.api.mapper.CloudEffectMapper
import com.android.app.datasource.api.mapper.CoordinateMapper
import com.android.app.datasource.api.mapper.CustomEffectMapper
import com.android.app.datasource.api.mapper.EffectLayoutMapper
import com.android.app.datasource.api.mapper.EffectMapper
import com.android.app.datasource.api.mapper.EffectSourceParamsMapper
import com.android.app.datasource.file.local.customeffect.EffectLayoutLocal
import com.android.app.datasource.file.mapper.EffectPatternMapper
import com.android.app.datasource.xled.CompileScriptHelper
import com.android.app.entity.DeviceLayoutEntity
import com.android.app.entity.Led
import com.android.app.entity.DorvonixDeviceEntity
import com.android.app.entity.effect.EffectPreviewUI
import com.android.app.entity.effect.GalleryEffectEntity
import com.android.app.entity.wizard.effect.CustomEffectEntity
import com.android.app.entity.wizard.effect.EffectConfigEntity
import com.android.app.entity.wizard.effect.EffectConfigFilterEntity
import com.android.app.manager.AnimationHelper
import com.android.app.manager.EffectNameDataSource
import com.android.app.manager.EffectSettingsMapper
import com.dorvonix.database.dao.CompiledEffectDao
import com.dorvonix.database.dao.NativeEffectDao
import com.dorvonix.entities.DorvonixDeviceManager
import dagger.Lazy
import dagger.hilt.android.qualifiers.ApplicationContext
import java.io.File
import javax.inject.Inject
import javax.inject.Singleton
import kotlin.math.roundToInt

@Singleton
class FileDataSourceImpl @Inject constructor(
    @ApplicationContext private val context: Context,
    private val compiledEffectDao  : CompiledEffectDao,
    private val nativeEffectDao    : NativeEffectDao,
    private val layoutDataSource   : Lazy<LayoutDataSource>,
    private val animationHelper    : AnimationHelper,
    private val compileScriptHelper: CompileScriptHelper,
    private val cloudEffectMapper      : CloudEffectMapper,
    private val effectSourceParamsMapper: EffectSourceParamsMapper,
    private val effectSettingsMapper   : EffectSettingsMapper,
    private val effectMapper           : EffectMapper,
    private val coordinateMapper       : CoordinateMapper,
    private val effectLayoutMapper     : EffectLayoutMapper,
    private val customEffectMapper     : CustomEffectMapper,
    private val effectPatternMapper    : EffectPatternMapper,
    private val effectNameDataSource   : EffectNameDataSource,
    private val deviceManager          : DorvonixDeviceManager
): FileDataSource {

    companion object {

        private const val TAG = "FileDS"
    }

    /**
     * Lookups match the whole file name exactly, including the "rgbw-2d-" or "rgbw-linear-" prefix
     * and the ".gif" extension.
     */
    private val rgbFallbacks = setOf(
        "rgbw-2d-0e99c695-72a5-4fd3-9636-43bb4b3d3078.gif",
        "rgbw-2d-1ca220ba-7bd9-4c5c-9861-aea08568cd15.gif",
        "rgbw-linear-1ca220ba-7bd9-4c5c-9861-aea08568cd15.gif",
        "rgbw-2d-1d63b270-a012-4c5b-ae6a-9c3959ae37f0.gif",
        "rgbw-linear-1d63b270-a012-4c5b-ae6a-9c3959ae37f0.gif",
        "rgbw-linear-2b1caac9-edb4-4936-985e-e48d5f600a89.gif",
        "rgbw-2d-3a3e864f-eb39-44e1-8ad3-2d0806aad490.gif",
        "rgbw-2d-4d071d6a-141e-4a5e-823d-7ba6a978a1ba.gif",
        "rgbw-2d-4f166bb4-35bd-41f0-8d00-17ee9be89174.gif",
        "rgbw-linear-4f166bb4-35bd-41f0-8d00-17ee9be89174.gif",
        "rgbw-2d-5bc0d8c7-62b7-4d2d-a99f-831402bd1cdb.gif",
        "rgbw-linear-5bc0d8c7-62b7-4d2d-a99f-831402bd1cdb.gif",
        "rgbw-2d-5d33c106-20e0-4026-a921-73e97c458eb4.gif",
        "rgbw-2d-6d3e7644-805f-4cf7-b600-89e0ad932429.gif",
        "rgbw-2d-7d13607f-066a-44e0-b33c-961666a09c1d.gif",
        "rgbw-2d-7e4c6608-d79e-4acf-9bc3-77a2decc4f84.gif",
        "rgbw-linear-7e4c6608-d79e-4acf-9bc3-77a2decc4f84.gif",
        "rgbw-2d-8ce0dd7b-fe33-4bdc-a2d5-5fb0357314ab.gif",
        "rgbw-2d-8eb79b83-5ca7-438e-bbcf-06f2d1fa84d0.gif",
        "rgbw-2d-08d47080-b557-4efb-97eb-8f53dbf24401.gif",
        "rgbw-2d-9f757274-32d4-4434-bb81-5274058f0710.gif",
        "rgbw-linear-9f757274-32d4-4434-bb81-5274058f0710.gif",
        "rgbw-2d-9fb9a55d-f99c-457d-b8e3-36a6635a98b8.gif",
        "rgbw-2d-10f93490-3139-49c6-8d1d-b2020c6ac164.gif",
        "rgbw-2d-15a4bbcb-10f2-49ad-91f8-1938ceeb55f5.gif",
        "rgbw-linear-21eb9704-57a1-4c73-9914-ed99d9fcce29.gif",
        "rgbw-linear-34a96576-9648-4245-a1bc-f43370bf6c0c.gif",
        "rgbw-linear-40dd4e48-0332-460a-9001-add8f9f1c55f.gif",
        "rgbw-2d-59ff932e-c579-4963-94a1-4bcca959d491.gif",
        "rgbw-2d-68c1c096-76a8-4c52-af15-fd8c2a96a610.gif",
        "rgbw-2d-79c1651f-f510-4dfb-a5cb-020cbf89b457.gif",
        "rgbw-linear-79c1651f-f510-4dfb-a5cb-020cbf89b457.gif",
        "rgbw-linear-94fd43ca-9610-4e4c-9272-63b4f97b6533.gif",
        "rgbw-linear-267dfa78-51e7-4bca-9df0-73ad4d5400ce.gif",
        "rgbw-2d-337f75cc-d01a-47a2-b88c-094c60db1c83.gif",
        "rgbw-2d-370d269d-b57a-4573-a837-29b4f99de2bd.gif",
        "rgbw-linear-370d269d-b57a-4573-a837-29b4f99de2bd.gif",
        "rgbw-2d-595e2087-aa71-4b8b-9a40-2a4dae9f1641.gif",
        "rgbw-linear-595e2087-aa71-4b8b-9a40-2a4dae9f1641.gif",
        "rgbw-2d-708cf42b-ef5b-4867-83b5-af204889d497.gif",
        "rgbw-2d-854d4209-ad7d-4349-bc80-50eb4ef5aab7.gif",
        "rgbw-2d-3654f2ef-9f3c-49b4-80b4-043fdc3b8de9.gif",
        "rgbw-linear-3654f2ef-9f3c-49b4-80b4-043fdc3b8de9.gif",
        "rgbw-2d-40640f9a-b3d4-44f2-ac2e-60bd80931ccd.gif",
        "rgbw-2d-44410dd2-ce97-482f-a1dd-e3d561540cb2.gif",
        "rgbw-2d-75547e88-e41e-4e8d-b138-74eba30d36ac.gif",
        "rgbw-2d-458846bb-f985-470a-8e32-3a802e71fef8.gif",
        "rgbw-2d-05075142-5b4b-468f-9512-d4ac24b99cfc.gif",
        "rgbw-linear-05075142-5b4b-468f-9512-d4ac24b99cfc.gif",
        "rgbw-2d-a280c34f-fec6-47ff-bad2-d2c381314082.gif",
        "rgbw-2d-abce02d7-944d-4d30-97e7-86a028d4e118.gif",
        "rgbw-linear-abce02d7-944d-4d30-97e7-86a028d4e118.gif",
        "rgbw-2d-b0914824-7c57-4208-93c3-ddd0326eb085.gif",
        "rgbw-2d-bb2a2e39-63e6-414a-ace0-af8862e9b470.gif",
        "rgbw-linear-bb2a2e39-63e6-414a-ace0-af8862e9b470.gif",
        "rgbw-2d-bbee3b44-e0b3-4821-a8e6-454e44567e13.gif",
        "rgbw-linear-bbee3b44-e0b3-4821-a8e6-454e44567e13.gif",
        "rgbw-2d-bde46bc4-03a5-48e3-b656-110c48896d70.gif",
        "rgbw-linear-bde46bc4-03a5-48e3-b656-110c48896d70.gif",
        "rgbw-2d-bfe6a497-9a93-4c54-9fa7-15525e3aeabf.gif",
        "rgbw-2d-c7142643-3b1b-470e-a2de-a0de2e5a3ae5.gif",
        "rgbw-2d-d1eeaf52-f6dc-4568-adb0-8a25316c5faf.gif",
        "rgbw-linear-d1eeaf52-f6dc-4568-adb0-8a25316c5faf.gif",
        "rgbw-2d-d7d02f43-0220-4ad8-85b7-fb803b33e7dc.gif",
        "rgbw-2d-dd02682f-ee19-4e7f-b244-cf2afb1262d4.gif",
        "rgbw-2d-df86038f-7a06-44fd-9168-bd10be3b9c43.gif",
        "rgbw-linear-df86038f-7a06-44fd-9168-bd10be3b9c43.gif",
        "rgbw-2d-e2b0c88f-89e5-4042-8263-cad7cc00eab3.gif",
        "rgbw-linear-e36a5a46-dd51-449b-82e8-1966dc06cf9e.gif",
        "rgbw-2d-ecfd69cc-92de-4d04-8717-0ce6372db203.gif",
        "rgbw-2d-edf9e8e0-341d-49b5-a730-34ea72959644.gif",
        "rgbw-linear-edf9e8e0-341d-49b5-a730-34ea72959644.gif",
        "rgbw-2d-efc56cb8-a9f3-4653-af63-5aeee7b67f87.gif",
        "rgbw-2d-f1a4ec57-014c-4a8c-ac5d-ccaa317295c0.gif",
        "rgbw-linear-f1a4ec57-014c-4a8c-ac5d-ccaa317295c0.gif",
        "rgbw-2d-f2e93f4c-99ea-4f59-828b-72728ced88c9.gif",
        "rgbw-linear-f2300dd3-bd6f-4e70-9dd3-c244848ca2bf.gif",
    )

    /**
     * Builds a gallery entry for one JSON effect file. Returns null when the file does not parse
     * or its layout or LED profile does not fit this device.
     */
    private suspend fun createNativeEffect(
        device: DorvonixDeviceEntity,
        deviceLayout: DeviceLayoutEntity,
        folder: String,
        fileName: String,
        ledProfile: Led.Profile
    ): GalleryEffectEntity? {
        // Removes every ".json" occurrence regardless of case, so "Fire.JSON" becomes "Fire". This
        // name must match how compiled effects were stored for the lookup to hit.
        val effectName = fileName.replace(".json", "", ignoreCase = true)

        val compiledEffects = compiledEffectDao.getCompiledEffect(
            effectName,
            ledProfile.value,
            null,
            null,
            deviceLayout.uuid,
            null
        )
        // Of all compiled effects matching name, profile value and layout uuid, only the first is
        // used.
        val targetCompiledEffect = compiledEffects.firstOrNull()

        val targetCompiledUuid = targetCompiledEffect?.uuid
        // Only the device coordinates feed the compile layout. Null coordinates become an empty
        // list rather than failing.
        val layoutForCompile = EffectLayoutLocal(
            null,
            coordinateMapper.toRemote(deviceLayout.coordinates ?: emptyList()),
            null,
            null,
            null,
            null,
            null
        )

        var customEffect: CustomEffectEntity? = null
        val p = File(folder, fileName)
        // Read errors from readText propagate to the caller here, unlike getFxEffect, which turns
        // any failure into null.
        val entity = customEffectMapper.toEntity(p.readText())
        // An empty layoutType list accepts any layout. Otherwise the device layout source must
        // appear in it. Either a layout or a profile mismatch discards the effect with null.
        if (entity != null)
        {
            // layout check
            if (entity.layoutType.isNotEmpty())
            {
                // Check for a same layout source
                if (entity.layoutType.none { it == deviceLayout.source }) return null
            }

            // profile check
            if (!entity.isCompatibleProfile(ledProfile)) return null

            customEffect = entity
        }

        // Set only when parsing succeeded and both compatibility checks passed.
        if (customEffect != null)
        {
            val payload = customEffect

            // layout source
            val layout = effectLayoutMapper.toEntity(layoutForCompile)

            // config
            val fpsAsInt = device.maxFrameRate.roundToInt()
            // The frame rate is rounded before use and the frame count truncated. A max frame rate
            // of 24.6 gives 25 fps, and a 2.5 duration then gives 62 frames, not 62.5.
            val config = EffectConfigEntity(
                ledProfile = ledProfile,
                layout = layout,
                deviceFps = fpsAsInt,
                frameCount = (fpsAsInt * payload.duration).toInt(),
                filter = EffectConfigFilterEntity(mask = 10000, from = -1.0f, to = 1.0f),
                loop = true
            )

            // The preview uses the effect's own patterns, fade type and duration, rendered through
            // OpenGL with the config above.
            val previewUI = EffectPreviewUI(
                renderType = EffectPreviewUI.RenderType.OPEN_GL,
                patterns = payload.patterns,
                config = config,
                fadeType = payload.fadeType,
                duration = payload.duration
            )

            val gen = fileName.replace(".json", "", ignoreCase = true)

            // id and apiName keep the extension, while generation is the stripped name.
            return GalleryEffectEntity(
                id = fileName,
                apiName = fileName,
                displayName = payload.name,
                previewFilePath = p,
                isReady = true,
                isReadOnly = payload.isReadOnly,
                effectPreviewUI = previewUI,
                generation = gen,
                compiledUuid = targetCompiledUuid.toString(),
                tags = payload.tags,
                category = payload.category
            )
        }

        return null
    }

    private fun isListedName(list: List<String>, file: File, s: String): Boolean =
        list.contains(s)

    private fun isEffectFileName(file: File, s: String): Boolean =
        s.startsWith("effect_")

    private fun isNotDirectory(file: File): Boolean = !file.isDirectory

    /**
     * Folder name for this device's compiled effects. Groups get a "join_" prefix and their group
     * id, so they never share a single device's folder.
     */
    private fun getFolderCompiledEffects(device: DorvonixDeviceEntity): String
    {
        val v = device.deviceBssid?.replace(":", "_") ?: ""
        // Colons in the BSSID become underscores, so "00:11:22" with group id 5 gives
        // "join_00_11_22_5". A null BSSID yields "" for a single device, or "join__5" for that
        // group.
        return if (device.isGroup) "join_${v}_${device.groupId}" else v
    }

    /**
     * Both a read failure and a parse failure yield null instead of throwing.
     */
    private fun getFxEffect(file: File): CustomEffectEntity? =
        runCatching { customEffectMapper.toEntity(file.readText()) }.getOrNull()

    private fun getLedProfilesString(ledProfiles: List<Led.Profile>): String =
        ledProfiles.fold("") { acc, profile ->
            val formatted = "#${profile.value}#"
            // Joins each profile value wrapped in hashes, comma-separated: values A and B give
            // "#A#,#B#". An empty list gives "".
            if (acc.isEmpty()) formatted else "$acc,$formatted"
        }
}
