/*
 * Keeps a product catalogue parsed from a products.json file, read first from the app's root
 * folder and otherwise from the bundled asset, which is then copied into the root folder. The
 * first load also starts one background request whose response overwrites the root-folder file, so
 * downloaded data is only read by a later call to loadProducts. Each lookup loads the catalogue
 * when it is still null, then matches a device product code against each product's code ignoring
 * case. Most lookups treat an empty product code as "TW2016" and, for codes with a hyphen, also
 * accept the part before the first hyphen. Matched values fill defaults or are copied onto a
 * DorvonixDevice or GestaltResponse, and failures fall back to fixed values.
 */
package com.dorvonix.core.manager

import android.content.Context
import com.google.gson.reflect.TypeToken
import com.dorvonix.DorvonixApplication
import com.dorvonix.core.CvManager
import com.dorvonix.extension.contains
import com.dorvonix.extension.doAsync
import com.dorvonix.extension.isGen1Family
import com.dorvonix.extension.parseJson
import com.dorvonix.extension.toJSONObject
import com.dorvonix.extension.writeToFile
import com.dorvonix.model.Product
import com.dorvonix.model.DorvonixDevice
import com.dorvonix.model.network.response.GestaltResponse
import com.dorvonix.network.base.client.BaseClient
import com.dorvonix.util.FileUtils
import timber.log.Timber
import java.io.File

class ProductManager private constructor() {

    /**
     * Null until loadProducts parses a catalogue; every lookup checks it and loads lazily, and if
     * loading throws it keeps its earlier value, so a later lookup tries again.
     */
    private var products: List<Product>? = null

    /**
     * Set before the request starts and never reset in this class, so this instance asks the API
     * for products at most once even when loadProducts runs again.
     */
    private var isProductsFetched = false

    // from api
    private fun getProductsFromApi(context: Context) {
        isProductsFetched = true
        doAsync {
            val client = BaseClient.getInstance(context = context)
            client?.getProducts {
                // Only the file is replaced here; the in-memory products list keeps the old data
                // until loadProducts parses the file again.
                val newProductsList: File = File(FileUtils.getRootFolder(context = context), "products.json")
                it.writeToFile(newProductsList)
            }
        }
    }

    fun loadProducts(context: Context){
        try {
            // set when the root folder has no products file and the bundled asset is used instead
            var fromAssets = false
            val productsJson = FileUtils().run {
                val productsJsonFile = readFileFromRootFolder(context = context, filename = "products.json")
                // A root-folder file that is null or empty counts as missing, so the bundled asset
                // is read instead.
                if(productsJsonFile.isNullOrEmpty()){
                    fromAssets = true
                    readFileFromAssets(context, filename = "products.json")
                } else {
                    productsJsonFile
                }
            }
            val type = object : TypeToken<ArrayList<Product>>() {}.type
            val list: List<Product>? = parseJson(productsJson, type)
            products = list
            // Writing the asset list into the root folder means the next load reads the
            // root-folder file and skips the asset.
            if(fromAssets){
                val jsonArray = list.toJSONObject()
                jsonArray?.writeToFile(newFile = File(FileUtils.getRootFolder(context = context), "products.json"))
            }

            // The fetch runs after parsing, so an exception thrown while reading or parsing skips
            // it and leaves the flag unset.
            if(!isProductsFetched) {
                getProductsFromApi(context = context)
            }

        }catch (ex: Throwable){
            // Any failure is only logged; products stays as it was and callers fall back to their
            // defaults.
            Timber.e("${ex.localizedMessage}")
        }
    }

    /**
     * Returns null when the product has no ledExtensions and the list unchanged when it is empty.
     * Otherwise it prepends [0, ledNumber] and shifts each pair's end by ledNumber. Example:
     * ledNumber 250 and extension [10, 50] give [[0, 250], [10, 300]]. When ledNumber is null, 100
     * is used. Entries that are not lists are skipped, and a bad cast or a short pair makes the
     * whole result null through the catch.
     */
    fun getLedExtensionsFromProduct(product: Product): List<Any>? {
        return try {
            product.ledExtensions?.run {
                if(this.isEmpty()){
                    this
                } else {
                    val numberOfLed = product.ledNumber?.toInt() ?: 100
                    val newLedExtensions = mutableListOf<Any>()
                    newLedExtensions.add(listOf(0, numberOfLed))
                    for (extension in this) {
                        if (extension is List<*>) {
                            val start = (extension[0] as Number).toDouble().toInt()
                            val end = (extension[1] as Number).toDouble().toInt()
                            newLedExtensions.add(listOf(start, numberOfLed + end))
                        }
                    }
                    newLedExtensions
                }
            }
        } catch (e: Exception) {
            null
        }
    }

