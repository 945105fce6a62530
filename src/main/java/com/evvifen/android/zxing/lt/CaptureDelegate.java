package com.evvifen.android.zxing.lt;

import android.graphics.Bitmap;

import com.google.zxing.Result;

/**
 * Implemented by the activity that hosts a CaptureFragment; it receives the first decoded code
 * on the main thread, with a grey thumbnail of the frame it was read from.
 */
public interface CaptureDelegate {
    void handleDecode(Result result, Bitmap barcode);
}
