/*
 * Stores Wi-Fi passwords per SSID, AES-encrypted, in a JSON dictionary under K_SSID_PASSWORDS_V2
 * in the Wifi preferences store. setLastPasswordAttempt first stages an attempt by writing the
 * SSID and the encrypted password under two separate keys. saveLastPasswordAttempts then copies
 * that staged pair into the dictionary, and clearLastPasswordAttempts blanks it.
 * getPasswordForSsid looks up an entry and decrypts it.
 */
package com.dorvonix.core.manager

import android.content.Context
import com.google.gson.reflect.TypeToken
import com.dorvonix.extension.MappingUtils
import com.dorvonix.util.AES
import com.dorvonix.util.TLog
import libs.espressif.utils.TextUtils

class SsidPasswordManager {
    companion object {
        /**
         * Reads with a null default, and a null parse result becomes a new empty map, so callers
         * get a mutable map to insert into.
         */
        private fun getPasswordsDictionary(context: Context?): HashMap<String, String> {
            return MappingUtils.parseJson(
                RegistryManager.getInstance().getRegistryValue(
                    context,
                    "K_SSID_PASSWORDS_V2",
                    null,
                    RegistryManager.SharedPrefsType.Wifi
                ), object : TypeToken<HashMap<String, String>>() {}.type
            ) as HashMap<String, String>? ?: HashMap()
        }

        /**
         * This is a read-modify-write: it loads the whole dictionary, adds or replaces the entry
         * for ssid, and writes everything back. A null value writes nothing.
         */
        private fun savePasswordEncrypted(encrypt: String?, context: Context?, ssid: String) {
            encrypt?.let {
                val map = getPasswordsDictionary(context)
                map[ssid] = encrypt
                setPasswordsDictionary(context, map)
            }
        }

        private fun setPasswordsDictionary(context: Context?, dictionary: HashMap<String, String>) {
            val json = MappingUtils.toJson(dictionary)
            RegistryManager.getInstance().setRegistryValue(
                context,
                "K_SSID_PASSWORDS_V2",
                json,
                RegistryManager.SharedPrefsType.Wifi
            )
        }

        /**
         * Empty strings stand for no staged attempt, and saveLastPasswordAttempts skips them.
         */
        fun clearLastPasswordAttempts(context: Context?) {
            RegistryManager.getInstance().setRegistryValue(
                context,
                "K_SSID_LAST_SSID_V2",
                "",
                RegistryManager.SharedPrefsType.Wifi
            )
            RegistryManager.getInstance().setRegistryValue(
                context,
                "K_SSID_LAST_PWD_V2",
                "",
                RegistryManager.SharedPrefsType.Wifi
            )
        }

        fun getPasswordForSsid(context: Context?, ssid: String): String? {
            // Returns null when the SSID has no entry. Otherwise it decrypts the stored text with
            // the same key string that setLastPasswordAttempt uses to encrypt.
            return getPasswordsDictionary(context)[ssid]?.let { pwdEnc ->
                AES.decrypt(pwdEnc, "AES_KEY_PLACEHOLDER")
            }
        }

        fun saveLastPasswordAttempts(context: Context?) {
            val ssid =
                RegistryManager.getInstance().getRegistryValue(
                    context,
                    "K_SSID_LAST_SSID_V2",
                    RegistryManager.SharedPrefsType.Wifi
                )
            val pwdEnc =
                RegistryManager.getInstance().getRegistryValue(
                    context,
                    "K_SSID_LAST_PWD_V2",
                    RegistryManager.SharedPrefsType.Wifi
                )
            // A staged pair is saved only when both values are non-empty. The staged password is
            // already encrypted, so it goes into the dictionary unchanged, and any error while
            // saving is logged rather than thrown.
            if (!TextUtils.isEmpty(ssid) && !TextUtils.isEmpty(pwdEnc)) {
                try {
                    savePasswordEncrypted(pwdEnc, context, ssid)
                } catch (e: Throwable) {
                    TLog.log(this, e.message)
                }
            }
        }

        fun setLastPasswordAttempt(context: Context?, ssid: String, password: String) {
            RegistryManager.getInstance().setRegistryValue(
                context, "K_SSID_LAST_SSID_V2", ssid,
                RegistryManager.SharedPrefsType.Wifi
            )
            // Only the password is encrypted; the SSID is stored as given.
            val pwdEnc = AES.encrypt(password, "AES_KEY_PLACEHOLDER")
            RegistryManager.getInstance().setRegistryValue(
                context, "K_SSID_LAST_PWD_V2", pwdEnc,
                RegistryManager.SharedPrefsType.Wifi
            )
        }
    }

}
