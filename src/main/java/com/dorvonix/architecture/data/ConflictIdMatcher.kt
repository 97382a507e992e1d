/*
 * Matches objects whose id equals the given id; a null object never matches.
 */
package com.dorvonix.architecture.data

import com.dorvonix.architecture.network.bean.twobject.TwObject

internal class ConflictIdMatcher(private val id: Int) : Function1<TwObject?, Boolean> {

  override fun invoke(userObject: TwObject?): Boolean =
      userObject?.id == id

}