    /**
     * @param joGestalt The GestaltResponse object received from the device.
     * @return The led profile, default led profile: RGB.
     */
    fun getLedProfile(context: Context, joGestalt: GestaltResponse): String {
        // Loads lazily; the match accepts either the prefix or the full code, so "AB-12" finds a
        // product coded "AB" or "AB-12", whichever comes first in the list.
        if (products == null) {
            loadProducts(context = context)
        }
        return try {
            val findModel = joGestalt.productCode
            val product =
                    if(findModel.contains("-")){
                        val planType = findModel.split("-")[0]
                        // Products with an empty code are compared as "TW2016".
                        products?.firstOrNull { (if (it.productCode.isNullOrEmpty()) "TW2016" else it.productCode).equals("$planType", true) || (if (it.productCode.isNullOrEmpty()) "TW2016" else it.productCode).equals(findModel, true)}
                    } else {
                        products?.firstOrNull { (if (it.productCode.isNullOrEmpty()) "TW2016" else it.productCode).equals(findModel, true) }
                    }
            product?.ledProfile ?: "rgb"
        } catch (ex: java.lang.Exception) {
            "rgb"
        }.lowercase()
    }

    /**
     * @param joGestalt The GestaltResponse object received from the device.
     * @return The name of product icon, default icon: led.
     */
    fun getIcon(context: Context, joGestalt: GestaltResponse): String {
        if (products == null) {
            loadProducts(context = context)
        }
        return try {
            val findModel = joGestalt.productCode
            val product =
                    if(findModel.contains("-")){
                        val planType = findModel.split("-")[0]
                        products?.firstOrNull { (if (it.productCode.isNullOrEmpty()) "TW2016" else it.productCode).equals("$planType", true) || (if (it.productCode.isNullOrEmpty()) "TW2016" else it.productCode).equals(findModel, true)}
                    } else {
                        products?.firstOrNull { (if (it.productCode.isNullOrEmpty()) "TW2016" else it.productCode).equals(findModel, true) }
                    }
            // Falls back to "led" when no product matches or the match has no icon; the result is
            // lowercased like the LED profile.
            product?.icon ?: "led"
        } catch (ex: java.lang.Exception) {
            "led"
        }.lowercase()
    }

    fun getLayoutFile(context: Context?, selectedProductCode: String?): String {
        // A null context returns an empty string before any loading; a null product code is
        // matched as an empty string.
        context ?: return ""
        val productCode = selectedProductCode ?: ""
        if (products == null) {
            loadProducts(context = context)
        }
        return try {
            val product =
                    if(productCode.contains("-")){
                        val planType = productCode.split("-")[0]
                        products?.firstOrNull { (if (it.productCode.isNullOrEmpty()) "TW2016" else it.productCode).equals("$planType", true) || (if (it.productCode.isNullOrEmpty()) "TW2016" else it.productCode).equals(productCode, true)}
                    } else {
                        products?.firstOrNull { (if (it.productCode.isNullOrEmpty()) "TW2016" else it.productCode).equals(productCode, true) }
                    }
            // An empty string means no product or no layout file.
            product?.layoutFile ?: ""
        } catch (ex: java.lang.Exception) {
            ""
        }
    }

    /**
     * Strips the hyphen suffix once, then compares each product code against both the prefix and
     * the full code.
     */
    private fun getDisabledFeaturesByProductCode(context: Context, selectedProductCode: String): Array<String>? {
        if (products == null) {
            loadProducts(context = context)
        }
        return try {
            val productCode =
                    if(selectedProductCode.contains("-")){
                        selectedProductCode.split("-")[0]
                    } else {
                        selectedProductCode
                    }
            val product = products?.run {
                firstOrNull {
                    (if (it.productCode.isNullOrEmpty()) "TW2016" else it.productCode).run {
                        equals(productCode, true) || this.equals(selectedProductCode, true)
                    }
                }
            }
            product?.disabledFeatures?.run {
                // Null entries become empty strings so the array can be non-null.
                map { it ?: "" }.toTypedArray()
            }
        } catch (ex: java.lang.Exception) {
            null
        }
    }

    fun isDisabledFeaturesByProductCode(context: Context, disabledFeature: String?, selectedProductCode: String): Boolean {
        val disabledFeatures = getDisabledFeaturesByProductCode(context, selectedProductCode)
        // False when no product matches or it lists no disabled features; the comparison ignores
        // case.
        disabledFeatures?.run {
            return firstOrNull { it.equals(disabledFeature, true) } != null
        }
        return false
    }

