/*
 * Keeps app-wide state in one object: cached device clients keyed by bssid (XLedClient in
 * clientMap, XMusicClient in xMusicClientMap), parsed effects and their compiled bitmaps,
 * per-bssid password-changed flags, and staging-mode flags stored through RegistryManager.
 * initialize restores the device list and creates a client for each device that has a host, and
 * invalidateClients drops those clients and rebuilds them. The client getters create a client the
 * first time a bssid is requested and afterwards only update its host, all while holding the lock
 * of the matching map. updateEffectMap reads a device's effect JSON files into effectsMap and
 * deletes any file that fails to parse.
 */
package com.dorvonix.core

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.util.Base64
import com.dorvonix.config.Configuration
import com.dorvonix.core.manager.RegistryManager
import com.dorvonix.core.manager.device.DevicesManager
import com.dorvonix.extension.GeneralUtils
import com.dorvonix.extension.MappingUtils
import com.dorvonix.gui.activity.SplashScreenActivity
import com.dorvonix.logger.LogLevel
import com.dorvonix.logger.Logger
import com.dorvonix.model.Effect
import com.dorvonix.model.DorvonixDevice
import com.dorvonix.network.xled.client.XLedClient
import com.dorvonix.network.xled.xmusic.client.XMusicClient
import com.dorvonix.sceneeditor.model.scene.Scene
import com.dorvonix.util.FileUtils
import com.dorvonix.util.GZipUtils
import com.dorvonix.util.TLog
import java.io.File
import kotlin.system.exitProcess

/**
 * This object is used for store a list of
 * objects that will be use at a global level during
 * the life of the app.
 */
object Session {

    /**
     * This is used to check if an onboarding process is ongoing
     */
    var isOnboardigVisible = false
    var currentScene : Pair<Scene,String>? =  null

    /**
     * Passwor changed
     */
    private val passwordChangedMap: MutableMap<String, Boolean> =
      linkedMapOf()


    /**
     * A put replaces any client already stored under the bssid. Callers such as getClientSync
     * already hold the clientMap monitor, and JVM monitors are reentrant, so the nested
     * synchronized block does not deadlock.
     */
    private fun addClientToMap(bssid: String, client: XLedClient) {
        synchronized(clientMap) { clientMap.put(bssid,client) }
    }

    /**
     * Writes to this map happen inside synchronized(clientMap), and removeClientFromMap also takes
     * that lock for removal.
     */
    private val clientMap: MutableMap<String, XLedClient> =
      linkedMapOf()


     /**
      * Plays the same role as clientMap, but for XMusicClient instances, and uses its own monitor.
      */
     val xMusicClientMap: MutableMap<String,XMusicClient> =
            linkedMapOf()

    /**
     * Kotlin picks between this overload and the private XLedClient one from the client's static
     * type.
     */
    fun addClientToMap(bssid: String,client: XMusicClient) {
        synchronized(xMusicClientMap) { xMusicClientMap.put(bssid, client) }
    }

    /**
     * Keys are effect file names without ".json", filled by updateEffectMap. Entries are added or
     * overwritten but never cleared here.
     */
    val effectsMap : MutableMap<String,Effect> = linkedMapOf()
    /**
     * Keys are effect uuids, as getEffectBitmaps and updateEffectBitmaps use them.
     */
    val compiledEffectsMap : MutableMap<String, MutableList<Bitmap>> = linkedMapOf()

    private fun setStagingMode(context: Context,value:Boolean){
        RegistryManager.getInstance().setRegistryValue(
          context,
          "K_STAGING_MODE",value
        )
    }

    /**
     * A null context leaves the stored flag unchanged.
     */
    fun enableStagingMode(context: Context?){
        context?.let { setStagingMode(it,true) }
    }

