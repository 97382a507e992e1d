/*
 * Keeps the user's favourite effects as a JSON array of script paths or names stored under
 * K_FAVORITES through RegistryManager, and exposes the signed-in user's info from the
 * application's data layer. Favourites are matched by the last path component ignoring case, so
 * the same script under different folders counts as one. toggleFavorites checks membership with
 * isFavorites and then adds the raw name or removes every matching entry through setFavorites.
 * Read and parse failures are swallowed, giving empty lists, partial lists or null.
 */
package com.dorvonix.core.manager;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.dorvonix.DorvonixApplication;
import com.dorvonix.architecture.network.bean.user.userme.get.UserMeInformation;
import com.dorvonix.model.EffectsGallery;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class UserManager {

    /**
     * Lazily created shared instance returned by getInstance.
     */
    private static UserManager userManager = null;
    private static final String K_FAVORITES = "K_FAVORITES";

    public static UserManager getInstance() {

        if (userManager == null) {
            userManager = new UserManager();
        }

        return userManager;
    }

    /**
     * Reduces each stored entry to its file name, e.g. "/effects/Fire.js" becomes "Fire.js"; a
     * parse error returns the names read so far.
     */
    private List<String> getFavoritesNames(Context context) {
        List<String> names = new ArrayList<>();
        try {

            String userFav = RegistryManager.getInstance().getRegistryValue(context, K_FAVORITES);
            JSONArray favNames = TextUtils.isEmpty(userFav) ? new JSONArray() : new JSONArray(userFav);
            for (int i = 0; i < favNames.length(); i++) {
                String fav = favNames.getString(i);
                names.add(new File(fav).getName());
            }

        } catch (Exception ignored) {
        }

        return names;
    }

    /**
     * Uses the file's path string when a file is set, else the script name; null input gives null.
     */
    private String getScriptFromEffectsGallery(EffectsGallery effectsGallery) {
        if (effectsGallery == null) return null;
        return effectsGallery.getFile() == null ? effectsGallery.getScriptName() : effectsGallery.getFile().toString();
    }

    /**
     * oldValue true appends name unchanged, without a duplicate check. False rebuilds the array
     * without every entry whose file name matches ignoring case, so removing "a/Fire.js" also
     * drops "FIRE.JS" and "b/fire.js".
     */
    private void setFavorites(Context context, String name, boolean oldValue) {
        try {
            String userFav = RegistryManager.getInstance().getRegistryValue(context, K_FAVORITES);
            JSONArray favNames = TextUtils.isEmpty(userFav) ? new JSONArray() : new JSONArray(userFav);
            if (oldValue) {
                favNames.put(name);
                RegistryManager.getInstance().setRegistryValue(context, K_FAVORITES, favNames.toString());
            } else {
                JSONArray finalList = new JSONArray();
                String fileName = new File(name).getName();
                for (int i = 0; i < favNames.length(); i++) {
                    String fileVar = favNames.optString(i);
                    if (!new File(fileVar).getName().equalsIgnoreCase(fileName)) {
                        finalList.put(fileVar);
                    }
                }
                RegistryManager.getInstance().setRegistryValue(context, K_FAVORITES, finalList.toString());
            }

        } catch (Exception ignored) {
        }
    }


    /**
     * Null when no user info is available or reading its id throws.
     */
    @Nullable
    public Integer getCurrentUserId() {
        Integer userId = null;
        try {
            final UserMeInformation userMeInformation = getCurrentUserInfo();
            if (userMeInformation != null) {
                userId = userMeInformation.getId();
            }
        } catch (Exception ignored) {
        }
        return userId;
    }

    @Nullable
    public UserMeInformation getCurrentUserInfo() {
        try {
            return DorvonixApplication.dataLayerInstance.getCurrentUserInfo();
        } catch (Exception ignored) {
        }
        return null;
    }

    /**
     * Returns the stored entries as written, not reduced to file names.
     */
    public List<String> getFavorites(Context context) {

        List<String> favoritesArray = new ArrayList<>();
        try {
            String userFav = RegistryManager.getInstance().getRegistryValue(context, K_FAVORITES);

            JSONArray favNames = TextUtils.isEmpty(userFav) ? new JSONArray() : new JSONArray(userFav);

            for (int i = 0; i < favNames.length(); i++) {
                favoritesArray.add(favNames.getString(i));
            }


        } catch (Exception ignored) {
        }
        return favoritesArray;
    }

    /**
     * A null or empty script name is never a favourite.
     */
    public boolean isFavorites(Context context, EffectsGallery effectsGallery) {
        String name = getScriptFromEffectsGallery(effectsGallery);
        return !TextUtils.isEmpty(name) && isFavorites(context, name);
    }

    /**
     * This lookup ignores case, as removal in setFavorites does.
     */
    private boolean isFavorites(Context context, String name) {
        // Only the final path component of name is compared.
        if (name == null) return false;
        name = new File(name).getName();
        for (String fav : getFavoritesNames(context)) {
            if (fav.equalsIgnoreCase(name)) return true;
        }
        return false;
    }

    /**
     * Adds the effect when it is not yet a favourite and removes it otherwise.
     */
    public void toggleFavorites(Context context, EffectsGallery effectsGallery) {
        String name = getScriptFromEffectsGallery(effectsGallery);
        setFavorites(context, name, !isFavorites(context, name));
    }

}
