/*
 * Holds the allowed ranges for Art-Net addressing fields and for DMX start addresses, which run
 * from 1 to 512.
 */
package com.dorvonix.network.device.config

object MediaLightConfig {
    object ArtNet {
        /**
         * Net uses seven bits, while subnet and universe use four bits each.
         */
        const val NET_MAX_VALUE = 0x7F
        const val NET_MIN_VALUE = 0

        const val SUBNET_MAX_VALUE = 0xF
        const val SUBNET_MIN_VALUE = 0

        const val UNIVERSE_MAX_VALUE = 0xF
        const val UNIVERSE_MIN_VALUE = 0
    }

    object Dmx {
        const val ADDRESS_MAX_VALUE = 512
        const val ADDRESS_MIN_VALUE = 1
    }
}
