/*
 * Maps an object to its id, or to null when the object is null.
 */
package com.dorvonix.architecture.data

import com.dorvonix.architecture.network.bean.twobject.TwObject

internal object ObjectIdSelector : Function1<TwObject?, Int?> {

  override fun invoke(userObject: TwObject?): Int? = userObject?.id

}
