/*
 * Orders patterns by the ordinal of their type enum, so declaration order decides; a pattern whose
 * type is null sorts before all others.
 */
package com.android.app.datasource.file

import com.android.app.entity.wizard.effect.EffectPatternEntity

private class EffectPatternTypeComparator : Comparator<EffectPatternEntity> {
    override fun compare(leftPattern: EffectPatternEntity, rightPattern: EffectPatternEntity): Int {
        return compareValues(leftPattern.type?.ordinal, rightPattern.type?.ordinal)
    }
}
