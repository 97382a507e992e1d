/*
 * Describes a user-built effect as a serializable data class of metadata and patterns, and works
 * out which LED profiles the whole effect can run on. compatibleProfiles intersects every
 * pattern's supported profiles, compatibleProfilesString formats that result, and
 * isCompatibleProfile checks one profile against each pattern directly.
 */
package com.android.app.entity.wizard.effect

import com.android.app.entity.Led
import java.io.Serializable

data class CustomEffectEntity(
    var uuid: String? = null,
    var name: String = "",
    var tags: List<String> = listOf(),
    var duration: Float = DEFAULT_DURATION,
    var fadeType: FadeType = FadeType.none,
    val patterns: List<EffectPatternEntity> = mutableListOf(),
    var isReadOnly: Boolean = false,
    val layoutType: List<String> = listOf(),
    var category: String? = null,
    val isHandDrawing: Boolean = false,
) : Serializable {
    enum class FadeType : Serializable {
        none,
        loop,
        black
    }

    val compatibleProfiles: List<Led.Profile>
        get() {
            var featuresSupportedByAll = mutableListOf<Led.Profile>()
            // Example: patterns supporting [RGB, RGBW] and [RGBW] give [RGBW], because the first
            // list is also intersected with itself and stays unchanged.
            val allLedProfiles = patterns.map { pattern ->
                pattern.supportedLedProfiles
            }
            // Add the first non-empty set of LedProfiles
            allLedProfiles.find { ledProfiles ->
                // Empty lists add nothing, so the search goes on to the next one
                featuresSupportedByAll.addAll(ledProfiles)
            }
            // Intersect the rest of the sets
            allLedProfiles.forEach { ledProfiles ->
                featuresSupportedByAll = featuresSupportedByAll.intersect(ledProfiles).toMutableList()
            }
            // Fall back to all profiles when none are shared
            if (featuresSupportedByAll.isEmpty()) {
                // Reached when there are no patterns, when any pattern lists no profiles, or when
                // the lists share none.
                featuresSupportedByAll.add(Led.Profile.RGB)
                featuresSupportedByAll.add(Led.Profile.RGBW)
                featuresSupportedByAll.add(Led.Profile.RBW)
                featuresSupportedByAll.add(Led.Profile.AWW)
            }
            return featuresSupportedByAll
        }

    val compatibleProfilesString: String
        get() {
            return buildString {
                // Each profile is wrapped in '#' and joined by commas, so two profiles give
                // "#A#,#B#" with no trailing comma.
                for ((i, led) in compatibleProfiles.withIndex()) {
                    append(
                        if (i == 0) {
                            "#${led}#"
                        } else {
                            ",#${led}#"
                        }
                    )
                }
            }
        }

    /**
     * True when no pattern lacks the profile, so an effect without patterns accepts every profile.
     */
    fun isCompatibleProfile(ledProfile: Led.Profile) = (
            patterns.find { pattern ->
                ledProfile !in pattern.supportedLedProfiles
            } == null)

    companion object {
        const val DEFAULT_DURATION = 5f
    }
}
