// Stand-in for the zxing Android scanner's CaptureActivity (camera; not served): stores the MAC
// read from the text the run gives it (as CaptureActivity2) and posts the "mac scan" event.
package com.google.zxing.client.android;

import android.app.Activity;
import android.os.Bundle;

import com.lorralix.easythings.Dao.MacDao;
import com.lorralix.easythings.events.MacScanEvent;

import org.greenrobot.eventbus.EventBus;

import java.util.Locale;

public class CaptureActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String mac = CaptureActivity2.scanText(getIntent());
        // MACs are matched on their last 8 characters, so shorter text is no MAC.
        if (mac == null || mac.trim().length() < 8) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        mac = mac.trim().toUpperCase(Locale.ROOT);
        MacDao macDao = new MacDao(this);
        // Stored once: none kept yet ends in the same 8 characters.
        if (macDao.queryByMacLike(mac).isEmpty()) {
            macDao.insert(mac);
        }
        EventBus.getDefault().post(new MacScanEvent(MacScanEvent.MAC_SCAN));
        setResult(RESULT_OK);
        finish();
    }
}
