/*
 * Sorts FxPattern items by type ordinal; a null type sorts before any other.
 */
package com.dorvonix.architecture.data

import com.dorvonix.fxwizard.model.shader.obj.FxPattern

class FxPatternTypeComparator<T> : Comparator<T> {

  override fun compare(o1: T, o2: T): Int =
      compareValues((o1 as FxPattern).type?.ordinal, (o2 as FxPattern).type?.ordinal)

}