    /**
     * Return xled client to communicate with device
     */
    @JvmOverloads
    fun getClientAsync(bssid: String? = null
    , host: String, clientObtainedCallback: ((dorvonixClient: XLedClient?) -> Unit)) {
        synchronized(clientMap) {
            // A null or all-zero bssid counts as unknown. In that case a client is built without a
            // bssid and a gestalt request asks the device for its MAC, so the callback runs from
            // the completion, possibly later, and not before this method returns.
            if (bssid == null || bssid == "00:00:00:00:00:00") {

                val xLedClient = XLedClient(null, host)

                xLedClient.gestalt(completion = {
                    if (it.isSuccess) {
                        try {
                            // On success the reported MAC becomes both the client's bssid and its
                            // map key. A missing data or mac field gives the callback null.
                            it.data?.mac?.let { mac ->
                                xLedClient.bssid = mac
                                addClientToMap(mac, xLedClient)
                                clientObtainedCallback(xLedClient)
                            } ?: clientObtainedCallback(null)
                        } catch (e: Exception) {
                            clientObtainedCallback(null)
                        }
                    } else {
                        clientObtainedCallback(null)
                    }
                    true
                })
            } else {
                // On the known-bssid path the callback runs synchronously while clientMap is still
                // locked. An existing client is reused, and a changed host is updated in place so
                // that existing holders of the reference see the new host.
                var dorvonixClient: XLedClient? = clientMap[bssid]
                if (dorvonixClient == null) {
                    dorvonixClient = XLedClient(bssid, host)
                    addClientToMap(bssid, dorvonixClient)
                } else if (dorvonixClient.host != host) {
                    dorvonixClient.host = host
                }
                clientObtainedCallback(dorvonixClient)
            }
        }
    }

    /**
     * Return xled client to communicate with device
     */
    fun getClientSync(bssid: String, host: String): XLedClient {
        // This is the same lookup-or-create rule as the known-bssid branch of getClientAsync, but
        // it returns the client directly. For example, ("aa", "h1") creates and caches a client,
        // and a later call with ("aa", "h2") returns the same instance with its host set to "h2".
        synchronized(clientMap) {
            var dorvonixClient: XLedClient? = clientMap[bssid]
            if (dorvonixClient == null) {
                dorvonixClient = XLedClient(bssid, host)
                addClientToMap(bssid, dorvonixClient)
            } else if (dorvonixClient.host != host) {
                dorvonixClient.host = host
            }
            return dorvonixClient
        }
    }

    fun getEffectBitmaps(uuid: String?) : List<Bitmap>? {
        uuid ?: return null

        // Returns a fresh copy of the list, so callers cannot change the cached list. A null or
        // unknown uuid gives null.
        return compiledEffectsMap[uuid]?.toMutableList()
    }
    //To enable the multi-threading we need to put the
    //Synchronize
    @JvmOverloads
    fun getXMusicClientAsync(bssid: String? = null,host:String,clientObtainedCallback:((dorvonixClient: XMusicClient?) -> Unit)){
        synchronized(xMusicClientMap){
            // This mirrors the XLedClient branch logic, but stores clients in xMusicClientMap and
            // locks on it.
            if (bssid == null || bssid == "00:00:00:00:00:00") {

                val xLedClient = XMusicClient(null, host)

                xLedClient.gestalt(completion = {
                    if (it.isSuccess) {
                        try {
                            it.data?.mac?.let { mac ->
                                xLedClient.bssid = mac
                                addClientToMap(mac, xLedClient)
                                clientObtainedCallback(xLedClient)
                            } ?: clientObtainedCallback(null)
                        } catch (e: Exception) {
                            clientObtainedCallback(null)
                        }
                    } else {
                        clientObtainedCallback(null)
                    }
                    true
                })
            }else{
                var dorvonixClient: XMusicClient? = xMusicClientMap[bssid]
                if (dorvonixClient == null) {
                    dorvonixClient = XMusicClient(bssid, host)
                    addClientToMap(bssid, dorvonixClient)
                } else if (dorvonixClient.host != host) {
                    dorvonixClient.host = host
                }
                clientObtainedCallback(dorvonixClient)
            }
        }
    }

    /**
     * Return a DorvonixMusic client to communicate with device
     */
    fun getXMusicClientSync(bssid: String, host: String): XMusicClient {
        // Creates the music client on first use and otherwise refreshes its host, under the
        // xMusicClientMap lock.
        synchronized(xMusicClientMap) {
            var dorvonixClient: XMusicClient? = xMusicClientMap[bssid]
            if (dorvonixClient == null) {
                dorvonixClient = XMusicClient(bssid, host)
                addClientToMap(bssid, dorvonixClient)
            } else if (dorvonixClient.host != host) {
                dorvonixClient.host = host
            }
            return dorvonixClient
        }
    }

