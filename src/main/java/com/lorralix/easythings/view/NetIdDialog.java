/*
 * A dialog that shows a network id as text and as a QR code, with a copy button. onCreate sets the
 * window layout. onStart binds the views with ButterKnife and rebuilds the QR bitmap from the id
 * each time the dialog starts. The copy click reaches onViewClicked through
 * NetIdDialog_ViewBinding; it puts the id on the clipboard, shows a toast and closes the dialog.
 */
package com.lorralix.easythings.view;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;
import com.lorralix.easyhome.ble.R;

import java.util.EnumMap;
import java.util.Map;

public class NetIdDialog extends Dialog {

    @BindView(R.id.qrCode)
    ImageView qrCode;
    @BindView(R.id.netId)
    TextView  netId;
    @BindView(R.id.copy)
    TextView  copy;
    /**
     * The single id string used for the label, the QR contents and the clipboard.
     */
    String    gateawyId;
    Context   mContext;

    public NetIdDialog(Context context, String netId) {
        super(context, R.style.time);
        mContext = context;
        this.gateawyId = netId;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must run before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_netid);
        setCanceledOnTouchOutside(true);
        Window window = this.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.CENTER;
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        // A transparent window background, so only the layout's own background shows across the
        // full width.
        window.setBackgroundDrawable(new ColorDrawable(0));
        window.setAttributes(lp);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // setContentView in onCreate has already created the views, so binding can find them here.
        ButterKnife.bind(this);
        netId.setText(gateawyId);
        createQRcode();
    }

    /**
     * Encodes the id into a 240dp square BitMatrix and copies it into an ARGB bitmap, black for
     * set modules and white for the rest.
     */
    private void createQRcode() {

        Bitmap QRcode = null;
        String encoding = getEncoding(gateawyId);
        Map<EncodeHintType, Object> hints = null;
        // Error correction M and a one-module margin are set only when getEncoding finds a
        // character above 0xFF; otherwise null hints leave ZXing's defaults.
        if (encoding != null) {
            hints = new EnumMap<>(EncodeHintType.class);
            hints.put(EncodeHintType.CHARACTER_SET, encoding);
            hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.M);
            hints.put(EncodeHintType.MARGIN, 1);
        }
        BitMatrix result = null;
        try {
            result = new MultiFormatWriter().encode(gateawyId, BarcodeFormat.QR_CODE,
                    ConvertUtils.dp2px(240), ConvertUtils.dp2px(240),
                    hints);
        } catch (WriterException e) {
            e.printStackTrace();
        }
        int width = result.getWidth();
        int height = result.getHeight();
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            // Row-major indexing. With width 480, pixel (3, 2) goes to index 2*480+3 = 963.
            int offset = y * width;
            for (int x = 0; x < width; x++) {
                pixels[offset + x] = result.get(x, y) ? Color.BLACK : Color.WHITE;
            }
        }
        QRcode = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        QRcode.setPixels(pixels, 0, width, 0, 0, width, height);
        qrCode.setImageBitmap(QRcode);
    }


    /**
     * Returns "UTF-8" at the first character above 0xFF, which is outside ISO-8859-1. Otherwise,
     * including for an empty string, it returns null.
     */
    private String getEncoding(CharSequence contents) {
        String encoding = null;
        for (int i = 0; i < contents.length(); ++i) {
            if (contents.charAt(i) > 0xFF) {
                return "UTF-8";
            }
        }
        return encoding;
    }

    @OnClick(R.id.copy)
    public void onViewClicked() {
        copy(gateawyId);
    }

    /**
     * Any exception is caught and false returned, with no toast and no dismiss; onViewClicked
     * ignores the result.
     */
    private boolean copy(String gatyway) {
        try {
            ClipboardManager clipboard = (ClipboardManager) mContext.getSystemService
                    (Context.CLIPBOARD_SERVICE);
            ClipData clip = ClipData.newPlainText("Label", gatyway);
            clipboard.setPrimaryClip(clip);
            ToastUtils.showShort(R.string.copy_success);
            dismiss();
            return true;
        } catch (Exception localException) {
            return false;
        }
    }
}
