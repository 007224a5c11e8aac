// Stand-in for the camera part of the zxing scanning code (com.mining.app.zxing.camera): there is
// no camera. A test puts the picture the camera sees with showFrame; while the camera is open and
// a decoder waits for frames, each picture shown goes to that decoder.
package com.mining.app.zxing.camera;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.SurfaceHolder;

import com.mining.app.zxing.decoding.CaptureHandler;

import java.io.IOException;

/** The one camera and its preview. */
public final class CameraManager {

    private static CameraManager cameraManager;

    private boolean open;
    private CaptureHandler previewHandler;

    private CameraManager() {
    }

    public static void init(Context context) {
        if (cameraManager == null) {
            cameraManager = new CameraManager();
        }
    }

    public static CameraManager get() {
        return cameraManager;
    }

    public void openCamera(SurfaceHolder holder) throws IOException {
        // Only sets a flag: the holder is ignored and nothing is thrown, unlike zxing's, which
        // opens the camera onto it.
        open = true;
    }

    public void closeCamera() {
        open = false;
    }

    /** Sends the following frames to the handler, or stops sending them when it is null. */
    public void setPreviewHandler(CaptureHandler handler) {
        previewHandler = handler;
    }

    /** Puts a picture in front of the camera (a test's hand). */
    public void showFrame(Bitmap frame) {
        if (open && previewHandler != null) {
            previewHandler.decode(frame);
        }
    }
}
