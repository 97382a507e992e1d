/*
 * Wraps two private Android SharedPreferences files, a main one and a Wifi one, behind one shared
 * instance. Each typed read, write and removal picks its file from a SharedPrefsType: Normal
 * selects the main file and any other value selects the Wifi file. The overloads without a type
 * always use the main file. Every operation synchronizes on one lock object, and every write is
 * committed synchronously. Most methods skip their work when the context is null, and key removal
 * works either by exact key or by substring match over all stored keys.
 */
package com.dorvonix.core.manager;

import android.content.Context;
import android.content.SharedPreferences;

import com.dorvonix.extension.MappingUtils;
import com.dorvonix.model.DorvonixDevice;

import java.util.Iterator;
import java.util.Map;

public class RegistryManager {

    /**
     * Key names shared with callers; an entry must be read back with the typed get overload that
     * matches the set overload that wrote it.
     */
    public static final String K_SSID_PASSWORDS = "K_SSID_PASSWORDS_V2";
    public static final String K_SSID_LAST_SSID = "K_SSID_LAST_SSID_V2";
    public static final String K_SSID_LAST_PWD = "K_SSID_LAST_PWD_V2";
    public static final String K_SSID_LAST_LIST = "K_SSID_LAST_LIST";
    public static final String K_PERMISSION = "K_PERMISSION";
    public static final String K_REQUEST_PERMISSION = "K_REQUEST_PERMISSION";
    public static final String K_STAGING_MODE = "K_STAGING_MODE";
    public static final String K_RESET_STAGING_MODE = "K_RESET_STAGING_MODE";
    public static final String K_FORCE_UPDATE = "K_FORCE_UPDATE";
    public static final String K_CURRENT_VERSION = "K_CURRENT_VERSION";
    public static final String K_PREVIOUS_VERSION = "K_PREVIOUS_VERSION";
    public static final String K_FORCE_RECOMPILE = "K_FORCE_RECOMPILE";
    public static final String K_RECOMPILE_PREVIEW = "K_RECOMPILE_PREVIEW";
    public static final String K_FORCE_RECOMPILE_PREVIEW = "K_FORCE_RECOMPILE_PREVIEW";
    public static final String K_DEVICES_DISCOVERED = "K_DEVICES_DISCOVERED_V2";
    public static final String K_FIRST_TIME = "K_FIRST_TIME_V2";
    public static final String K_LAST_WIFI_NETWORK = "K_LAST_WIFI_NETWORK_V2";
    public static final String K_TIMER_ON = "K_TIMER_ON_V2";
    public static final String K_TIMER_OFF = "K_TIMER_OFF_V2";
    public static final String K_DEVICE_CALIBRATED = "K_DEVICE_CALIBRATED";
    public static final String K_TIP_APPLY = "K_TIP_APPLY";
    public static final String K_TIP_EDIT  = "K_TIP_EDIT";
    /**
     * Name of the main preferences file, used for SharedPrefsType.Normal and always by containsKey
     * and removeDeviceKeys.
     */
    private static final String KEY_SHARED_PREFS = "KEY_DORVONIX_V2";
    /**
     * Key returned by both static device-key getters.
     */
    private static final String KEY_ALL_DEVICES_DISCOVERED = "K_DEVICES_DISCOVERED_V2_ALL_V2";
    /**
     * Name of the second preferences file, chosen whenever the type passed is not Normal.
     */
    private static final String KEY_SHARED_PREFS_WIFI = "KEY_DORVONIX_WIFI_V2";
    private static RegistryManager instance = null;
    /**
     * Monitor that every reading or writing method synchronizes on, so only one preference
     * operation at a time runs through this class.
     */
    private final Boolean lock = false;

    /**
     * Creates the instance on the first call and returns that same one afterwards.
     */
    public static RegistryManager getInstance() {
        if (instance == null)
            instance = new RegistryManager();
        return instance;
    }

    /**
     * Ignores the context and returns the same key as getKeyAllDevicesDiscovered.
     */
    public static String getKeyDevicesDiscovered(Context context) {
        return getKeyAllDevicesDiscovered();
    }

    /**
     * Empties both files; each commit finishes writing before the next one starts.
     */
    public void clearPrefs(Context context) {
        synchronized (lock) {
            context.getSharedPreferences(KEY_SHARED_PREFS, Context.MODE_PRIVATE).edit().clear().commit();
            context.getSharedPreferences(KEY_SHARED_PREFS_WIFI, Context.MODE_PRIVATE).edit().clear().commit();
        }
    }

    /**
     * Checks only the main file; a null context gives false rather than an exception.
     */
    public boolean containsKey(Context context, String key) {
        synchronized (lock) {
            boolean contains = false;
            if (context != null) {
                contains = context.getSharedPreferences(KEY_SHARED_PREFS, Context.MODE_PRIVATE).contains(key);
            }

            return contains;
        }
    }

