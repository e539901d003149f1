package cn.bingoogolapple.qrcode.zbar;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;

import cn.bingoogolapple.qrcode.core.QRCodeView;
import cn.bingoogolapple.qrcode.zxing.QRCodeDecoder;

import java.util.EnumMap;
import java.util.Map;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

/**
 * Stand-in for BGA zbar's ZBarView (no registry serves it, and its zbar decoder is a native
 * library). The camera is a device: this view decodes what it is handed through zxing instead.
 * Camera preview frames arrive through {@link #processData} as the library's QRCodeView delivers
 * them; {@link #decodeQRCode(Bitmap)} takes a whole image and reports its text to the delegate,
 * as a preview frame holding that image would.
 */
public class ZBarView extends QRCodeView {

    public ZBarView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public ZBarView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
    }

    /**
     * Decodes the luminance (Y) plane of a camera preview frame; null when it holds no QR code.
     */
    @Override
    public String processData(byte[] data, int width, int height, boolean isRetry) {
        try {
            PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, width, height,
                    0, 0, width, height, false);
            Result result = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(source)),
                    QRCodeDecoder.HINTS);
            return result.getText();
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Decodes the image (also as a code that fills it, without a quiet zone, as QRCodeEncoder
     * draws one) and hands a found text to the delegate's onScanQRCodeSuccess.
     */
    public String decodeQRCode(Bitmap bitmap) {
        String text = QRCodeDecoder.syncDecodeQRCode(bitmap);
        if (text == null) {
            int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
            bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
            Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
            hints.putAll(QRCodeDecoder.HINTS);
            hints.put(DecodeHintType.PURE_BARCODE, Boolean.TRUE);
            try {
                text = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                        new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels))), hints).getText();
            } catch (Exception e) {
                text = null;
            }
        }
        if (text != null && mDelegate != null) {
            mDelegate.onScanQRCodeSuccess(text);
        }
        return text;
    }
}
