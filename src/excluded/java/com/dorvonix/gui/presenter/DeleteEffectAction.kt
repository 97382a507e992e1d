package com.dorvonix.gui.presenter

import android.os.Bundle
import com.dorvonix.DorvonixApplication
import com.dorvonix.architecture.persistent.database.DorvonixDatabase
import com.dorvonix.core.manager.UserManager
import com.dorvonix.core.manager.device.DevicesManager
import com.dorvonix.extension.getNativeEffectDao
import com.dorvonix.model.EffectsGallery
import com.dorvonix.util.FileUtils

internal class DeleteEffectAction(
	private val gallery: EffectsGallery,
	private val presenter: HorizontalEffectListGalleryPresenter,
	private val index: Int
) : () -> Unit {

	/**
	 * Gallery entries of any other kind delete nothing, yet the fragment is still notified below.
	 */
	override fun invoke() {
		var deleted = true
		if (gallery.isCustomEffect || gallery.isDownloadEffect || gallery.isNativeEffect) {
			val context = presenter.context
			try {
				// remove this effect from favourites list if it is there for user
				if (context != null && UserManager.getInstance().isFavorites(context, gallery)) {
					UserManager.getInstance().toggleFavorites(context, gallery)
				}

				// delete all effect files for this effect
				// original effect file
				gallery.file.delete()
				// Only the name string is read, so it is still usable after the file is deleted.
				val effectFileName = gallery.file.name
				if (gallery.isDownloadEffect) {
					// downloaded effect file
					val folderDownloadedEffects = FileUtils.getFolderDownloadedEffects(context)
					val downloadEffectName = gallery.downloadEffectFile
					FileUtils.deleteFile(folderDownloadedEffects, downloadEffectName)

					// Group devices keep compiled files under their groupId. Single devices pass
					// false and an empty id.
					for (device in DevicesManager.getInstance().getAllDevices(context)) {
						// compiled effect file for each of your devices
						val deviceBssid = device.deviceBssid
						FileUtils.deleteFile(
							if (!device.isGroup) {
								FileUtils.getFolderCompiledEffects(context, deviceBssid, false, "")
							} else FileUtils.getFolderCompiledEffects(context, deviceBssid, true, device.groupId),
							effectFileName
						)
					}
				} else if (gallery.isNativeEffect) {
					// remove database entries and compiled files
					try {
						// Any failure in this branch is caught, so the notification below still
						// runs.
						val sourceUuid = gallery.sourceUUID

						context?.also { myContext ->
							val database = DorvonixDatabase.getInstance(myContext)
							database?.also { db ->
								// delete the native effect
								db.getNativeEffectDao()?.deleteNativeEffect(sourceUuid)
							}

							// compiled file
							val compiledEffectsDir = FileUtils.getFolderCompiledEffects(myContext)
							// delete compiled effects
							database?.also { db ->
								db.compiledEffectDao()?.getCompiledEffects(sourceUuid)?.forEach { compiledEffect ->
									db.compiledEffectDao().deleteCompiledEffect(compiledEffect)
									// Compiled files are named by the compiled effect's uuid, not
									// by the gallery file name.
									FileUtils.deleteFile(compiledEffectsDir, compiledEffect.uuid)
								}
							}
							// delete source data
							DorvonixApplication.getDataLayerInstance().deleteEffectSource(
								effectFileName.replace(".json", "")
							)
						}
					} catch (ignored: Throwable) {
						deleted = false
					}
				} else if (gallery.isCustomEffect) {
					// delete original source effect file
					val customEffectsFolder = FileUtils.getFolderCustomEffects(context)
					// For "customEffect_abc.json" the uuid is "abc". Other names use the third
					// segment, so "x_y_abc.json" also gives "abc".
					if (effectFileName.startsWith("customEffect_")) {
						val s = effectFileName.split("_")
						if (s.size > 1) {
							// delete source data for the effect uuid
							DorvonixApplication.getDataLayerInstance().deleteEffectSource(
								s[1].replace(".json", "")
							)
						}
					} else {
						val s = effectFileName.split("_")
						if (s.size > 2) {
							// delete source data for the effect uuid
							DorvonixApplication.getDataLayerInstance().deleteEffectSource(
								s[2].replace(".json", "")
							)
						}
					}
					FileUtils.deleteFile(customEffectsFolder, effectFileName)

					for (device in DevicesManager.getInstance().getAllDevices(context)) {
						// compiled effect file for each of your devices
						val deviceBssid = device.deviceBssid
						FileUtils.deleteFile(
							if (!device.isGroup) {
								FileUtils.getFolderCompiledEffects(context, deviceBssid, false, "")
							} else FileUtils.getFolderCompiledEffects(context, deviceBssid, true, device.groupId),
							effectFileName
						)
					}
				}
			} catch (ignored: Exception) {
				deleted = false
			}
		}

		// notify that effect is deleted
		val extras = Bundle()
		extras.putInt("index", index)
		// Reported as not deleted when a step threw; otherwise reported as deleted, even if nothing was removed.
		presenter.fragment.effectDeleted(deleted, extras)
	}
}
