// Stand-in for the zxing Android scanner's CaptureActivity2 (camera; not served): returns the text
// the run gives it (extra "scan_text", else property easythings.scan.text) as the "QRcode" extra.
package com.google.zxing.client.android;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class CaptureActivity2 extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String text = scanText(getIntent());
        if (text != null) {
            setResult(RESULT_OK, new Intent().putExtra("QRcode", text));
        } else {
            setResult(RESULT_CANCELED);
        }
        finish();
    }

    /** The text that stands in for what the camera would read; null when the run gives none. */
    static String scanText(Intent intent) {
        String text = intent == null ? null : intent.getStringExtra("scan_text");
        if (text == null) {
            text = System.getProperty("easythings.scan.text");
        }
        return text == null || text.isEmpty() ? null : text;
    }
}
