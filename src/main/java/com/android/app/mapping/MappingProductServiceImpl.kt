/*
 * Answers the mapping library's capability questions from the product catalog. A product code is
 * looked up in ProductDataSource, and the product's mappingAlgorithm text or feature list decides
 * 2D, 3D and map-config support.
 */
package com.android.app.mapping

import com.android.app.datasource.ProductDataSource
import com.android.app.entity.ProductEntity
import com.dorvonix.mapping.dependencies.MappingProductService
import com.dorvonix.mapping.models.MappableObject

class MappingProductServiceImpl constructor(
    val productDataSource: ProductDataSource,
) : MappingProductService {

    private fun product(productCode: String?): ProductEntity? {
        return if (productCode != null) productDataSource.getProductForDorvonixDevice(productCode) else null
    }

    /**
     * A null code, unknown product or missing algorithm gives an empty string, so both support
     * checks fail unless the object is a group. For example, "2D,3D" lowercases to "2d,3d" and
     * passes both checks.
     */
    private fun mappingAlgorithms(productCode: String?): String {
        return product(productCode)?.mappingAlgorithm?.lowercase() ?: ""
    }

    override fun supports2dMapping(entity: MappableObject): Boolean {
        return entity.isGroup || mappingAlgorithms(entity.productCode).contains("2d")
    }

    override fun supports3dMapping(entity: MappableObject): Boolean {
        return entity.isGroup || mappingAlgorithms(entity.productCode).contains("3d")
    }

    override fun hasMapConfig(productCode: String?): Boolean {
        return product(productCode)?.features?.contains("mapconfig") ?: false
    }
    /**
     * True when any member device's product lists the mapconfig feature; an object with no devices
     * returns false.
     */
    override fun hasMapConfig(entity: MappableObject): Boolean {
        return entity.devices().any { device ->
            hasMapConfig(device.productCode)
        }
    }
}
