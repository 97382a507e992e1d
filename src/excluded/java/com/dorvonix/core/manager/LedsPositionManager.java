/*
 * Reads and clears stored LED layout data in RegistryManager through one shared instance. Values
 * for each device are stored under a fixed prefix followed by the uid, so reading needs the uid,
 * while clearing works by prefix alone.
 */
package com.dorvonix.core.manager;

import android.content.Context;

public class LedsPositionManager {

    private static final String K_CUSTOM_LED_POSITION = "K_CUSTOM_LED_POSITION";
    private static final String K_CUSTOM_LED_POSITION_WAS_MAPPED ="K_CUSTOM_LED_POSITION_WAS_MAPPED";
    private static final String K_CUSTOM_LED_POSITION_WAS_SYNTHESIZED = "K_CUSTOM_LED_POSITION_WAS_SYNTHESIZED";
    private static final String K_MAPPED = "K_MAPPED";

    private static LedsPositionManager ledsPositionManager;

    /**
     * Lazy creation with no locking. The class keeps no per-instance state, so any instance
     * behaves the same.
     */
    public static LedsPositionManager getInstance() {
        if (ledsPositionManager == null) {
            ledsPositionManager = new LedsPositionManager();
        }
        return ledsPositionManager;
    }




    /**
     * removeKey also removes every key that contains the given one, so the values read below,
     * stored under the key with the uid appended, are removed too.
     */
    public void clearLayoutKeys(Context context) {
        RegistryManager.getInstance().removeKey(context, K_CUSTOM_LED_POSITION);
        RegistryManager.getInstance().removeKey(context, K_CUSTOM_LED_POSITION_WAS_MAPPED);
        RegistryManager.getInstance().removeKey(context, K_CUSTOM_LED_POSITION_WAS_SYNTHESIZED);
        RegistryManager.getInstance().removeKey(context, K_MAPPED);
    }

    public boolean getIsMapped(Context context, String default_uid) {
        // The key is the prefix followed by the uid; for uid "A1" it is
        // K_CUSTOM_LED_POSITION_WAS_MAPPED + "A1". Returns false when nothing is stored.
        return RegistryManager.getInstance().getRegistryValue(context, K_CUSTOM_LED_POSITION_WAS_MAPPED + default_uid, false);
    }


    public String getLayout(Context context, String default_uid) {
        // Reads the layout stored under K_CUSTOM_LED_POSITION followed by the uid, with no default
        // passed.
        return RegistryManager.getInstance().getRegistryValue(context, K_CUSTOM_LED_POSITION + default_uid);
    }

}
