/*
 * Contract for looking up a product from a device gestalt, possibly finding none.
 */
package com.android.app.repository

import com.android.app.entity.ProductEntity
import com.android.app.entity.device.GestaltEntity

interface ProductRepository {

    fun getProductForDorvonixDevice(gestalt: GestaltEntity) : ProductEntity?
}
