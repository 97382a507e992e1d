/*
 * Picks device status icons, checks product codes or SSIDs against known prefixes, and loads a
 * pack preview image into an ImageView. Preview loading tries drawable names in a fixed order: the
 * pack preview file name, then the shared preview code mapped from the product code, then the
 * product code itself, then a default drawable. The first drawable found goes to Glide. If
 * anything in that chain throws, the view gets a fixed placeholder instead.
 */
package com.android.app.ui.ext

import android.annotation.SuppressLint
import android.widget.ImageView

import androidx.core.content.ContextCompat

import com.android.app.Constants
import com.android.app.entity.DeviceStatus
import com.android.app.entity.DorvonixDeviceEntity
import com.bumptech.glide.Glide
import com.dorvonix.R

import java.util.Locale

/**
 * Maps product codes to the code whose preview drawable they share. For example, "TWS400GOP1"
 * resolves to "TWS400GOP", which becomes the drawable name "tws400gop". Codes not listed here give
 * null.
 */
private val previewsAndCodesRefMap = mapOf(
    "TWD200STP" to "TWD200STP",
    "TWD200STPS" to "TWD200STP",
    "TWS400GOP" to "TWS400GOP",
    "TWS400GOP1" to "TWS400GOP",
    "TWS400GOP2" to "TWS400GOP",
    "TWS400GOPM" to "TWS400GOP",
    "TWS250STP" to "TWS250STP",
    "TWS250STV" to "TWS250STP",
    "TWS250STVR" to "TWS250STP",
    "TWS250STQ" to "TWS250STP",
    "TWS250STP-B" to "TWS250STP",
    "TWS250SPP" to "TWS250SPP",
    "TWS250SPP1" to "TWS250SPP",
    "TWS250SPP2" to "TWS250SPP",
    "TWS250SPPM" to "TWS250SPP",
    "TWS250SPP-B" to "TWS250SPP",
    "TWS250SPP-T" to "TWS250SPP",
    "TWS400STP" to "TWS400STP",
    "TWS400STV" to "TWS400STP",
    "TWS400STVR" to "TWS400STP",
    "TWS4000STQ" to "TWS400STP",
    "TWS400STP-B" to "TWS400STP",
    "TWS600STP" to "TWS600STP",
    "TWS600SPP" to "TWS600STP",
    "TWC400STP" to "TWC400STP",
    "TWC400STV" to "TWC400STP",
    "TWC400STQ" to "TWC400STP",
    "TWC400STVR" to "TWC400STP",
    "TWW210SPP" to "TWW210SPP",
    "TWW210SPP1" to "TWW210SPP",
    "TWW210SPP2" to "TWW210SPP",
    "TWW210SPPM" to "TWW210SPP",
    "TWW210SPP-T" to "TWW210SPP",
    "TWL100STW" to "TWL100STW",
    "TWL100STW1" to "TWL100STW",
    "TWL100BBW" to "TWL100STW",
    "TWW210STP" to "TWW210STP",
    "TWW210STV" to "TWW210STP",
    "TWI190STP" to "TWI190STP",
    "TWI190STP1" to "TWI190STP",
    "TWI190STPM" to "TWI190STP",
    "TWI190STP-T" to "TWI190STP",
    "TWI190SPP" to "TWI190SPP",
    "TWI190SPP-T" to "TWI190SPP",
    "TWI190SPPRU" to "TWI190SPP",
    "TWFL200STW" to "TWFL200STW",
    "TWFL200BBW" to "TWFL200STW",
    "TWG050SPP" to "TWG050SPP",
    "GT90P4425P0X" to "TWG050SPP",
    "TWR050SPP" to "TWR050SPP",
    "GD20P4425P0X" to "TWR050SPP",
    "TWF020STP" to "TWF020STP",
    "TWF020STP9" to "TWF020STP",
    "TWF020STP-B" to "TWF020STP",
    "TWF040STP" to "TWF040STP",
    "TWF040STP9" to "TWF040STP",
    "TWF020GOP" to "TWF020GOP",
    "TWF020GOP9" to "TWF020GOP",
    "TWF040GOP" to "TWF040GOP",
    "TWF040GOP9" to "TWF040GOP",
    "TG70P4425P00" to "TG70P4425P00",
    "TG70P4425P01" to "TG70P4425P00",
    "TWPLUSCTRL24" to "TWPLUSCTRL23",
    "MKPLUSCTRL24" to "TWPLUSCTRL23",
)

