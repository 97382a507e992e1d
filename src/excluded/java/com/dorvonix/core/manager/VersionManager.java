/*
 * Works out which firmware package in a bundled manifest applies to a device, and that package's
 * version. getFirmwarePackages reads manifest.json from the firmware base folder in the app assets
 * and parses it into FirmwarePackages, holding a shared monitor while it does so.
 * getPackageByProductVersion goes through the packages in list order and returns the first one
 * that passes the exclusion, affected-product, product-code and family checks. getCurrentVersion
 * wraps both and answers "-1" when no version can be found.
 */
package com.dorvonix.core.manager;

import android.content.Context;
import android.text.TextUtils;

import com.dorvonix.config.Configuration;
import com.dorvonix.extension.MappingUtils;
import com.dorvonix.model.FirmwarePackage;
import com.dorvonix.model.FirmwarePackages;
import com.dorvonix.util.FileUtils;

import java.util.List;

public class VersionManager {

    /**
     * Monitor held by getFirmwarePackages, so manifest reads and parses run one at a time.
     */
    private static final Boolean lock = true;
    private static VersionManager instance;

    public static VersionManager getInstance() {
        if (instance == null) {
            instance = new VersionManager();
        }
        return instance;
    }

    /**
     * A null device product or a null list counts as a match. A non-null list needs a
     * case-insensitive hit, so an empty list matches nothing. For example, ["AB-1"] with "ab-1"
     * gives true, and [] with "ab-1" gives false.
     */
    private boolean isAffectedProducts(List<String> affectedProducts, String deviceProduct) {
        if (deviceProduct == null) {
            return true;
        }
        if (affectedProducts != null) {
            for (int index = 0; index < affectedProducts.size(); index++) {
                final String affectedProduct = affectedProducts.get(index);
                if (affectedProduct != null && affectedProduct.equalsIgnoreCase(deviceProduct)) {
                    return true;
                }
            }
            return false;
        } else {
            return true;
        }
    }

    /**
     * An unknown device family never matches. Otherwise the comparison ignores case, so "F1"
     * matches "f1".
     */
    private boolean isEligibleFamily(String family, String deviceFirmwareFamily) {
        if (deviceFirmwareFamily == null) {
            return false;
        }
        return family.equalsIgnoreCase(deviceFirmwareFamily);
    }

    /**
     * The caller only uses this with a non-empty list. A null deviceProduct makes equalsIgnoreCase
     * return false, so the result is false, and any exception also ends as false.
     */
    private boolean isEligibleProductCode(List<String> eligibleProductCodes, String deviceProduct) {
        try {
            for (int i = 0; i < eligibleProductCodes.size(); i++) {
                final String pCode = eligibleProductCodes.get(i);
                if (pCode != null && pCode.equalsIgnoreCase(deviceProduct)) {
                    return true;
                }
            }
        } catch (Exception e) {
            // empty
        }
        return false;
    }

    /**
     * The default is "not excluded": a null device product or a null list returns false, and only
     * a case-insensitive hit in the list returns true.
     */
    private boolean isExcludedProducts(List<String> excludedProducts, String deviceProduct) {
        if (deviceProduct == null) {
            return false;
        }
        if (excludedProducts != null) {
            for (int index = 0; index < excludedProducts.size(); index++) {
                final String excludedProduct = excludedProducts.get(index);
                if (excludedProduct != null && excludedProduct.equalsIgnoreCase(deviceProduct)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * deviceVersion is passed on in the family position. When it is empty, the lookup derives the
     * family from the product code instead. The result is "-1" when the manifest fails to load, no
     * package matches, the matched package has an empty version, or anything throws.
     */
    public String getCurrentVersion(Context context, String deviceProductCode, String deviceVersion) {
        try {
            final FirmwarePackages packages = getFirmwarePackages(context);
            if (packages != null) {
                final FirmwarePackage firmwarePackage = getPackageByProductVersion(context, packages, deviceProductCode, deviceVersion);
                final String deviceFirmwareVersion = (firmwarePackage == null) ? null : firmwarePackage.getVersion();
                if (!TextUtils.isEmpty(deviceFirmwareVersion)) {
                    return deviceFirmwareVersion;
                }
            }
        } catch (Exception e) {
            // empty
        }
        return "-1";
    }

    /**
     * Nothing is cached, so each call reads and parses the asset file again.
     */
    public FirmwarePackages getFirmwarePackages(Context context) {
        synchronized (lock) {
            final String firmwareFolder = Configuration.getFirmwareBaseFolder();
            FileUtils fileUtils = new FileUtils();
            String fileContent = fileUtils.readFileFromAssets(context, firmwareFolder + "/manifest.json");
            return MappingUtils.parseJson(fileContent, FirmwarePackages.class);
        }
    }

    /**
     * Looks up the family through ProductManager first, then runs the full search with that
     * family.
     */
    public FirmwarePackage getPackageByProductVersion(Context context, FirmwarePackages packages, String deviceProductCode) {
        return getPackageByProductVersion(context, packages, deviceProductCode, ProductManager.getInstance().getFirmwareFamilyByProductCode(context, deviceProductCode));
    }

    /**
     * Checks run in this order for each package: not excluded, affected, then either family alone
     * (no product codes) or product code plus family. For example, device "X" with family "F1"
     * skips a package that excludes "X". It accepts a later package that has no product codes and
     * family "f1".
     */
    public FirmwarePackage getPackageByProductVersion(Context context, FirmwarePackages packages, String deviceProductCode, String deviceFirmwareFamily) {
        try {
            // get all packages if null
            if (packages == null) {
                // Callers may pass null packages. In that case the manifest is loaded here.
                packages = getFirmwarePackages(context);
            }
            // get device firmware family
            if (TextUtils.isEmpty(deviceFirmwareFamily)) {
                deviceFirmwareFamily = ProductManager.getInstance().getFirmwareFamilyByProductCode(context, deviceProductCode);
            }
            if (packages != null) {
                final List<FirmwarePackage> firmwarePackages = packages.getPackages();
                if (firmwarePackages != null) {
                    // The first package that passes wins, so the order of packages in the manifest
                    // decides between overlapping entries.
                    for (int index = 0; index < firmwarePackages.size(); index++) {
                        final FirmwarePackage firmwarePackage = firmwarePackages.get(index);
                        // verify excluded products - default false
                        if (!isExcludedProducts(firmwarePackage.getExcludedProducts(), deviceProductCode)) {
                            // verify affected products - default true
                            if (isAffectedProducts(firmwarePackage.getAffectedProducts(), deviceProductCode)) {
                                final List<String> eligibleProductCodes = firmwarePackage.getEligibleProductCodes();
                                // verify eligibleProductCodes
                                if (eligibleProductCodes == null || eligibleProductCodes.size() <= 0) {
                                    // firmware without product codes, check by family and return
                                    if (isEligibleFamily(firmwarePackage.getFamily(), deviceFirmwareFamily)) {
                                        return firmwarePackage;
                                    }
                                } else {
                                    // firmware with product codes, check one by one
                                    if (isEligibleProductCode(eligibleProductCodes, deviceProductCode)) {
                                        // firmware product code ok, verify family, return if family also true
                                        if (isEligibleFamily(firmwarePackage.getFamily(), deviceFirmwareFamily)) {
                                            return firmwarePackage;
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            // empty
        }
        // null covers no match, a missing manifest, and any exception raised during the search.
        return null;
    }
}
