/*
 * Builds and manages effect folders under the app's internal files directory. Compiled effects get
 * one folder per device, named from the BSSID with colons turned into underscores, plus a "join_"
 * form for grouped devices. Precompiled, custom, downloaded, native and preview files get their
 * own folders, and most getters create their folder when it is missing.
 * getCurrentCompiledEffectsForDevice lists a device's compiled files and appends matching custom
 * files, filtering them by hidden names and JSON content. The instance read methods return "" or
 * null instead of throwing, and the deletion helpers remove folders depth-first.
 */
package com.dorvonix.util;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.dorvonix.core.Constants;
import com.dorvonix.core.manager.device.DeviceManager;
import com.dorvonix.extension.MappingUtils;
import com.dorvonix.model.EffectsGallery;
import com.dorvonix.model.DorvonixDevice;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class FileUtils {

    /**
     * Returns null when there is no context or the BSSID is empty, and an empty list when the
     * folder can't be listed. The entries are bare file names, not paths. Resolving the folder
     * also creates it and consults the current device from DeviceManager.
     */
    public static List<String> currentCompiledEffectList(Context context, String deviceBSSID) {
        if (context == null || TextUtils.isEmpty(deviceBSSID)) {
            return null;
        }
        final String compiledFolder = getFolderCompiledEffects(context, deviceBSSID);
        final List<String> filenames = new ArrayList<>();
        File folderFiles = new File(compiledFolder);
        String[] files = folderFiles.list();
        if (files != null) {
            List<String> fileList = Arrays.asList(files);
            // Sorting uses natural String order, so "fx10" comes before "fx2".
            Collections.sort(fileList);
            filenames.addAll(fileList);
        }
        return filenames;
    }

    /**
     * Unlike the compiled list, these names are not sorted and keep whatever order File.list
     * returns.
     */
    public static ArrayList<String> currentPrecompiledEffectList(Context context) {
        final String filePrecompiled = getFolderPrecompiledEffects(context);

        ArrayList<String> filenames = new ArrayList<>();

        File folderFiles = new File(filePrecompiled);

        String[] files = folderFiles.list();
        if (files != null) {
            filenames.addAll(Arrays.asList(files));
        }

        return filenames;
    }

    /**
     * Passes isJoin false and an empty group id. The five-argument folder lookup still picks the
     * "join_" folder when dorvonixDevice is a group whose BSSID matches.
     */
    public static void deleteDeviceDirectory(final Context context, final String BSSID, final DorvonixDevice dorvonixDevice) {
        deleteDeviceDirectory(context, BSSID, false, "", dorvonixDevice);
    }

    /**
     * Deletes depth-first, because a directory that still holds files cannot be removed. Only the
     * top directory's delete result is returned, so a child that fails to delete shows up as
     * false. A path that does not exist returns false. An existing plain file also returns false
     * and is not deleted, because listFiles gives null for it.
     */
    public static boolean deleteDirectory(File directory) {
        if (!directory.exists()) return directory.delete();

        File[] files = directory.listFiles();
        if (files == null) return false;
        for (File file : files) {
            if (file.isDirectory()) {
                deleteDirectory(file);
            }
            // The recursive call has usually removed the subdirectory already. This check deletes
            // plain files and retries a subdirectory that survived.
            if (file.exists()) {
                file.delete();
            }
        }

        return directory.delete();
    }

    /**
     * Best effort: the delete result and any error are discarded.
     */
    public static void deleteFile(String path, String fileName) {
        try {
            File file = new File(path, fileName);
            file.delete();
        } catch (Throwable ignored) {
        }
    }

    /**
     * Defaults to inspecting each file's JSON, so unparsable and 3D-only compiled files are
     * dropped.
     */
    public static ArrayList<String> getCurrentCompiledEffectsForDevice(Context context, String deviceBSSID) {
        return getCurrentCompiledEffectsForDevice(context, deviceBSSID, Boolean.TRUE);
    }

    /**
     * The root is forced to end in "/" before the folder name is appended. The folder is created
     * if missing, although the mkdirs result is ignored. The other simple folder getters below
     * follow this same pattern.
     */
    public static String getFolderCompiledEffects(final Context context) {
        if (context == null) {
            return null;
        }
        final File appFolder = context.getFilesDir();
        String folderName = EffectsUtils.getCompiledEffectsFolder();
        String root = appFolder.getAbsolutePath();
        if (!root.endsWith("/")) {
            root = root.concat("/");
        }
        File folder = new File(root + folderName);
        if (!folder.exists()) {
            folder.mkdirs();
        }
        return root + folderName;
    }

    /**
     * Only computes the path: it creates nothing and ignores the current device, unlike
     * getFolderCompiledEffects. For "AA:BB:CC" joined to group "7" it gives
     * "<files>/join_AA_BB_CC_7/", with a trailing slash.
     */
    public static String getFolderCompiledEffectsPath(
            final Context context,
            final String BSSID,
            final boolean isJoin,
            final String joinGroupId) {
        if (context == null) {
            return null;
        }
        final File appFolder = context.getFilesDir();
        String strippedBSSID = BSSID.replaceAll(":", "_");
        String folderName;
        if (isJoin) {
            folderName = "join_" + strippedBSSID + "_" + joinGroupId;
        } else {
            folderName = strippedBSSID;
        }
        folderName += "/";
        String root = appFolder.getAbsolutePath();
        if (!root.endsWith("/")) {
            root = root.concat("/");
        }
        return root + folderName;
    }

    public static String getFolderCustomEffects(final Context context) {
        if (context == null) {
            return null;
        }
        final File appFolder = context.getFilesDir();
        String folderName = EffectsUtils.getCustomFolderEffects();
        String root = appFolder.getAbsolutePath();
        if (!root.endsWith("/")) {
            root = root.concat("/");
        }
        File folder = new File(root + folderName);
        if (!folder.exists()) {
            folder.mkdirs();
        }
        return root + folderName;
    }

    public static String getFolderDownloadedEffects(final Context context) {
        if (context == null) {
            return null;
        }
        final File appFolder = context.getFilesDir();
        String folderName = EffectsUtils.getDownloadedFolderEffects();
        String root = appFolder.getAbsolutePath();
        if (!root.endsWith("/")) {
            root = root.concat("/");
        }
        File folder = new File(root + folderName);
        if (!folder.exists()) {
            folder.mkdirs();
        }
        return root + folderName;
    }

    public static String getFolderDownloadedPreview(final Context context) {
        if (context == null) {
            return null;
        }
        final File appFolder = context.getFilesDir();
        String folderName = EffectsUtils.getDownloadedFolderPreview();
        String root = appFolder.getAbsolutePath();
        if (!root.endsWith("/")) {
            root = root.concat("/");
        }
        File folder = new File(root + folderName);
        if (!folder.exists()) {
            folder.mkdirs();
        }
        return root + folderName;
    }

    public static String getFolderNativeEffects(final Context context) {
        if (context == null) {
            return null;
        }
        final File appFolder = context.getFilesDir();
        String folderName = EffectsUtils.getNativeEffectsFolder();
        String root = appFolder.getAbsolutePath();
        if (!root.endsWith("/")) {
            root = root.concat("/");
        }
        File folder = new File(root + folderName);
        if (!folder.exists()) {
            folder.mkdirs();
        }
        return root + folderName;
    }

    public static String getFolderPrecompiledEffects(final Context context) {
        if (context == null) {
            return null;
        }
        final File appFolder = context.getFilesDir();
        String folderName = EffectsUtils.getPrecompiledFolderEffects();
        String root = appFolder.getAbsolutePath();
        if (!root.endsWith("/")) {
            root = root.concat("/");
        }
        File folder = new File(root + folderName);
        if (!folder.exists()) {
            folder.mkdirs();
        }
        return root + folderName;
    }

    /**
     * The BSSID is appended as given, colons included. Unlike the compiled folders, it is not
     * converted to underscores.
     */
    public static String getFolderPreviewEffects(final Context context, final String deviceBSSID) {
        if (context == null) {
            return null;
        }
        final File appFolder = context.getFilesDir();
        String folderName = EffectsUtils.getGridPreviewFolder() + deviceBSSID;
        String root = appFolder.getAbsolutePath();
        if (!root.endsWith("/")) {
            root = root.concat("/");
        }
        File folder = new File(root + folderName);
        if (!folder.exists()) {
            folder.mkdirs();
        }
        return root + folderName;
    }

    /**
     * Returns the bare files directory with no trailing slash and creates nothing.
     */
    public static String getRootFolder(final Context context) {
        if (context == null) {
            return null;
        }
        return context.getFilesDir().getAbsolutePath();
    }

    /**
     * Gives the same name the compiled-folder builders produce, but without the root or the
     * trailing slash.
     */
    private static String getStripFolderName(DorvonixDevice dorvonixDevice) {
        String strippedBSSID = dorvonixDevice.getDeviceBssid().replaceAll(":", "_");
        return dorvonixDevice.isGroup() ? "join_" + strippedBSSID + "_" + dorvonixDevice.getGroupId() : strippedBSSID;
    }

    /**
     * False when there is no context, the BSSID is empty, or the device folder holds no entries.
     */
    public static Boolean hasCompiledEffects(Context context, String deviceBSSID) {
        final List<String> effects = FileUtils.currentCompiledEffectList(context, deviceBSSID);
        return effects != null && !effects.isEmpty();
    }

    /**
     * The effect's file is only checked for null. What is actually tested is whether a file named
     * extra exists in the device's compiled folder, and that folder is chosen using the current
     * device from DeviceManager.
     */
    public static boolean isFileAlreadyCompiled(EffectsGallery effect, DorvonixDevice dorvonixDevice, Context context, String extra) {
        boolean isPresent = false;
        if (effect.getFile() == null || dorvonixDevice == null) {
            return false;
        } else {
            final File file = new File(getFolderCompiledEffects(context, dorvonixDevice.getDeviceBssid()), extra);
            isPresent = file.exists();
        }
        return isPresent;
    }

    /**
     * Takes an instance because the read methods are not static. A missing file reads as "" in
     * readFile, so it counts as not present.
     */
    public static boolean isPrecompiledEffectPresent(FileUtils fileUtils, Context context, String precompiledEffectFileExtra) {
        String fileContent = fileUtils.readFileFromRootFolder(context, EffectsUtils.getPrecompiledEffect(precompiledEffectFileExtra));
        return !TextUtils.isEmpty(fileContent);
    }

    /**
     * Uses commons-io with the platform default charset. Any failure is logged and "" is returned,
     * so a missing file and an empty one look the same. The lock is on this instance only, and
     * callers in this file create a new instance for each read.
     */
    public synchronized String readFile(File targetFile) {
        try {
            return org.apache.commons.io.FileUtils.readFileToString(targetFile, Charset.defaultCharset());
        } catch (Throwable e) {
            TLog.log(null, "readFileFromAssets()" + e.getMessage());
        }
        return "";
    }

    /**
     * Copies the asset in 16 KB chunks into memory. Any failure, including a missing asset,
     * returns null.
     */
    @Nullable
    public synchronized byte[] readFileBinaryFromAssets(Context context, String fileName) {
        try {
            BufferedInputStream is = new BufferedInputStream(context.getAssets().open(fileName));
            byte[] buffer = new byte[16384];
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            int bytesRead = -1;
            while ((bytesRead = is.read(buffer)) != -1) {
                baos.write(buffer, 0, bytesRead);
            }
            is.close();
            return baos.toByteArray();
        } catch (Throwable ignored) {
            return null;
        }
    }

    /**
     * Always decodes as UTF-8, unlike readFile, and returns "" after logging any failure. The
     * finally block closes the reader again when the read failed partway.
     */
    public synchronized String readFileFromAssets(Context context, String filename) {
        String fileStringContent = "";

        BufferedReader in = null;
        try {
            StringBuilder buf = new StringBuilder();
            InputStream is = context.getAssets().open(filename);
            in = new BufferedReader(new InputStreamReader(is, "UTF-8"));

            char[] buffer = new char[16384];
            int bytesRead = -1;
            while ((bytesRead = in.read(buffer)) != -1) {
                buf.append(buffer, 0, bytesRead);
            }
            in.close();
            fileStringContent = buf.toString();
        } catch (Throwable e) {
            TLog.log(null, "readFileFromAssets() [error] filename=" + filename, new Exception(e.getMessage(), e));
        } finally {
            try {
                if (in != null) {
                    in.close();
                }
            } catch (IOException e) {
                TLog.log(null, "readFileFromAssets() error closing" + e.getMessage());
            }
        }
        return fileStringContent;
    }

    /**
     * filenameRelative is resolved against getFilesDir, so it must not start from another root.
     */
    public synchronized String readFileFromRootFolder(Context context, String filenameRelative) {
        final File root = context.getFilesDir();
        final File file = new File(root, filenameRelative);
        return readFile(file);
    }

    /**
     * params[0] is the directory path. The result is true only when the top directory itself was
     * deleted.
     */
    public static class DeleteDirectoryTask extends AsyncTask<String, Integer, Boolean> {
        @Override
        protected Boolean doInBackground(String... params) {
            return FileUtils.deleteDirectory(new File(params[0]));
        }
    }

    public static void deleteDeviceDirectory(final Context context,
                                             final String BSSID,
                                             final boolean isJoin,
                                             final String joinGroupId,
                                             final DorvonixDevice dorvonixDevice) {
        // Resolving the path creates the folder if it was missing. That case then leaves no folder
        // behind, because the deletion below removes it right away.
        final String compiledFolder = FileUtils.getFolderCompiledEffects(context, BSSID, isJoin, joinGroupId, dorvonixDevice);
        if (compiledFolder != null) {
            File file = new File(compiledFolder);
            if (file.exists() && file.isDirectory()) {
                FileUtils.deleteDirectory(file);
            }
        }
    }

    public static ArrayList<String> getCurrentCompiledEffectsForDevice(Context context,
                                                                       String deviceBSSID,
                                                                       Boolean checkCompiledInfo) {
        final ArrayList<String> filenames = new ArrayList<>();
        // This lookup uses the current device from DeviceManager, so a grouped current device
        // whose BSSID matches redirects it to its "join_" folder.
        final String compiledFolder = getFolderCompiledEffects(context, deviceBSSID);
        List<String> fileList = currentCompiledEffectList(context, deviceBSSID);
        // currentCompiledEffectList returns null without a context or a non-empty BSSID, which is
        // treated as no compiled effects.
        if (fileList == null) {
            fileList = Collections.emptyList();
        }
        for (int i = 0; i < fileList.size(); i++) {
            String filePath = fileList.get(i);
            // With checking on, a compiled file is kept only if it parses to a JSON object, is not
            // limited to 3D, and is not hidden. compatibleLayouts ["3d"] is dropped, while
            // ["3d","2d"] or a missing array is kept.
            if(checkCompiledInfo) {
                FileUtils fileUtils = new FileUtils();
                File file = new File(compiledFolder, new File(filePath).getName());
                String fileContent = fileUtils.readFile(file);
                JSONObject jsonFileContent = MappingUtils.toJSONObject(fileContent, true);
                if (jsonFileContent != null) {
                    JSONArray compatibleLayouts = jsonFileContent.optJSONArray("compatibleLayouts");
                    boolean is3Doptimized = compatibleLayouts != null && compatibleLayouts.length() == 1 && compatibleLayouts.optString(0).equals("3d");
                    if (!is3Doptimized) {
                        String effectName = new File(filePath).getName();
                        // Hidden effects are matched by bare file name against
                        // Constants.Effects.HIDDEN_EFFECTS_LIST.
                        if (!Constants.Effects.HIDDEN_EFFECTS_LIST.contains(effectName)) {
                            filenames.add(filePath);
                        }
                    }
                }
            } else {
                String effectName = new File(filePath).getName();
                if (!Constants.Effects.HIDDEN_EFFECTS_LIST.contains(effectName)) {
                    filenames.add(filePath);
                }
            }
        }

        // Custom effects are appended after all compiled ones and sorted only among themselves.
        final String customEffectsFolder = getFolderCustomEffects(context);
        if (customEffectsFolder != null) {
            File customEffectFolderFiles = new File(customEffectsFolder);
            String[] customFilesList = customEffectFolderFiles.list();
            if (customFilesList != null) {
                List<String> customFileList = Arrays.asList(customFilesList);
                Collections.sort(customFileList);
                for (String savedCustomFile : customFileList) {
                    // Splitting "fx_AA:BB_1" on "_" gives ["fx","AA:BB","1"]. A name whose first
                    // part is exactly "customEffect" is skipped. A name with three or more parts
                    // is kept only if its second part matches deviceBSSID ignoring case. A name
                    // with fewer parts is kept for every device.
                    String[] fileNameInfo = savedCustomFile.split("_");
                    if (!fileNameInfo[0].equals("customEffect")) {
                        if (fileNameInfo.length >= 3 && !fileNameInfo[1].equalsIgnoreCase(deviceBSSID)) {
                            continue;
                        }
                        // With checking on, a custom file also needs a non-empty "source" field in
                        // its JSON.
                        if (checkCompiledInfo) {
                            FileUtils fileUtils = new FileUtils();
                            File file = new File(customEffectsFolder, new File(savedCustomFile).getName());
                            String fileContent = fileUtils.readFile(file);
                            JSONObject jsonFileContent = MappingUtils.toJSONObject(fileContent, true);
                            if (jsonFileContent != null && !jsonFileContent.optString("source").isEmpty()) {
                                filenames.add(savedCustomFile);
                            }
                        } else {
                            filenames.add(savedCustomFile);
                        }
                    }
                }
            }
        }
        return filenames;
    }

    /**
     * The folder is picked with the current device from DeviceManager, not with a device passed by
     * the caller.
     */
    public static String getFolderCompiledEffects(final Context context, final String BSSID) {
        return getFolderCompiledEffects(context, BSSID, false, "");
    }

    /**
     * Uses the given device for the group check, and never falls back to the current device.
     */
    public static String getFolderCompiledEffects(final Context context, final String BSSID, DorvonixDevice dorvonixDevice) {
        return getFolderCompiledEffects(context, BSSID, false, "", dorvonixDevice);
    }

    /**
     * Without a context it returns null before DeviceManager is consulted.
     */
    public static String getFolderCompiledEffects(Context context,
                                               final String BSSID,
                                               final boolean isJoin,
                                               final String joinGroupId) {
        if (context != null) {
            return getFolderCompiledEffects(context, BSSID, isJoin, joinGroupId, DeviceManager.getInstance().getDorvonixDevice(context));
        }
        return null;
    }

    /**
     * Returns an absolute path ending in "/" and creates the folder. It returns null when there is
     * no context, the BSSID is empty, or anything throws.
     */
    public static String getFolderCompiledEffects(final Context context,
                                               final String BSSID,
                                               final boolean isJoin,
                                               final String joinGroupId,
                                               DorvonixDevice dorvonixDevice) {
        if (context == null) {
            return null;
        }
        try {
            if (TextUtils.isEmpty(BSSID)) {
                return null;
            }
            final File appFolder = context.getFilesDir();
            String strippedBSSID = BSSID.replaceAll(":", "_");
            String folderName;
            // A grouped device whose BSSID matches, ignoring case, takes priority over isJoin and
            // joinGroupId. For example, BSSID "AA:BB" with group 3 gives "join_AA_BB_3/".
            if (dorvonixDevice != null && dorvonixDevice.isGroup() && dorvonixDevice.getDeviceBssid() != null && dorvonixDevice.getDeviceBssid().equalsIgnoreCase(BSSID)) {
                folderName = "join_" + strippedBSSID + "_" + dorvonixDevice.getGroupId();
            } else if (isJoin) {
                folderName = "join_" + strippedBSSID + "_" + joinGroupId;
            } else {
                folderName = strippedBSSID;
            }

            if (TextUtils.isEmpty(folderName)) {
                return null;
            }

            folderName += "/";
            String root = appFolder.getAbsolutePath();

            if (!root.endsWith("/")) {
                root = root.concat("/");
            }
            File compiledFolder = new File(root + folderName);
            if (!compiledFolder.exists()) {
                compiledFolder.mkdirs();
            }
            return root + folderName;
        } catch (Throwable e) {
            return null;
        }
    }
}
