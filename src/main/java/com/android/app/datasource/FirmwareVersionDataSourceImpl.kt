/*
 * Reads a firmware manifest from the app's assets, maps it into firmware packages and picks the
 * one package that fits a given product code. Each public query calls getFirmwarePackages, which
 * reads and parses the asset again on every call, then getPackageByProductVersion. That method
 * looks up the product's family and returns the first package in list order that passes the
 * exclusion, affected, code and family checks. Failures are logged and turned into null, "-1" or
 * an empty list rather than thrown to callers.
 */
package com.android.app.datasource

import com.android.app.datasource.api.mapper.FirmwareMapper
import com.android.app.entity.FirmwarePackageEntity
import com.android.app.entity.FirmwarePackagesEntity
import javax.inject.Inject
import javax.inject.Singleton
import timber.log.Timber

@Singleton
class FirmwareVersionDataSourceImpl @Inject constructor(
    private val productDataSource: ProductDataSource,
    private val fileDataSource: FileDataSource,
    private val firmwareMapper: FirmwareMapper,
) : FirmwareVersionDataSource {

    /**
     * Any throwable is caught here and turned into null, including an unknown family for the code
     * or no matching package.
     */
    private fun getPackageByProductVersion(
        firmwarePackages: FirmwarePackagesEntity,
        productCode: String
    ): FirmwarePackageEntity? {
        try {
            // 1. based on entered devices, returns family to
            // find the suitable update package
            val firmwareFamily = productDataSource.getFirmwareFamilyByProductCode(
                code = productCode
            ) ?: throw IllegalArgumentException("product code must be not empty: productCode=$productCode")

            // (1) the family of the entered product code must be equal
            // to the family of the package
            // (2) the entered product code must be included
            // in the list of codes to which this firmware package applies
            val packageByProductCode = firmwarePackages.packages.find { firmwarePackage ->
                val excluded = isExcludedProducts(
                    excludedProducts = firmwarePackage.excludedProducts,
                    productCode = productCode
                )
                // Exclusion is checked first, so a code listed in both excludedProducts and
                // affectedProducts is rejected.
                if (excluded) {
                    return@find false
                }
                val affected = isAffectedProducts(
                    affectedProducts = firmwarePackage.affectedProducts,
                    productCode = productCode
                )
                if (!affected) {
                    return@find false
                }
                // With a non-empty eligible list, both the code and the family must match, e.g.
                // code "ab1" with eligible ["AB1"] passes only if the families also match. With an
                // empty list, the family alone decides.
                if (firmwarePackage.eligibleProductCodes.isNotEmpty()) {
                    isEligibleProductCode(
                        eligibleCodes = firmwarePackage.eligibleProductCodes,
                        productCode = productCode
                    ) && isEligibleFamily(
                        eligibleFamily = firmwarePackage.family,
                        family = firmwareFamily
                    )
                } else {
                    isEligibleFamily(
                        eligibleFamily = firmwarePackage.family,
                        family = firmwareFamily
                    )
                }
            } ?: throw IllegalArgumentException(
                "package not found: productCode=$productCode, family=$firmwareFamily"
            )

            return packageByProductCode
        } catch (e: Throwable) {
            Timber.tag(TAG).e("UpdateFirmwareError -> $e")
            return null
        }
    }

    private fun isAffectedProducts(
        affectedProducts: List<String>?,
        productCode: String?
    ): Boolean {
        // A null list means no restriction, so every product counts as affected. An empty list
        // makes any() false, so no product is affected.
        if (productCode == null || affectedProducts == null) {
            return true
        }
        // Inside this lambda, productCode names the list entry and shadows the parameter. The
        // parameter is back in scope in the any() check, which ignores case anyway.
        val codes = affectedProducts.filterNotNull().map { productCode ->
            return@map productCode.uppercase()
        }
        return codes.any { productCode.equals(it, ignoreCase = true) }
    }

    private fun isEligibleFamily(
        eligibleFamily: String?,
        family: String?
    ): Boolean {
        // A null family gives false. A null eligibleFamily with a non-null family also gives
        // false, because a null receiver equals only null.
        return family?.let { eligibleFamily.equals(family, ignoreCase = true) } ?: false
    }

    private fun isEligibleProductCode(
        eligibleCodes: List<String>,
        productCode: String?
    ): Boolean = eligibleCodes.any { it.equals(productCode, ignoreCase = true) }

    private fun isExcludedProducts(
        excludedProducts: List<String>?,
        productCode: String?
    ): Boolean {
        // A null exclusion list or a null code means nothing is excluded.
        if (productCode == null || excludedProducts == null) {
            return false
        }
        val codes = excludedProducts.filterNotNull().map { productCode ->
            return@map productCode.uppercase()
        }
        return codes.any { productCode.equals(it, ignoreCase = true) }
    }

    /**
     * Returns "-1" when the manifest cannot be parsed, no package matches, or the matched version
     * is empty.
     */
    override fun getCurrentVersion(productCode: String): String {
        return try {
            val firmwarePackages = getFirmwarePackages()
                ?: throw IllegalArgumentException("Cannot fetch firmware packages")
            val currentVersion =
                getPackageByProductVersion(firmwarePackages, productCode)?.version
            currentVersion?.takeIf { version ->
                version.isNotEmpty()
            } ?: throw IllegalArgumentException("Current firmware version not found")
        } catch (e: Throwable) {
            Timber.tag(TAG).e(e)
            return "-1"
        }
    }

    /**
     * Serializes the read and parse across threads on this singleton. No result is cached, so
     * every call re-reads the asset.
     */
    @Synchronized
    override fun getFirmwarePackages(): FirmwarePackagesEntity? {
        val json = fileDataSource.readFileFromAssets(MANIFEST_JSON)
        return firmwareMapper.fromJson(json)
    }

    /**
     * Image names are normalized to end in ".bin": "main" becomes "main.bin" and "main.bin" is
     * unchanged. A null stage or imageName yields ".bin". A missing manifest, package or stage
     * list gives an empty list.
     */
    override fun getUpdateStages(productCode: String): List<String> = try {
        getFirmwarePackages()?.let { firmwarePackages ->
            getPackageByProductVersion(firmwarePackages, productCode)?.let { pkg ->
                pkg.stages?.map { firmwareStage ->
                    val firmwareImage = firmwareStage?.imageName ?: ""
                    return@map if (firmwareImage.endsWith(".bin")) {
                        firmwareImage
                    } else {
                        "${firmwareImage}.bin"
                    }
                }
            } ?: emptyList()
        } ?: emptyList()
    } catch (e: Throwable) {
        Timber.tag(TAG).e(e)
        emptyList()
    }

    companion object {
        private const val TAG = "FirmwareVersionDS"
        /**
         * Path relative to the assets root, passed to readFileFromAssets.
         */
        private const val MANIFEST_JSON = "xled-firmware/manifest.json"
    }
}
