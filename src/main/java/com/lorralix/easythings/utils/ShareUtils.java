package com.lorralix.easythings.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import androidx.core.content.FileProvider;

import java.io.File;

public class ShareUtils {

    /**
     * Offers the file to other apps through the system share chooser. From API 24 (N) on the file
     * goes out as a content uri of the app's FileProvider (authority as in RoomAddFragmentNew).
     */
    public static void shareFile(Context context, File file) {
        Uri uri;
        Intent intent = new Intent(Intent.ACTION_SEND);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(context, "com.lorralix.easyhome_ble_pro", file);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(file);
        }
        intent.setType("application/json");
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        context.startActivity(Intent.createChooser(intent, file.getName()));
    }
}
