/*
 * Holds one effect's metadata and answers questions about it: which settings apply to an LED
 * profile, its frame rate, its category, and an identifier taken from either of two UUID fields.
 * Equality and hashing are written by hand over every constructor property and leave out the body
 * property compiledUuid, so two entities can compare equal while holding different compiled
 * identifiers. parseUUID writes into UUID, so uniqueId only reflects the source-declared value
 * after parseUUID has run.
 */
package com.android.app.entity.wizard.effect

import com.android.app.entity.Led.Profile
import com.android.app.entity.effect.EffectModeType
import com.android.app.entity.effect.EffectSettingEntity
import com.android.app.entity.effect.EffectSizeEntity
import com.android.app.entity.effect.EffectTransformEntity
import com.android.app.entity.effect.EffectType
import com.android.app.entity.effect.MicFiltersEntity
import com.android.app.ext.toFps
import java.util.regex.Pattern

/**
 * Data class describing an effect
 */
data class EffectEntity(
	var category: String? = null,
	var compatibleProfiles: List<Profile>? = null,
	var frameInterval: Double? = null,
	var fps: Double? = null,
	var frames: List<String>? = null,
	var gammaCorrection: Double? = null,
	var incompatibleLayouts: List<String>? = null,
	var compatibleLayouts: List<String>?,
	var settings: List<EffectSettingEntity>? = null,
	var source: String?,
	var title: String?,
	var name: String? = null,
	var UUID: String?,
	var uuid: String? = null,
	var type: String? = null,
	var ledProfiles: List<Profile>? = null,
	var layoutType: List<String>? = null,
	var isEffectCompiledForDevice: Boolean = false,
	var micFilters: MicFiltersEntity? = null,
	val paramMap: Map<String, Any>? = null,
	val tagList: List<String>? = null,
	val isPixelArt: Boolean = false,
	val isArt: Boolean = false,
	val modeType: EffectModeType = EffectModeType.FIT,
	val previewSize: Int? = null,
	val minSize: EffectSizeEntity? = null,
	val transform: Map<String, EffectTransformEntity>? = null
) {
	/**
	 * Declared in the body rather than the constructor, so copy(), componentN and the hand-written
	 * equals/hashCode all ignore it.
	 */
	var compiledUuid: String? = null
	
	companion object {
		const val KEY_MIN_SIZE  = "minSize"
		const val KEY_MODE      = "mode"
		const val KEY_TRANSFORM = "transform"
		const val KEY_LAYOUT_UUID = "layoutUuid"
		
		const val NO_GAMMA_CORRECTION = 1.0
		const val DEFAULT_GAMMA_CORRECTION = 1.5
		const val GAMMA_CORRECTION = 2.5
	}
	
	override fun equals(other: Any?): Boolean {
		if (this === other) return true
		
		if (other !is EffectEntity) return false
		
		val entity: EffectEntity = other
		// The Double? fields are cast to Any? so the comparison uses Double.equals instead of IEEE
		// comparison: NaN then equals NaN and 0.0 differs from -0.0, which matches what
		// Double.hashCode produces in hashCode().
		if (
			category               != entity.category               ||
			compatibleProfiles     != entity.compatibleProfiles     ||
			(frameInterval as Any?)   != (entity.frameInterval as Any?)   ||
			(fps as Any?)             != (entity.fps as Any?)             ||
			frames                 != entity.frames                 ||
			(gammaCorrection as Any?) != (entity.gammaCorrection as Any?) ||
			incompatibleLayouts    != entity.incompatibleLayouts    ||
			compatibleLayouts      != entity.compatibleLayouts      ||
			settings               != entity.settings               ||
			source                 != entity.source                 ||
			title                  != entity.title                  ||
			name                   != entity.name                   ||
			UUID                   != entity.UUID                   ||
			uuid                   != entity.uuid                   ||
			type                   != entity.type                   ||
			ledProfiles            != entity.ledProfiles            ||
			layoutType             != entity.layoutType             ||
			isEffectCompiledForDevice  != entity.isEffectCompiledForDevice  ||
			micFilters             != entity.micFilters             ||
			paramMap               != entity.paramMap               ||
			tagList                != entity.tagList                ||
			isPixelArt             != entity.isPixelArt             ||
			isArt                  != entity.isArt                  ||
			modeType               != entity.modeType               ||
			previewSize            != entity.previewSize            ||
			minSize                != entity.minSize                ||
			transform              != entity.transform
		) return false
		
		return true
	}
	
	/**
	 * @return settings without the "color-well" entries that are bound to a profile other than [ledProfile]
	 */
	fun getFilteredSettings(ledProfile: Profile): List<EffectSettingEntity>? {
		// A null settings list yields null, while an empty list yields a new empty list.
		settings?.let { settings ->
			val filteredSettings = mutableListOf<EffectSettingEntity>()
			
			// A setting is dropped only when all three hold: its type is "color-well" in any
			// letter case, it names a profile, and that profile differs from ledProfile. Settings
			// of other types, or color wells with no profile, are always kept.
			settings.forEach { setting ->
				if (
					!(setting.type.equals(other = "color-well", ignoreCase = true)
					&& setting.ledProfile != null
					&& setting.ledProfile != ledProfile)
				) {
					filteredSettings.add(element = setting)
				}
			}
			
			return filteredSettings
		}
		
		return null
	}
	
	/**
	 * An explicit fps wins; the value is derived from frameInterval only when fps is null, and it
	 * is null when both are null.
	 */
	val fpsConditional: Double?
		get() = fps ?: frameInterval?.toFps()
	
	/**
	 * An empty UUID counts as missing, so UUID "" with uuid "abc" gives "abc"; if both are null
	 * the result is null.
	 */
	val uniqueId
		get() = if (!UUID.isNullOrEmpty()) UUID else uuid
	
	/**
	 * Each constructor property is folded in with the multiplier 31, with null counting as 0. The
	 * same properties feed equals, so equal entities always produce equal hashes.
	 */
	override fun hashCode(): Int {
		var result = category?.hashCode() ?: 0
		result = 31 * result + (compatibleProfiles?.hashCode() ?: 0)
		result = 31 * result + (frameInterval?.hashCode() ?: 0)
		result = 31 * result + (fps?.hashCode() ?: 0)
		result = 31 * result + (frames?.hashCode() ?: 0)
		result = 31 * result + (gammaCorrection?.hashCode() ?: 0)
		result = 31 * result + (incompatibleLayouts?.hashCode() ?: 0)
		result = 31 * result + (compatibleLayouts?.hashCode() ?: 0)
		result = 31 * result + (settings?.hashCode() ?: 0)
		result = 31 * result + (source?.hashCode() ?: 0)
		result = 31 * result + (title?.hashCode() ?: 0)
		result = 31 * result + (name?.hashCode() ?: 0)
		result = 31 * result + (UUID?.hashCode() ?: 0)
		result = 31 * result + (uuid?.hashCode() ?: 0)
		result = 31 * result + (type?.hashCode() ?: 0)
		result = 31 * result + (ledProfiles?.hashCode() ?: 0)
		result = 31 * result + (layoutType?.hashCode() ?: 0)
		result = 31 * result + isEffectCompiledForDevice.hashCode()
		result = 31 * result + (micFilters?.hashCode() ?: 0)
		result = 31 * result + (paramMap?.hashCode() ?: 0)
		result = 31 * result + (tagList?.hashCode() ?: 0)
		result = 31 * result + isPixelArt.hashCode()
		result = 31 * result + isArt.hashCode()
		result = 31 * result + modeType.hashCode()
		result = 31 * result + (this.previewSize?.hashCode() ?: 0)
		result = 31 * result + (minSize?.hashCode() ?: 0)
		result = 31 * result + (transform?.hashCode() ?: 0)
		return result
	}
	
	/**
	 * The category checks are case-sensitive, and a null category makes each of them false.
	 */
	fun isBase() = (category.equals(other = "base"))
	
	fun isCustom() = (category.equals(other = "custom"))
	
	/**
	 * Since category cannot be both "custom" and "store", this is true only when category is
	 * exactly "custom".
	 */
	fun isCustomGenerated(): Boolean = (isCustom() && !isStore())
	
	fun isStore() = (category.equals(other = "store"))
	
	fun getEffectType(): EffectType = EffectType.from(type)
	
	/**
	 * Reads the UUID declared in [source] into [UUID]
	 */
	fun parseUUID() {
		// An empty or null source leaves UUID untouched.
		if (source.isNullOrEmpty()) return
		
		source?.let {
			// The match ends at the last ';' on the line, and the captured text is cut after its
			// first '='. For example, "UUID = 'ab-1';" captures "= 'ab-1'", which becomes "
			// 'ab-1'", then " ab-1", and finally "ab-1" after trimming.
			val uuidMatcher = Pattern.compile("UUID\\s(.*);").matcher(it)
			
			if (uuidMatcher.find()) {
				UUID = uuidMatcher.group(1)?.substringAfter("=")?.replace("'", "")?.trim()
				
			} else {
				// The lowercase "uuid" pattern is tried only when the uppercase one finds nothing;
				// if neither matches, UUID keeps its previous value.
				val uuidMatcher = Pattern.compile("uuid\\s(.*);").matcher(it)
				
				if (uuidMatcher.find()) {
					UUID = uuidMatcher.group(1)?.substringAfter("=")?.replace("'", "")?.trim()
				}
			}
		}
	}
	
}