/**
 * Any entity that is not real always gets the disconnected icon, whatever status is passed. For
 * real entities the when covers all three statuses, so it needs no else branch.
 */
internal fun DorvonixDeviceEntity.getDrawableResStatus(deviceStatus: DeviceStatus) : Int =
    if (isReal) {
        when (deviceStatus) {
            DeviceStatus.ONLINE -> R.drawable.devices_status_connected
            DeviceStatus.CLOUD -> R.drawable.devices_status_connected_remote
            DeviceStatus.OFFLINE -> R.drawable.devices_status_disconnected
        }
    } else {
        R.drawable.devices_status_disconnected
    }

/**
 * True when the string begins with, or equals, any prefix, ignoring case. An empty prefix list
 * gives false.
 */
internal fun String.isProductOrSsidSupported() = Constants.ALL_PRODUCT_PREFIX_LIST.any { prefix ->
    this.lowercase(Locale.ROOT).startsWith(prefix.lowercase(Locale.ROOT), ignoreCase = true) ||
        this.lowercase(Locale.ROOT).equals(prefix.lowercase(Locale.ROOT), ignoreCase = true)
}


/**
 * The lint suppression covers the name-based getIdentifier lookups below.
 */
@SuppressLint("DiscouragedApi")
internal fun ImageView.loadPackPreviewInto(device: DorvonixDeviceEntity) {
    val result = runCatching {
        var previewDrawable = runCatching {
            // Turns the file name into a resource name, for example "Pack-A 2.png" becomes
            // "pack_a_2". An unknown name gives id 0, which getDrawable rejects by throwing.
            // runCatching turns that miss into null, so the next candidate is tried.
            val id = device.packPreview.substringBeforeLast(".").lowercase().replace("-", "_").replace(" ", "_")
            val resID = resources.getIdentifier("@drawable/$id", null, context.packageName)
            ContextCompat.getDrawable(context, resID)
        }.getOrNull()
        if (previewDrawable == null) {
            previewDrawable = runCatching {
                // An unmapped product code leaves id null, which the string template writes out as
                // the text null.
                val id = previewsAndCodesRefMap[device.productCode]?.lowercase()?.replace("-", "_")?.replace(" ", "_")
                val resID = resources.getIdentifier("@drawable/$id", null, context.packageName)
                ContextCompat.getDrawable(context, resID)
            }.getOrNull()
            if (previewDrawable == null) {
                previewDrawable = runCatching {
                    // Third try: the raw product code with the same normalisation as the first
                    // try.
                    val id = device.productCode.lowercase().replace("-", "_").replace(" ", "_")
                    val resID = resources.getIdentifier("@drawable/$id", null, context.packageName)
                    ContextCompat.getDrawable(context, resID)
                }.getOrNull()
                if (previewDrawable == null) {
                    previewDrawable = runCatching {
                        // Last resort before handing off to Glide.
                        ContextCompat.getDrawable(context, R.drawable.defaultpreview)
                    }.getOrNull()
                }
            }
        }
        // Glide shows the pack_preview_default placeholder until the chosen drawable is set.
        Glide.with(context)
            .load(previewDrawable)
            .placeholder(R.drawable.pack_preview_default)
            .fitCenter()
            .into(this)
    }
    // Reached only when something outside the inner lookups throws, such as the Glide chain. The
    // fixed default is then set directly, with no Glide involved.
    if (result.exceptionOrNull() != null) {
        setImageResource(R.drawable.pack_preview_default)
    }
}
