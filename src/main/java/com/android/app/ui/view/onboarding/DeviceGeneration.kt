/*
 * Device generations; only PoweredBy picks a separate onboarding animation.
 */
package com.android.app.ui.view.onboarding

enum class DeviceGeneration {
    Gen1, Gen2, Music, Squares, Plus, PoweredBy
}