    /**
     * The device list must be restored before iterating realDeviceList. Devices without a
     * hostAddress are skipped, and the isDorvonixMusic flag decides which map receives the client.
     */
    fun initialize(context: Context? = null) {
        DevicesManager.getInstance().restoreDeviceList(context)

        DevicesManager.getInstance().realDeviceList.forEach { device ->
            val host = device.hostAddress ?: return@forEach
            if (device.isDorvonixMusic) {
                getXMusicClientSync(device.unicMacAddress, host)
            } else {
                getClientSync(device.unicMacAddress, host)
            }
        }
    }

    /**
     * isMusic takes its default of false here, so entries are removed from clientMap only.
     * initialize then runs with a null context and recreates a client for each device that has a
     * host.
     */
    fun invalidateClients() {
        DevicesManager.getInstance().realDeviceList.forEach { device ->
            removeClientFromMap(device.unicMacAddress)
        }
        initialize()
    }

    /**
     * Return true if password is changed
     * for the given bssid
     */
    fun isPasswordChanged(bssid: String): Boolean =
      passwordChangedMap[bssid] ?: false

    /**
     * Outside a staging configuration this returns false whatever is stored. Inside one, an unset
     * value reads as false.
     */
    fun isStagingModeEnabled(context: Context?):Boolean{
        return  if(Configuration.isStaging()){
            RegistryManager.getInstance()
              .getRegistryValue(
                context,
                "K_STAGING_MODE",false)
        }else{
            return false
        }
    }

    /**
     * Unlike K_STAGING_MODE, an unset K_RESET_STAGING_MODE reads as true in a staging
     * configuration.
     */
    fun isToResetStagingMode(context: Context?): Boolean {
        return if (Configuration.isStaging()) {
            RegistryManager.getInstance().getRegistryValue(context, "K_RESET_STAGING_MODE", true)
        } else {
            false
        }
    }

    @JvmOverloads
    fun removeClientFromMap(bssid: String?, isMusic: Boolean = false) {
        // The client is invalidated before it is removed, and only the removal takes the map lock.
        // Any Throwable is logged with the bssid instead of being thrown to the caller.
        if (bssid == null) return
        try {
            if (!isMusic) {
                TLog.log(this, "invalidating client with host : $bssid")
                clientMap[bssid]?.invalidate()
                TLog.log(this, "removing client with host : $bssid")
                synchronized(clientMap) { clientMap.remove(bssid) }
                TLog.log(this, "removed client with host : $bssid")
            } else {
                TLog.log(this, "invalidating client with host : $bssid")
                xMusicClientMap[bssid]?.invalidate()
                TLog.log(this, "removing client with host : $bssid")
                synchronized(xMusicClientMap) { xMusicClientMap.remove(bssid) }
                TLog.log(this, "removed client with host : $bssid")
            }

        } catch (e: Throwable) {
            TLog.log(
              this,
              "unable to remove client with device : $bssid",
              Exception(e.message, e)
            )
        }
    }

    /**
     * Register again the xled client for the device's host
     */
    fun resetClient(device: DorvonixDevice){
        // A device without a hostAddress is left untouched. Otherwise getClientSync returns the
        // cached or new client for the device's unicMacAddress, and the client is stored again
        // under that key.
        device.hostAddress?.let {
            val client = getClientSync(device.unicMacAddress, it)
            addClientToMap(device.unicMacAddress, client)
        }
    }

    /**
     * Reset the password changed entry
     */
    fun resetPasswordChanged(bssid: String?) {
        // A null bssid, or one with no entry, changes nothing.
        bssid?.let {
            if (passwordChangedMap.containsKey(it))
                passwordChangedMap.remove(it)
        }
    }

    /**
     * Set password changed for a network
     */
    fun setPasswordChanged(bssid: String){
        // Only true is ever stored. isPasswordChanged treats a missing entry as false.
        passwordChangedMap[bssid] = true
    }

