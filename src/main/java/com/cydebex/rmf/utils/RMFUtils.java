package com.cydebex.rmf.utils;

import android.content.Context;

import com.cydebex.rmf.logger.RMFLogger;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Helpers shared by the rmf layer: asset JSON loading, JSON to map copy, null test and zipping of
 * the log folder.
 */
public class RMFUtils {

    private RMFUtils() {
    }

    /**
     * Reads an asset file as one JSON object. Returns null when the asset is missing or is not a
     * JSON object.
     */
    public static JSONObject loadJSONFromAsset(Context context, String fileName) {
        try {
            InputStream is = context.getAssets().open(fileName);
            try {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                int read;
                while ((read = is.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                }
                return new JSONObject(out.toString("UTF-8"));
            } finally {
                is.close();
            }
        } catch (IOException | JSONException e) {
            RMFLogger.getInstance().error("Asset " + fileName + " not loaded : " + e);
            return null;
        }
    }

    /**
     * Copies the top-level members of a JSON object into a map, each value as its string form.
     */
    public static Map<String, String> jsonToMap(JSONObject json) throws JSONException {
        Map<String, String> map = new HashMap<String, String>();
        Iterator<String> keys = json.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            map.put(key, json.get(key).toString());
        }
        return map;
    }

    /**
     * True when the object is null.
     */
    public static boolean checkNullable(Object object) {
        return object == null;
    }

    /**
     * Zips the files under srcDir (sub folders included, paths relative to srcDir) into zipPath.
     * Returns false when anything fails.
     */
    public static boolean zipFileAtPath(String srcDir, String zipPath) {
        File source = new File(srcDir);
        try {
            ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zipPath));
            try {
                zipFolder(out, source, source.getPath().length() + 1);
            } finally {
                out.close();
            }
            return true;
        } catch (IOException e) {
            RMFLogger.getInstance().error("Zip of " + srcDir + " failed : " + e);
            return false;
        }
    }

    private static void zipFolder(ZipOutputStream out, File folder, int basePathLength) throws IOException {
        File[] files = folder.listFiles();
        if (files == null) {
            return;
        }
        byte[] buffer = new byte[4096];
        for (File file : files) {
            if (file.isDirectory()) {
                zipFolder(out, file, basePathLength);
            } else {
                out.putNextEntry(new ZipEntry(file.getPath().substring(basePathLength)));
                FileInputStream in = new FileInputStream(file);
                try {
                    int read;
                    while ((read = in.read(buffer)) != -1) {
                        out.write(buffer, 0, read);
                    }
                } finally {
                    in.close();
                }
                out.closeEntry();
            }
        }
    }
}
