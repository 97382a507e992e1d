/*
 * Exposes the product catalog both as a Flow and as a one-shot suspend list, and resolves products
 * and per-product settings from a GestaltEntity or a product code.
 */
package com.android.app.datasource

import com.android.app.entity.ProductEntity
import com.android.app.entity.DorvonixDeviceEntity
import com.android.app.entity.device.GestaltEntity
import kotlinx.coroutines.flow.Flow

interface ProductDataSource {

    val productsFlow: Flow<List<ProductEntity>>

    /**
     * The result is nullable, so callers must handle null.
     */
    suspend fun getAllProducts(): List<ProductEntity>?

    fun getProductForDorvonixDevice(gestalt: GestaltEntity): ProductEntity?

    fun getProductForDorvonixDevice(productCode: String): ProductEntity?

    fun applyProductDefaultToDevice(
        device: DorvonixDeviceEntity,
        product: ProductEntity? = null
    ): DorvonixDeviceEntity

    fun getFirmwareFamilyByProductCode(code: String): String?

    fun isDisabledFeaturesByProductCode(disabledFeature: String?, selectedProductCode: String): Boolean

    suspend fun getHasOnboardinMappingDisabled(productCode: String): Boolean

    fun getMappingAlgorithms(selectedProductCode: String): Array<String>

    /**
     * Accepts a null product code yet returns a non-null file name.
     */
    fun getLayoutFileNameFromProducts(productCodeParam: String?): String
}
