/*
 * Implements ProductRepository by passing the gestalt to the injected ProductDataSource and
 * returning its result, null included, unchanged; the injector builds one shared instance.
 */
package com.android.app.repository

import com.android.app.datasource.ProductDataSource
import com.android.app.entity.ProductEntity
import com.android.app.entity.device.GestaltEntity
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class ProductRepositoryImpl
@Inject
constructor(
    private val productDataSource: ProductDataSource
) : ProductRepository {

    override fun getProductForDorvonixDevice(gestalt: GestaltEntity): ProductEntity? {
        return productDataSource.getProductForDorvonixDevice(gestalt)
    }
}
