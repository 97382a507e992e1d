/*
 * Loads a product catalogue from JSON and answers lookups against it. It reads the products file
 * from the root folder first and falls back to the bundled asset, then maps each entry through
 * ProductMapper and caches the list in a shared nullable field. Every lookup loads the list lazily
 * while that field is still null. It matches products by code, ignoring case, against both the
 * full code and the part before the first dash, and a catalogue code with no value counts as
 * "TW2016". Failures are logged or swallowed and become null, empty or default results.
 */
package com.android.app.datasource

import com.android.app.datasource.api.mapper.ProductMapper
import com.android.app.datasource.api.remote.ProductRemote
import com.android.app.entity.ProductEntity
import com.android.app.entity.DorvonixDeviceEntity
import com.android.app.entity.device.GestaltEntity
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import timber.log.Timber

class ProductDataSourceImpl @Inject constructor(
    private val moshi: Moshi,
    private val fileDataSource: FileDataSource,
    private val productMapper: ProductMapper,
) : ProductDataSource {
    /**
     * Filled only by a successful loadProducts. It stays null after a failed load, so every later
     * lookup tries to load again.
     */
    private var products: List<ProductEntity>? = null

    companion object {
        const val ONBOARDING_MAPPING_DISABLE_STRING = "onboardingMapping"
        const val PRODUCTS_FILE_NAME = "products.json"
        private const val TAG = "ProductDataSource"
    }

    /**
     * Returns the freshly parsed list and also stores it in products. On any throwable it logs
     * which source was read and returns null, leaving the cached value as it was.
     */
    private fun loadProducts(): List<ProductEntity>? {
        var readFromAssets = false
        return try {

            // Prefer the products file in the root folder, fall back to the bundled asset
            var jsonString = fileDataSource.readFileFromRootFolder(
                PRODUCTS_FILE_NAME
            )

            // An empty root-folder result is treated as missing, which triggers the asset
            // fallback.
            if (jsonString.isEmpty()) {
                jsonString = fileDataSource.readFileFromAssets(PRODUCTS_FILE_NAME)
                readFromAssets = true
            }


            val mType = Types.newParameterizedType(List::class.java, ProductRemote::class.java)
            val adapter = moshi.adapter<List<ProductRemote>>(mType)
            // A JSON null body gives an empty catalogue rather than an error.
            products = (adapter.fromJson(jsonString) ?: emptyList()).map {
                productMapper.fromRemote(it)
            }
            products

        } catch (t: Throwable) {
            Timber.tag(TAG).e(
                t,
                "loadProducts from ${if (readFromAssets) "assets" else "root folder"} failed"
            )
            null
        }
    }

    /**
     * Returns the matched product's disabled features, with null entries turned into empty
     * strings. It returns null when nothing matches, the product has no list, or the lookup
     * throws.
     */
    private fun getDisabledFeaturesByProductCode(selectedProductCode:String):Array<String>?{
        var tmpProductCode = selectedProductCode
        if (products == null) {
            loadProducts()
        }
        try {

            // For example, "TW2016-02" becomes "TW2016". The find below still compares the full
            // code too, so a catalogue entry "TW2016-02" also matches.
            if(tmpProductCode.contains("-")){
                tmpProductCode =tmpProductCode.split("-")[0]
            }

            val product = products?.find {
                // Uses ifEmpty, so a whitespace-only catalogue code is compared as it stands
                // rather than as "TW2016".
                val normalizedProductCode= it.productCode?.ifEmpty { "TW2016" } ?: "TW2016"
                normalizedProductCode.equals(tmpProductCode, ignoreCase = true) || normalizedProductCode.equals(selectedProductCode, ignoreCase = true)
            }
            product?.disabledFeatures?.map {
                it ?: ""
            }?.toTypedArray()?.let { disabledFeatures->
                return disabledFeatures
            }

        }catch (_:Exception) {

        }
        return null
    }

    override suspend fun getHasOnboardinMappingDisabled(productCode: String): Boolean {
        val disabledFeatures = getDisabledFeaturesByProductCode(productCode)
        // False when no product matches or the product lists no disabled features.
        return (disabledFeatures?.contains(ONBOARDING_MAPPING_DISABLE_STRING))?:false
    }

    /**
     * A cold flow: each collector triggers one getAllProducts call and receives a single list,
     * which is empty when loading fails.
     */
    override val productsFlow: Flow<List<ProductEntity>> = flow {
        emit(getAllProducts() ?: emptyList())
    }

    override suspend fun getAllProducts(): List<ProductEntity>? {
        // Unlike the other lookups, this one also reloads when the cached list is empty, not only
        // when it is null.
        return if (products.isNullOrEmpty()) {
            loadProducts()
        } else {
            products
        }
    }

    /**
     * Blank input returns null immediately. Uses ifBlank, so whitespace-only catalogue codes count
     * as "TW2016" here.
     */
    override fun getFirmwareFamilyByProductCode(code: String): String? {
        if (code.isBlank()) return null
        if (products == null) loadProducts()

        return try {
            val data = if (code.contains("-")) code.split("-")[0] else code

            products?.find {
                (it.productCode?.ifBlank { "TW2016" } ?: "TW2016").equals(
                    data,
                    ignoreCase = true
                ) ||
                        (it.productCode?.ifBlank { "TW2016" } ?: "TW2016").equals(
                            code,
                            ignoreCase = true
                        )
            }?.firmwareFamily
        } catch (_: Exception) {
            null
        }
    }


    /**
     * Returns "" when the code is null, nothing matches, or the product has no layout file. A null
     * code becomes "", which never equals a normalized catalogue code.
     */
    override fun getLayoutFileNameFromProducts(productCodeParam: String?): String {
        val productCode = productCodeParam ?: ""
        var retVal = ""
        var tmp = productCode
        if (products == null) loadProducts();
        try {

            if(productCode.contains("-")){
                tmp =productCode.split("-")[0]
            }

            products?.find {
                val normalizedProductCode= it.productCode?.ifEmpty { "TW2016" } ?: "TW2016"
                normalizedProductCode.equals(tmp, ignoreCase = true) || normalizedProductCode.equals(productCode, ignoreCase = true)
            }?.let {
                retVal = it.layoutFile ?: ""
            }
        } catch (t: Throwable) {
            Timber.tag(TAG).w("Product code not found: $tmp")
        }
        return retVal
    }

    /**
     * Falls back to ["2D"] when no product matches, the product has no algorithm, or anything
     * throws.
     */
    override fun getMappingAlgorithms(selectedProductCode: String): Array<String> {

        val defaultAlgorithm = arrayOf("2D")
        var tmpProductCode = selectedProductCode
        if (products == null) {
            loadProducts()
        }
        try {

            if(tmpProductCode.contains("-")){
                tmpProductCode =tmpProductCode.split("-")[0]
            }

            val product = products?.find {
                val normalizedProductCode= it.productCode?.ifEmpty { "TW2016" } ?: "TW2016"
                normalizedProductCode.equals(tmpProductCode, ignoreCase = true) || normalizedProductCode.equals(selectedProductCode, ignoreCase = true)
            }

            product?.mappingAlgorithm?.let { mappingAlgorithm ->
                if (mappingAlgorithm.contains(",")) {
                    return mappingAlgorithm
                        .split(",")
                        .mapNotNull { item ->
                            val trimmed = item.trim { it <= ' ' }
                            if (listOf("2D", "3D multi", "3D single pass")
                                    .any { candidate -> candidate.equals(trimmed, ignoreCase = true) }
                            ) trimmed else null
                        }
                        .toTypedArray()
                } else {
                    // A single value is trimmed but not checked against the known names.
                    return arrayOf(mappingAlgorithm.trim { it <= ' ' })
                }
            }
        } catch (t: Exception) {
            return defaultAlgorithm
        }
        return defaultAlgorithm
    }

    override fun getProductForDorvonixDevice(gestalt: GestaltEntity): ProductEntity? {
        val productCode = gestalt.productCode
        // An empty gestalt code is looked up as "TW2016".
        val productCodeFormatted = if (productCode.isEmpty()) "TW2016" else productCode
        return getProductForDorvonixDevice(productCodeFormatted)
    }

    override fun isDisabledFeaturesByProductCode(
        disabledFeature: String?,
        selectedProductCode: String
    ): Boolean {
        // Feature names compare ignoring case. A null disabledFeature never matches, so the result
        // is false.
        getDisabledFeaturesByProductCode(selectedProductCode)?.let { disabledFeatures->
            if(disabledFeatures.any { feature -> feature.equals(disabledFeature,ignoreCase = true)}){
                return true
            }
        }
        return false
    }


    /**
     * Mutates the given device through applyProductDefault and returns the same instance. If no
     * product is given and none matches, the device comes back unchanged.
     */
    override fun applyProductDefaultToDevice(
        device: DorvonixDeviceEntity,
        product: ProductEntity?
    ): DorvonixDeviceEntity {
        if (products == null) {
            loadProducts()
        }
        // When no product is passed, one is looked up from the catalogue. The match uses the device's exact
        // code, ignoring case, without the dash split or "TW2016" fallback used elsewhere.
        if (product == null) {
            val tmpProduct = products?.find { found ->
                device.productCode.equals(found.productCode, true)
            }
            tmpProduct?.let { product ->
                Timber.tag(TAG)
                    .d("found: ${product.commercialName} on ${device.hostAddress} with fw version: ${device.firmwareVersion}")
                device.applyProductDefault(product)
            }
        } else {
            device.applyProductDefault(product)
        }
        return device
    }


    /**
     * Strips the dash suffix like the other lookups and returns the first match. Any throwable is
     * logged and gives null.
     */
    override fun getProductForDorvonixDevice(productCode: String): ProductEntity? {
        try {
            if (products == null) {
                loadProducts()
            }
            var tmpProductCode = productCode
            if (tmpProductCode.contains("-")) {
                tmpProductCode = tmpProductCode.split("-").first()
            }
            return products?.firstOrNull { product ->
                val normalizedProductCode= product.productCode?.ifBlank { "TW2016" } ?: "TW2016"
                normalizedProductCode.equals(tmpProductCode, true) || normalizedProductCode.equals(productCode, true)
            }
        } catch (t: Throwable) {
            Timber.tag(TAG).e(t, "getProductForDorvonixDevice failed")
        }

        return null
    }
}
