/*
 * Single hook for passing an arbitrary object to an implementer.
 */
package com.dorvonix.interfaces

interface IExtraData {
    fun setData(obj: Any)
}