    /**
     * @param context Instance of current class Context.
     * @param selectedProductCode The selected LED setup.
     * @return The firmware family of the matching product, or null.
     */
    fun getFirmwareFamilyByProductCode(context: Context, selectedProductCode: String): String? {
        if (products == null) {
            loadProducts(context = context)
        }
        return try {
            val productCode =
                    if(selectedProductCode.contains("-")){
                        selectedProductCode.split("-")[0]
                    } else {
                        selectedProductCode
                    }
            val product = products?.run {
                firstOrNull {
                    (if (it.productCode.isNullOrEmpty()) "TW2016" else it.productCode).run {
                        equals(productCode, true) || this.equals(selectedProductCode, true)
                    }
                }
            }
            // Null when no product matches or its firmware family is unset; errors also give null.
            product?.firmwareFamily
        } catch (ex: java.lang.Exception) {
            null
        }
    }

    /**
     * @param context Instance of current class Context.
     * @param model The model number as string.
     * @return Current Product found.
     */
    fun getProductForDorvonixDevice(context: Context, model: String): Product? {
        if (products == null) {
            loadProducts(context = context)
        }
        return try {
            val productCode =
                    if(model.contains("-")){
                        model.split("-")[0]
                    } else {
                        model
                    }
            val product = products?.run {
                firstOrNull {
                    (if (it.productCode.isNullOrEmpty()) "TW2016" else it.productCode).run {
                        equals(productCode, true) || this.equals(model, true)
                    }
                }
            }
            // With several matches, the first product in catalogue order is returned.
            product
        } catch (ex: java.lang.Exception) {
            null
        }
    }

    /**
     * @param context Instance of current class Context.
     * @param gestalt The GestaltResponse received from the device.
     * @return The Product found
     */
    fun getProductForDorvonixDevice(context: Context, gestalt: GestaltResponse): Product? =  getProductForDorvonixDevice(context, if(gestalt.productCode.isNullOrEmpty()) "TW2016" else gestalt.productCode)


    /**
     * Apply the Product properties to the current device.
     * @param device The device to be modified.
     * @param product The product to apply; looked up by the device's product code when null.
     * @return Current device with updated values.
     */
    fun applyProductDefaultToDevice(device: DorvonixDevice, product: Product? = null): DorvonixDevice {
        // No Context parameter here, so the application context is used for the lazy load.
        if (products == null) {
            loadProducts(context = DorvonixApplication.instance.applicationContext)
        }
        var productResult = product
        // When no product is passed, the device code must equal a product code ignoring case, with
        // no hyphen splitting and no "TW2016" substitution.
        if(productResult == null){
            productResult = products?.run {
                firstOrNull {
                    device.productCode.equals(it.productCode, true)
                }
            }
        }
        productResult?.run {
            Timber.d("found: ${this.commercialName} on ${device.hostAddress}")
            this.ledNumber?.run {
                // The product's LED count is copied only when ledConfigurations is an empty list;
                // a null list leaves the device's count unchanged.
                if (ledConfigurations?.isEmpty() == true) {
                    device.numberOfLeds = this.toInt()
                }
            }
            // Each field is copied only when the product sets it, so unset product fields keep the
            // device's current values.
            this.ledProfile?.run { device.ledProfile = this }
            this.layoutType?.run { device.layoutType = this }
            this.firmwareFamily?.run { device.firmwareFamily = this }
            this.icon?.run { device.icon = this }
            this.maxFps?.run { device.maxFrameRate = this.toInt() }
            this.features?.run { device.features = this }
        }
        return device
    }

