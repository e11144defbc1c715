package com.lorralix.telinkblemeshlib;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A firmware image in the app's assets, named ota/&lt;device type&gt;_&lt;version&gt;.bin
 * (e.g. ota/1_V1.1.bin for lights). The image starts with its version in ASCII.
 */
public class MeshOtaFile {

    private static final Pattern NUMBER = Pattern.compile("\\d+");

    private final int deviceType;
    private final String version;
    private final String assetPath;

    MeshOtaFile(int deviceType, String version, String assetPath) {
        this.deviceType = deviceType;
        this.version = version;
        this.assetPath = assetPath;
    }

    /**
     * The file for an asset name such as "1_V1.1.bin", or null when the name does not follow
     * the scheme.
     */
    static MeshOtaFile fromAssetName(String dir, String name) {
        int sep = name.indexOf('_');
        if (sep <= 0 || !name.endsWith(".bin") || sep + 1 >= name.length() - 4) {
            return null;
        }
        try {
            int type = Integer.parseInt(name.substring(0, sep));
            return new MeshOtaFile(type, name.substring(sep + 1, name.length() - 4), dir + "/" + name);
        } catch (NumberFormatException e) {
            return null;
        }
    }

    int getDeviceType() {
        return deviceType;
    }

    String getVersion() {
        return version;
    }

    /**
     * True when this file's version is newer than the given one. Example: "V1.1" is newer than
     * "V1.0" and "V0.1", "V1.10" newer than "V1.9".
     */
    public boolean isNeedUpdate(String version) {
        return compareVersion(this.version, version) > 0;
    }

    /**
     * Compares the numbers in two version texts from left to right; a text without numbers is
     * the oldest.
     */
    static int compareVersion(String a, String b) {
        List<Integer> na = numbers(a);
        List<Integer> nb = numbers(b);
        for (int i = 0; i < Math.max(na.size(), nb.size()); i++) {
            int x = i < na.size() ? na.get(i) : 0;
            int y = i < nb.size() ? nb.get(i) : 0;
            if (x != y) {
                return Integer.compare(x, y);
            }
        }
        return Integer.compare(na.size() > 0 ? 1 : 0, nb.size() > 0 ? 1 : 0);
    }

    private static List<Integer> numbers(String version) {
        List<Integer> list = new ArrayList<>();
        if (version != null) {
            Matcher m = NUMBER.matcher(version);
            while (m.find()) {
                list.add(Integer.parseInt(m.group()));
            }
        }
        return list;
    }

    /**
     * The image bytes, or null when the asset cannot be read.
     */
    byte[] readData(Context context) {
        try (InputStream in = context.getAssets().open(assetPath)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[1024];
            int n;
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            return out.toByteArray();
        } catch (IOException e) {
            return null;
        }
    }
}
