/*
 * Builds a device's per-string LED layout from whichever of its two untyped lists is usable.
 * createLedConfigEntity prefers ledExtensions, which splits the selected count into at most two
 * strings. Otherwise it divides the count evenly across the ports in ledConfigurations. Both paths
 * leave persistent at 0.
 */
package com.android.app.entity

data class LedConfigEntity(
    val persistent: Int = 0,
    val strings: List<LedStringEntity> = emptyList()
) {

    companion object {

        fun createLedConfigEntity(
            dorvonixDevice: DorvonixDeviceEntity,
            selectedLedCount: Int,
        ): LedConfigEntity {
            val ledExtensions = dorvonixDevice.ledExtensionsList
            val ledConfigurations = dorvonixDevice.ledConfigurationsList

            return if (!ledExtensions.isNullOrEmpty()) {
                val strings = mutableListOf<LedStringEntity>()
                // Non-list entries and non-numeric values are skipped, and Doubles are truncated
                // to Int.
                val lightStrings =
                    ledExtensions.mapNotNull { (it as? List<*>)?.mapNotNull { ledNumber -> ledNumber as? Int ?: (ledNumber as? Double)?.toInt() } }
                        .flatten()
                        .distinct()
                val maxStringLength = lightStrings.let {
                    if (it.size <= 1) throw IllegalStateException("LedExt is empty for ledExtensions:$ledExtensions")
                    // The second distinct value becomes the string length. For [[100, 250], [500]]
                    // that is 250.
                    it[1]
                }

                // With 250 as the length, a count of 500 gives (0,250) and (250,250), and a count
                // of 250 gives only (0,250). A count not found in the list gives no strings.
                lightStrings.firstOrNull { it == selectedLedCount }?.let { numberOfLeds ->
                    strings += LedStringEntity(0, maxStringLength)
                    var lastNum = 0
                    if (numberOfLeds - maxStringLength > 0) {
                        strings += LedStringEntity(maxStringLength.also { lastNum = it }, numberOfLeds - lastNum)
                    }
                }

                LedConfigEntity(strings = strings)
            } else {
                if (ledConfigurations == null || ledConfigurations.size <= 1)
                    throw IllegalStateException("Something went wrong with ledExtensions:$ledExtensions or with ledConfigurations:$ledConfigurations")

                @Suppress("UNCHECKED_CAST")
                val ports = ledConfigurations[0] as? List<Int> ?: throw IllegalStateException("There are no ports into $ledConfigurations")
                val leds = ledConfigurations[1] as? List<*> ?: throw IllegalStateException("There are no leds into $ledConfigurations")
                // Doubles are truncated here as well, and only the leds list is checked against
                // the selected count.
                if (leds.none { (it as? Int ?: (it as? Double)?.toInt()) == selectedLedCount }) throw IllegalStateException("The selected led count ($selectedLedCount) is not present in $ledConfigurations")
                // Integer division drops the remainder, so 100 LEDs over 3 ports gives three
                // strings of 33. An empty ports list throws ArithmeticException.
                val stringLength = selectedLedCount / ports.size

                LedConfigEntity(strings = ports.mapIndexed { index, _ ->
                    LedStringEntity(
                        firstLedId = stringLength * index,
                        length = stringLength
                    )
                })
            }

        }
    }
}
