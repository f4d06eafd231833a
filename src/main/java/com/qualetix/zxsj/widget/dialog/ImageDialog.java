/*
 * Shows an image from a URL in a borderless dialog that sits at the bottom of the screen at full
 * width. showImage inflates the layout and starts the load through GlideUtils with a placeholder
 * drawable. It then wires the tap handling, hands the layout to setView and calls show, whose
 * override resizes the window. A tap on the image dismisses the dialog, and a confirmed single tap
 * also posts a ZoomBuS event on the default EventBus.
 */
package com.qualetix.zxsj.widget.dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.qualetix.zxsj.utils.GlideUtils;
import com.qualetix.zxsj.utils.ZoomBuS;
import com.qualetix.zxsj.zxsj.R;

import org.greenrobot.eventbus.EventBus;

public class ImageDialog extends AlertDialog {
    /**
     * Only this constructor applies the imagedialog style and the fullscreen window flag; the
     * other two constructors leave the theme and flags to the caller.
     */
    public ImageDialog(@NonNull Context context) {
        super(context, R.style.imagedialog);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams
                .FLAG_FULLSCREEN);
    }

    public ImageDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    public ImageDialog(@NonNull Context context, boolean cancelable, @Nullable OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    public void show() {
        // The window attributes are changed after super.show(): gravity BOTTOM, MATCH_PARENT width
        // and WRAP_CONTENT height. The decor view padding is cleared so the content reaches the
        // screen edges.
        super.show();
        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        attributes.gravity = Gravity.BOTTOM;
        attributes.width = ViewGroup.LayoutParams.MATCH_PARENT;
        attributes.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        getWindow().getDecorView().setPadding(0,0,0,0);
        getWindow().setAttributes(attributes);
    }
    /**
     * Created inside showImage and read by the touch listener, so touches are only routed to it
     * after showImage has run.
     */
    private GestureDetector mGestureDetector;
    private ImageView iamgeDialogImage;

    @SuppressLint("ClickableViewAccessibility")
    public void showImage(Context context, String url) {
        // Each call inflates a fresh layout and replaces both the dialog's view and the image
        // field.
        RelativeLayout layout = (RelativeLayout) getLayoutInflater().inflate(R.layout.image_dialog, null);
        iamgeDialogImage = layout.findViewById(R.id.iamgeDialogImage);
        Log.e("url", "url" + url);
        // R.drawable.headpportrait is passed to GlideUtils together with the URL and the target
        // view.
        GlideUtils.load(context, url, iamgeDialogImage, R.drawable.headpportrait);
        iamgeDialogImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // When the detector reports an event as handled, returning true keeps the view's own click
        // handling from seeing it; otherwise the event falls through to the click listener above.
        iamgeDialogImage.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (mGestureDetector.onTouchEvent(event)) {
                    return true;
                }
                return false;
            }
        });
        // Assigned after the touch listener is attached but before show(), so it exists before any
        // touch can reach that listener.
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                // Dismisses first and then posts a ZoomBuS carrying the text 退出图片 on the default
                // EventBus, so subscribers hear of it after the dialog is gone.
                dismiss();
                EventBus.getDefault().post(new ZoomBuS("退出图片"));
                return super.onSingleTapConfirmed(e);
            }
        });
        // setView has to come before show(); show() then applies the bottom, full-width layout
        // from the override above.
        setView(layout);
        show();
    }
    private Matrix matrix = new Matrix();
    private Matrix savedMatrix = new Matrix();
    /** 不做任何处理 */
    private static final int NONE = 0;//初始状态
    /** 拖动图片 */
    private static final int DRAG = 1;//拖动
    /** 放大图片 */
    private static final int ZOOM = 2;//缩放
    private int mode = NONE;
    private PointF startPoint = new PointF();
    private PointF midPoint = new PointF();
    private float oriDis = 1f;

}
