package com.cydebex.unleashed;

import android.content.Context;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;

import com.cydebex.rmf.logger.RMFLogger;

/**
 * Camera preview of the QR scanner: a surface that shows the camera's picture while it is
 * visible, passing each frame to the preview callback and focusing through the autofocus
 * callback.
 */
public class APCameraPreview extends FrameLayout implements SurfaceHolder.Callback {

    private final SurfaceView surfaceView;
    private final Camera.PreviewCallback previewCallback;
    private final Camera.AutoFocusCallback autoFocusCallback;
    private Camera camera;

    public APCameraPreview(Context context, Camera.PreviewCallback previewCallback,
                           Camera.AutoFocusCallback autoFocusCallback) {
        super(context);
        this.previewCallback = previewCallback;
        this.autoFocusCallback = autoFocusCallback;
        surfaceView = new SurfaceView(context);
        surfaceView.getHolder().addCallback(this);
        addView(surfaceView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * The camera to show; null detaches it.
     */
    public void setCamera(Camera camera) {
        this.camera = camera;
    }

    /**
     * A surface that is already up starts the camera's preview at once; otherwise it starts
     * when the surface is created.
     */
    public void showSurfaceView() {
        if (surfaceView.getVisibility() == View.VISIBLE && surfaceView.getHolder().getSurface() != null
                && surfaceView.getHolder().getSurface().isValid()) {
            startPreview(surfaceView.getHolder());
        }
        surfaceView.setVisibility(View.VISIBLE);
    }

    public void hideSurfaceView() {
        surfaceView.setVisibility(View.GONE);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        startPreview(holder);
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        if (camera == null || holder.getSurface() == null) {
            return;
        }
        try {
            camera.stopPreview();
        } catch (Exception ignored) {
            // no preview was running
        }
        startPreview(holder);
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // The activity stops and releases the camera.
    }

    private void startPreview(SurfaceHolder holder) {
        if (camera == null) {
            return;
        }
        try {
            camera.setDisplayOrientation(90);
            camera.setPreviewDisplay(holder);
            camera.setPreviewCallback(previewCallback);
            camera.startPreview();
            camera.autoFocus(autoFocusCallback);
        } catch (Exception e) {
            RMFLogger.getInstance().error("Camera preview: " + e);
        }
    }
}