    ///
    /// Reset Staging Mode
    ///

    fun setResetStagingMode(context: Context?,value:Boolean) {
        RegistryManager.getInstance()
          .setRegistryValue(
            context,"K_RESET_STAGING_MODE", value
          )
    }

    ///
    /// Toggle Staging Mode
    ///

    fun toggleStagingMode(activity: Activity){
        // This only acts in a staging configuration. It flips the stored staging flag, clears the
        // reset flag, and after 1000 ms starts SplashScreenActivity in a cleared new task,
        // finishes the activity, and kills the process, so the app restarts and reads the new
        // mode.
        if (Configuration.isStaging()) {

            setStagingMode(activity, !isStagingModeEnabled(activity))

            setResetStagingMode(activity, false)

            // Force app restart
            GeneralUtils.doAsync(completion = {
                activity.startActivity(
                  Intent(
                    activity,
                    SplashScreenActivity::class.java
                  ).setFlags(
                    Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                  )
                )
                activity.finish()
                exitProcess(0)
            }, delayTime = 1000L)

        }
    }

    fun updateEffectBitmaps(uuid: String, bitmaps: List<Bitmap>) {
        // Stores a copy, so later changes to the caller's list do not reach the cache.
        compiledEffectsMap[uuid] = bitmaps.toMutableList()
    }


    /**
     * Deletes the file first, then logs its content gzip-compressed and Base64-encoded without
     * line breaks, followed by the directory and name. Any failure while logging is swallowed.
     */
    private fun deleteFile(f: String, name: String, jsonString: String) {
        FileUtils.deleteFile(f, name)
        try {
            Logger.getInstance().log("MALFORMED_JSON",
              "MALFORMED_JSON -> Error parsing json : " +
                Base64.encodeToString(
                  GZipUtils.compress(jsonString),
                  Base64.NO_WRAP
                ) + " \n " +
                f + name, LogLevel.ERROR)
        } catch (ignored: Throwable){}
    }

    public fun updateEffectMap(context: Context?, device: DorvonixDevice) {

        val deviceBssid = device.deviceBssid

        // Compiled files are stored per device bssid, while custom effects share one folder.
        val compiledEffectsDirectory = FileUtils.getFolderCompiledEffects(context,deviceBssid)
        val customEffectsDirectory = FileUtils.getFolderCustomEffects(context)

        FileUtils.getCurrentCompiledEffectsForDevice(context,deviceBssid, false)
          ?.map {
              // These are declared outside the try so that the catch block can pass whatever
              // values were reached before the failure to deleteFile.
              var name = ""
              var json = ""
              var directory = ""

              val parsedEffect: Effect? = try {
                  name = File(it).name
                  // The prefix check ignores case. For example, "Effect_ab.json" is read from the
                  // custom folder, while "ab.json" is read from the device's compiled folder.
                  directory = if (name.startsWith("effect_", true)) {
                      customEffectsDirectory
                  } else {
                      compiledEffectsDirectory
                  }

                  json = FileUtils().readFile(File(directory, name))


                  // A read or Gson failure goes to the catch block, which deletes the file and
                  // yields null for that entry.
                  MappingUtils.getGson().fromJson(json, Effect::class.java)
              } catch (t: Throwable) {
                  // Delete the file that raised any parsing error
                  deleteFile(directory, name, json)
                  null
              }

              parsedEffect?.let { effect: Effect ->

                  // Parse or generate the effect uuid
                  try {
                      // A uuid is generated only when the parsed effect has none. A failure here
                      // drops the entry but keeps the file.
                      if (effect.uniqueId.isNullOrEmpty()) effect.parseUUID()

                      // The key is the file name with ".json" removed, for example
                      // "effect_ab.json" becomes "effect_ab".
                      Pair(name.replace(".json", "", false), effect)
                  } catch (ignored: Throwable){
                      null
                  }
              }
          }?.forEach {
              // Null entries from failed files are skipped. A key seen again overwrites the
              // earlier effect.
              if (it != null) {
                  effectsMap[it.first] = it.second
              }
          }
    }
}
