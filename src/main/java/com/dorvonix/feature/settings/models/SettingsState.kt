/*
 * Immutable snapshot of the settings screen in which every boolean defaults to false and the
 * environment list to empty, so SettingsState() starts with everything off.
 */
package com.dorvonix.feature.settings.models

/**
 * Several options keep an availability flag apart from their value flag, so both must be read
 * together.
 */
data class SettingsState(
    val remoteControl: Boolean = false,
    val demoModeSupported: Boolean = false,
    val demoMode: Boolean = false,
    val forceOpenLoopMappingAvailable: Boolean = false,
    val forceOpenLoopMapping: Boolean = false,
    val eraseMoviesAvailable: Boolean = false,
    val eraseMoviesEnabled: Boolean = false,
    val forceMusicAvailable: Boolean = false,
    val debugSectionAvailable: Boolean = false,
    val mappingDiagnostics: Boolean = false,
    val advancedMapping: Boolean = false,
    val advancedMappingAvailable: Boolean = false,
    val environments: List<Pair<String, Boolean>> = emptyList(),
    val showEnvSelection: Boolean = false,
    val ignoreInstallationId: Boolean = false
)
