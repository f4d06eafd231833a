// Stand-in for the BGA QR scanner (the camera is a device, not served): a spot reads the image named by the stub.qrimage setting.
package cn.bingoogolapple.qrcode.core;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * The scanner view. There is no camera: a spot, once the "camera" is started, reads the image file
 * named by the system property stub.qrimage (a path) and decodes it. The text goes to
 * onScanQRCodeSuccess on the main thread; when the property is unset, the file unreadable or no
 * code is found, onScanQRCodeOpenCameraError is called instead.
 */
public abstract class QRCodeView extends RelativeLayout {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Paint rectPaint = new Paint();
    private Delegate delegate;
    private boolean cameraOpen;
    private boolean showRect;

    private final Runnable spot = new Runnable() {
        @Override
        public void run() {
            if (delegate == null) {
                return;
            }
            String path = System.getProperty("stub.qrimage");
            Bitmap bitmap = path == null ? null : BitmapFactory.decodeFile(path);
            String result = bitmap == null ? null : processBitmapData(bitmap);
            if (result == null) {
                delegate.onScanQRCodeOpenCameraError();
            } else {
                delegate.onScanQRCodeSuccess(result);
            }
        }
    };

    public interface Delegate {
        void onScanQRCodeSuccess(String result);

        void onCameraAmbientBrightnessChanged(boolean isDark);

        void onScanQRCodeOpenCameraError();
    }

    public QRCodeView(Context context) {
        this(context, null);
    }

    public QRCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        rectPaint.setStyle(Paint.Style.STROKE);
        rectPaint.setColor(Color.WHITE);
        rectPaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
    }

    /**
     * The decoded text of the image, or null when it holds no code.
     */
    protected abstract String processBitmapData(Bitmap bitmap);

    public void setDelegate(Delegate delegate) {
        this.delegate = delegate;
    }

    public void startCamera() {
        cameraOpen = true;
    }

    public void stopCamera() {
        cameraOpen = false;
        showRect = false;
        handler.removeCallbacks(spot);
        invalidate();
    }

    /**
     * Shows the scan box and spots once, after the current message.
     */
    public void startSpotAndShowRect() {
        showRect = true;
        invalidate();
        if (cameraOpen) {
            handler.removeCallbacks(spot);
            handler.post(spot);
        }
    }

    public void onDestroy() {
        stopCamera();
        delegate = null;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (showRect) {
            float side = Math.min(getWidth(), getHeight()) * 0.6f;
            float left = (getWidth() - side) / 2;
            float top = (getHeight() - side) / 2;
            canvas.drawRect(left, top, left + side, top + side, rectPaint);
        }
    }
}
