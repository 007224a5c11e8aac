// Stand-in for the decoding part of the zxing scanning code (com.mining.app.zxing.decoding): takes
// the camera's frames and decodes them with zxing core on the main thread. The first code found
// goes to the fragment's handleDecode with its frame, and scanning stops there.
package com.mining.app.zxing.decoding;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.mining.app.zxing.camera.CameraManager;
import com.quadatra.getfun.publish.PublishHighScanFragment;

import java.util.EnumMap;
import java.util.Map;
import java.util.Vector;

/** Decodes camera frames for a scanning fragment until one holds a code. */
public final class CaptureHandler extends Handler {

    private static final int DECODE = 1;

    private final PublishHighScanFragment fragment;
    private final MultiFormatReader reader = new MultiFormatReader();

    /** Null formats or character set leave zxing's defaults. */
    public CaptureHandler(PublishHighScanFragment fragment, Vector<BarcodeFormat> decodeFormats,
                          String characterSet) {
        super(Looper.getMainLooper());
        this.fragment = fragment;
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        if (decodeFormats != null) {
            hints.put(DecodeHintType.POSSIBLE_FORMATS, decodeFormats);
        }
        if (characterSet != null) {
            hints.put(DecodeHintType.CHARACTER_SET, characterSet);
        }
        reader.setHints(hints);
        CameraManager.get().setPreviewHandler(this);
    }

    /** Queues a camera frame for decoding. */
    public void decode(Bitmap frame) {
        obtainMessage(DECODE, frame).sendToTarget();
    }

    /**
     * Decodes on the main thread, unlike zxing's capture handler, which hands frames to a separate
     * decode thread.
     */
    @Override
    public void handleMessage(Message message) {
        if (message.what != DECODE) {
            return;
        }
        Bitmap frame = (Bitmap) message.obj;
        int width = frame.getWidth();
        int height = frame.getHeight();
        int[] pixels = new int[width * height];
        frame.getPixels(pixels, 0, width, 0, 0, width, height);
        // Reads RGB pixels from a Bitmap, whereas zxing's capture code decodes the camera's YUV
        // preview bytes.
        BinaryBitmap image = new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(width, height, pixels)));
        Result result;
        try {
            result = reader.decodeWithState(image);
        } catch (NotFoundException e) {
            return;
        } finally {
            reader.reset();
        }
        quit();
        fragment.handleDecode(result, frame);
    }

    /** Stops taking frames and drops the queued ones. */
    public void quit() {
        CameraManager.get().setPreviewHandler(null);
        removeMessages(DECODE);
    }
}