    /**
     * Reads from the main file, giving an empty string when the key is absent or the context is
     * null.
     */
    public String getRegistryValue(Context context, String key) {
        return getRegistryValue(context, key, SharedPrefsType.Normal);
    }

    /**
     * Removes every key in the main file that contains the given text as a case-sensitive
     * substring, so "abc" removes both "abc" and "dev_abc_1". All removals go into one editor.
     */
    public void removeDeviceKeys(Context context, String key) {
        synchronized (lock) {
            SharedPreferences prefs = context.getSharedPreferences(KEY_SHARED_PREFS, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = prefs.edit();
            Map<String, ?> map = prefs.getAll();

            Iterator<String> it = map.keySet().iterator();
            while (it.hasNext()) {
                String keyFound = it.next();

                if (keyFound.contains(key)) {
                    editor.remove(keyFound);
                }
            }
            // Applies all queued removals in a single synchronous write.
            editor.commit();
        }
    }

    /**
     * Runs the matching removal on both files; the nested calls take the same lock again, which
     * Java monitors allow because they are reentrant.
     */
    public void removeKey(Context context, String key) {
        synchronized (lock) {
            if (context != null) {
                removeKey(context, key, SharedPrefsType.Normal);
                removeKey(context, key, SharedPrefsType.Wifi);
            }
        }
    }

    public void removeRegistryValue(Context context, String key) {
        removeRegistryValue(context, key, SharedPrefsType.Normal);
    }

    public void setRegistryValue(Context context, String key, DorvonixDevice device) {
        setRegistryValue(context, key, device, SharedPrefsType.Normal);
    }

    /**
     * A null context returns an empty string before any file is opened.
     */
    public String getRegistryValue(Context context, String key, SharedPrefsType prefs) {
        synchronized (lock) {
            String defValue = "";

            if (context == null) {
                return defValue;
            }
            String sharedKey = KEY_SHARED_PREFS;
            // Any value other than Normal, including null, selects the Wifi file.
            if (prefs != SharedPrefsType.Normal) {
                sharedKey = KEY_SHARED_PREFS_WIFI;
            }

            SharedPreferences registry = context.getSharedPreferences(sharedKey, Context.MODE_PRIVATE);
            return (registry.getString(key, defValue));
        }
    }

    /**
     * Edits only when the exact key exists, so an absent key causes no write.
     */
    public void removeRegistryValue(Context context, String key, SharedPrefsType prefs) {
        synchronized (lock) {
            if (context != null) {
                String sharedKey = KEY_SHARED_PREFS;
                if (prefs != SharedPrefsType.Normal) {
                    sharedKey = KEY_SHARED_PREFS_WIFI;
                }

                SharedPreferences registry = context.getSharedPreferences(sharedKey, Context.MODE_PRIVATE);

                if (registry.contains(key)) {
                    SharedPreferences.Editor editor = registry.edit();
                    editor.remove(key);
                    editor.commit();
                }
            }
        }
    }

    /**
     * Stores the device as the JSON string from MappingUtils.toJson, so it must be read back
     * through a string get overload.
     */
    public void setRegistryValue(Context context, String key, DorvonixDevice device, SharedPrefsType prefs) {
        synchronized (lock) {
            if (context != null) {
                String sharedKey = KEY_SHARED_PREFS;
                if (prefs != SharedPrefsType.Normal) {
                    sharedKey = KEY_SHARED_PREFS_WIFI;
                }

                SharedPreferences registry = context.getSharedPreferences(sharedKey, Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = registry.edit();
                editor.putString(key, MappingUtils.toJson(device));
                editor.commit();
            }
        }
    }

    /**
     * Removes each key that equals the given one ignoring case or contains it case-sensitively.
     * For "abc", the keys "ABC" and "xabcy" go but "ABCd" stays. Unlike the two-argument overload,
     * this one does not test the context, so the context must not be null.
     */
    public void removeKey(Context context, String key, SharedPrefsType prefs) {
        synchronized (lock) {
            String sharedKey = KEY_SHARED_PREFS;
            if (prefs != SharedPrefsType.Normal) {
                sharedKey = KEY_SHARED_PREFS_WIFI;
            }

            SharedPreferences sharedPrefs = context.getSharedPreferences(sharedKey, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPrefs.edit();
            Map<String, ?> map = sharedPrefs.getAll();

            Iterator<String> it = map.keySet().iterator();
            while (it.hasNext()) {
                String keyFound = it.next();

                if (keyFound.equalsIgnoreCase(key) || keyFound.contains(key)) {
                    editor.remove(keyFound);
                }
            }
            editor.commit();
        }
    }

    /**
     * String read from the main file with a caller-chosen default.
     */
    public String getRegistryValue(Context context, String key, String defValue) {
        return getRegistryValue(context, key, defValue, SharedPrefsType.Normal);
    }

    /**
     * Returns defValue when the context is null or the key is missing.
     */
    public String getRegistryValue(Context context, String key, String defValue, SharedPrefsType prefs) {
        synchronized (lock) {
            if (context == null) {
                return defValue;
            }
            String sharedKey = KEY_SHARED_PREFS;
            if (prefs != SharedPrefsType.Normal) {
                sharedKey = KEY_SHARED_PREFS_WIFI;
            }

            SharedPreferences registry = context.getSharedPreferences(sharedKey, Context.MODE_PRIVATE);
            return (registry.getString(key, defValue));
        }
    }

    public void setRegistryValue(Context context, String key, String value) {
        setRegistryValue(context, key, value, SharedPrefsType.Normal);
    }

    public void setRegistryValue(Context context, String key, String value, SharedPrefsType prefs) {
        synchronized (lock) {
            if (context != null) {
                String sharedKey = KEY_SHARED_PREFS;
                if (prefs != SharedPrefsType.Normal) {
                    sharedKey = KEY_SHARED_PREFS_WIFI;
                }

                SharedPreferences registry = context.getSharedPreferences(sharedKey, Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = registry.edit();
                editor.putString(key, value);
                editor.commit();
            }
        }
    }

    /**
     * Integer read from the main file.
     */
    public int getRegistryValue(Context context, String key, int defValue) {
        return getRegistryValue(context, key, defValue, SharedPrefsType.Normal);
    }

    /**
     * SharedPreferences throws ClassCastException if the key holds a value of another type, such
     * as one written by a string overload.
     */
    public int getRegistryValue(Context context, String key, int defValue, SharedPrefsType prefs) {
        synchronized (lock) {
            if (context == null) {
                return defValue;
            }
            String sharedKey = KEY_SHARED_PREFS;
            if (prefs != SharedPrefsType.Normal) {
                sharedKey = KEY_SHARED_PREFS_WIFI;
            }

            SharedPreferences registry = context.getSharedPreferences(sharedKey, Context.MODE_PRIVATE);
            return (registry.getInt(key, defValue));
        }
    }

    /**
     * Integer write to the main file.
     */
    public void setRegistryValue(Context context, String key, int value) {
        setRegistryValue(context, key, value, SharedPrefsType.Normal);
    }

    /**
     * Stores the value with putInt and commits it before returning.
     */
    public void setRegistryValue(Context context, String key, int value, SharedPrefsType prefs) {
        synchronized (lock) {
            if (context != null) {
                String sharedKey = KEY_SHARED_PREFS;
                if (prefs != SharedPrefsType.Normal) {
                    sharedKey = KEY_SHARED_PREFS_WIFI;
                }

                SharedPreferences registry = context.getSharedPreferences(sharedKey, Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = registry.edit();
                editor.putInt(key, value);
                editor.commit();
            }
        }
    }

    /**
     * Boolean read from the main file.
     */
    public boolean getRegistryValue(Context context, String key, boolean defValue) {
        return getRegistryValue(context, key, defValue, SharedPrefsType.Normal);
    }

    /**
     * As with the integer read, a key stored as another type makes getBoolean throw
     * ClassCastException.
     */
    public boolean getRegistryValue(Context context, String key, boolean defValue, SharedPrefsType prefs) {
        synchronized (lock) {
            if (context == null) {
                return defValue;
            }
            String sharedKey = KEY_SHARED_PREFS;
            if (prefs != SharedPrefsType.Normal) {
                sharedKey = KEY_SHARED_PREFS_WIFI;
            }

            SharedPreferences registry = context.getSharedPreferences(sharedKey, Context.MODE_PRIVATE);
            return (registry.getBoolean(key, defValue));
        }
    }

    /**
     * Boolean write to the main file.
     */
    public void setRegistryValue(Context context, String key, boolean value) {
        setRegistryValue(context, key, value, SharedPrefsType.Normal);
    }

    /**
     * Stores the value with putBoolean and commits it before returning.
     */
    public void setRegistryValue(Context context, String key, boolean value, SharedPrefsType prefs) {
        synchronized (lock) {
            if (context != null) {
                String sharedKey = KEY_SHARED_PREFS;
                if (prefs != SharedPrefsType.Normal) {
                    sharedKey = KEY_SHARED_PREFS_WIFI;
                }

                SharedPreferences registry = context.getSharedPreferences(sharedKey, Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = registry.edit();
                editor.putBoolean(key, value);
                editor.commit();
            }
        }
    }

    public static String getKeyAllDevicesDiscovered() {
        return KEY_ALL_DEVICES_DISCOVERED;
    }

    /**
     * Selects the preferences file: Normal for the main file, Wifi for the second.
     */
    public enum SharedPrefsType {
        Normal(),
        Wifi()
    }
}
