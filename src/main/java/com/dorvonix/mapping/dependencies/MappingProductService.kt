/*
 * Reports whether a mappable object supports 2D or 3D mapping and has a map configuration, also
 * checked by a nullable product code.
 */
package com.dorvonix.mapping.dependencies

import com.dorvonix.mapping.models.MappableObject

interface MappingProductService {

    fun supports2dMapping(entity: MappableObject): Boolean

    fun supports3dMapping(entity: MappableObject): Boolean

    fun hasMapConfig(entity: MappableObject): Boolean

    fun hasMapConfig(productCode: String?): Boolean

}