    /**
     * Apply the matching Product properties to the GestaltResponse received from the device.
     * @param context Instance of current class Context.
     * @param gestaltResponse The GestaltResponse to be modified.
     * @return The same GestaltResponse with updated values.
     */
    fun doFilter(context: Context, gestaltResponse: GestaltResponse): GestaltResponse {
        Timber.d("doFilter on ${gestaltResponse.commercialName}")
        if (products == null) {
            loadProducts(context = context)
        }
        // A null product code is matched as "TW2016", and only the part before the first hyphen is
        // compared.
        var productCode = gestaltResponse.productCode ?: "TW2016"
        if (productCode.contains("-")) {
            productCode = productCode.split("-")[0]
        }
        // lastOrNull means the last matching product wins, unlike the first-match lookups
        // elsewhere, and products in the first-generation family all match "TW2016".
        products?.lastOrNull {
            // first generation products are all matched as TW2016
            (if (isGen1Family(it.productCode)) "TW2016" else it.productCode).equals(productCode, true)
        }?.run {
            Timber.d("found: ${this.commercialName} on ${gestaltResponse.mac}")
            // Same rule as for devices: the LED count is copied only when ledConfigurations is an
            // empty list.
            if (ledNumber != null && ledConfigurations?.isEmpty() == true) {
                gestaltResponse.numberOfLed = ledNumber
            }
            // String fields overwrite the response only when non-empty, so blank catalogue values
            // never erase device-reported ones.
            if (!ledProfile.isNullOrEmpty()) {
                gestaltResponse.ledProfile = ledProfile
            }
            if (!defaultLayoutType.isNullOrEmpty()) {
                gestaltResponse.defaultLayoutType = defaultLayoutType
            }
            if (!layoutType.isNullOrEmpty()) {
                gestaltResponse.layoutType = layoutType
            }
            if (!defaultName.isNullOrEmpty()) {
                gestaltResponse.defaultName = defaultName
            }
            if (!firmwareFamily.isNullOrEmpty()) {
                gestaltResponse.firmwareFamily = firmwareFamily
            }
            if (!icon.isNullOrEmpty()) {
                gestaltResponse.icon = icon
            }
            if (maxFps != null) {
                // maxFps is checked for null just above, so the fallback to the current frame rate
                // is reached only if maxFps changes in between.
                gestaltResponse.frameRate = maxFps?.toDouble() ?: gestaltResponse.frameRate
            }
            if (!features.isNullOrEmpty()) {
                gestaltResponse.features = features
            }
        }
        return gestaltResponse
    }


    /**
     * Check if mapping algorithms are allowed.
     * @param context Instance of current class Context.
     * @param joGestalt The GestaltResponse object received from the device.
     * @return true if enabled, otherwise false.
     */
    fun isMappingAllowed(context: Context, joGestalt: GestaltResponse): Boolean {
        if (products == null) {
            loadProducts(context = context)
        }
        return try {
            val findModel = joGestalt.productCode
            val product =
                    if(findModel.contains("-")){
                        val planType = findModel.split("-")[0]
                        products?.firstOrNull { (if (it.productCode.isNullOrEmpty()) "TW2016" else it.productCode).equals("$planType", true) || (if (it.productCode.isNullOrEmpty()) "TW2016" else it.productCode).equals(findModel, true)}
                    } else {
                        products?.firstOrNull { (if (it.productCode.isNullOrEmpty()) "TW2016" else it.productCode).equals(findModel, true) }
                    }
            // Mapping is allowed by default when no product matches, the field is unset or the
            // lookup throws.
            product?.mappingAllowed ?: true
        } catch (ex: java.lang.Exception) {
            true
        }
    }

    /**
     * @param context Instance of current class Context.
     * @param selectedProductCode The product code as String.
     * @return List of mapping algorithms.
     */
    fun getMappingAlgorithms(context: Context, selectedProductCode: String): Array<String> {
        if (products == null) {
            loadProducts(context = context)
        }
        return try {
            val productCode =
                    if(selectedProductCode.contains("-")){
                        selectedProductCode.split("-")[0]
                    } else {
                        selectedProductCode
                    }
            products?.run {
                firstOrNull {
                    (if (it.productCode.isNullOrEmpty()) "TW2016" else it.productCode).run {
                        equals(productCode, true) || this.equals(selectedProductCode, true)
                    }
                }?.mappingAlgorithm?.run {
                    // A single value is returned trimmed without checking CvManager.CV_TYPES. A
                    // comma-separated value keeps only the trimmed entries found in CV_TYPES,
                    // compared through the contains extension with its true flag, e.g. "a, b"
                    // gives [a] when only a is listed there; the result may be empty.
                    return when(this.contains(",")) {
                        false -> arrayOf(this.trim { it <= ' ' })
                        else -> {
                            val values = this.split(",")
                            val legals = mutableListOf<String>()
                            val cvTypes = CvManager.CV_TYPES.toList()
                            for (value in values) {
                                val mapping = value.trim { it <= ' ' }
                                if (cvTypes.contains(mapping, true)) {
                                    legals.add(mapping)
                                }
                            }
                            legals.toTypedArray()
                        }
                    }
                }
            }
            // Reached when no product matches or it has no mappingAlgorithm, since a found value
            // returns from inside the run block.
            arrayOf("2D")
        } catch (ex: java.lang.Exception) {
            arrayOf("2D")
        }
    }

    /**
     * HOLDER builds the single instance when it is first used, and the lazy instance property
     * reads it only on first access.
     */
    private object HOLDER {
        val INSTANCE = ProductManager()
    }

    companion object {
        const val FEATURE_MUSIC = "music"

        @JvmStatic
        val instance: ProductManager by lazy { HOLDER.INSTANCE }
    }

}
