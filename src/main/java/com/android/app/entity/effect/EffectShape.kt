package com.android.app.entity.effect

enum class EffectShape {
    Linear,
    ThreeD,

    Unknown;
    companion object {
        /**
         * Builds from compatibleLayouts: List<String>
         * Rules:
         *  1) If it holds exactly one layout equal to "3d" (ignoring case) -> ThreeD
         *  2) else if it holds exactly one layout equal to "linear" (ignoring case) -> Linear
         *  3) else -> Unknown
         */
        fun from(compatibleLayouts: List<String>?): EffectShape {
            // A null list is treated as empty, so it yields Unknown.
            val layouts = compatibleLayouts.orEmpty()

            // Two or more layouts, even "3d" plus "linear", give Unknown.
            if (layouts.size == 1) {
                val one = layouts[0]
                if (one.equals("3d", ignoreCase = true)) return ThreeD
                if (one.equals("linear", ignoreCase = true)) return Linear
            }

            return Unknown
        }
    }

}
