/*
 * QR scanner view built on the android.hardware.Camera API. onStart opens the camera and turns
 * scanning on. The preview starts once both the camera and the surface exist, whichever comes
 * last, because surfaceCreated retries startSpotAndShowRect while scanning is wanted. Frames are
 * decoded until the first hit, which stops scanning, hides the frame and passes the text to the
 * deleget; startSpotAndShowRect resumes scanning. onStop and onDestroy release the camera, and
 * scanningImage decodes a picture file through the same decode helper.
 */
package com.bravobex.commontools.setting;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Camera;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import com.bravobex.R;
import com.bravobex.album.video.BaseView;
import com.bravobex.commontools.setting.constract.WifiSettingDeleget;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.LuminanceSource;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import java.io.FileInputStream;
import java.io.IOException;
import java.util.EnumMap;
import java.util.Map;

/**
 * 扫描设备二维码：摄像头预览的每一帧交给 ZXing 识别，识别到后交给 WifiQRDeleget.QRCodeSuccess；
 * 也可识别相册中的图片（scanningImage）。
 */
public class WifiQRCodeView extends BaseView implements SurfaceHolder.Callback, Camera.PreviewCallback {
    /**
     * Shared by every decode, live or from a file; TRY_HARDER makes ZXing search more thoroughly
     * at the cost of time per frame.
     */
    private static final Map<DecodeHintType, Object> HINTS = new EnumMap<>(DecodeHintType.class);

    static {
        HINTS.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
    }

    private SurfaceView surfaceView;
    private View imgBack;
    private View txtAlbum;
    private View imgLight;
    private View viewRect;
    private WifiSettingDeleget.WifiQRDeleget deleget;
    private Camera camera;
    /**
     * True between surfaceCreated and surfaceDestroyed; the preview cannot be attached while it is
     * false.
     */
    private boolean surfaceReady;
    /**
     * Set by startSpotAndShowRect, cleared by a hit or by onStop, and checked on every frame, so
     * frames that arrive after a hit are ignored.
     */
    private boolean spotting;
    /**
     * Tracks the torch state and is reset on release, so the first toggle after the camera is
     * reopened turns the torch on.
     */
    private boolean lightOn;

    public WifiQRCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDeleget(WifiSettingDeleget.WifiQRDeleget deleget) {
        this.deleget = deleget;
    }

    @Override
    protected void setInflate() {
        view = LayoutInflater.from(context).inflate(R.layout.mm_wifi_qr_code_view, this);
    }

    @Override
    protected void initViews() {
        surfaceView = findViewById(R.id.sv_qr_preview);
        imgBack = findViewById(R.id.img_qr_back);
        txtAlbum = findViewById(R.id.txt_qr_album);
        imgLight = findViewById(R.id.img_qr_light);
        viewRect = findViewById(R.id.view_qr_rect);
        surfaceView.getHolder().addCallback(this);
    }

    @Override
    protected void addListener() {
        imgBack.setOnClickListener(this);
        txtAlbum.setOnClickListener(this);
        imgLight.setOnClickListener(this);
    }

    @Override
    public void initData(Object... args) {
    }

    /**
     * 打开摄像头开始扫描（需要相机权限）
     */
    public void onStart() {
        // Reuses an open camera, so a second onStart does not open it again.
        if (camera == null) {
            try {
                // Opens the first back-facing camera. If it throws, or there is none, camera stays
                // null and scanning never starts, though the frame is still shown.
                camera = Camera.open();
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
        }
        startSpotAndShowRect();
    }

    /**
     * 继续识别预览画面并显示扫描框
     */
    public void startSpotAndShowRect() {
        // The frame and flag are set even when the preview cannot start yet, so surfaceCreated can
        // finish the start later.
        viewRect.setVisibility(VISIBLE);
        spotting = true;
        if (camera == null || !surfaceReady) {
            return;
        }
        try {
            camera.setPreviewDisplay(surfaceView.getHolder());
        } catch (IOException e) {
            e.printStackTrace();
        }
        // The callback is set before startPreview, so the first frame already reaches
        // onPreviewFrame.
        camera.setPreviewCallback(this);
        camera.startPreview();
    }

    public void onStop() {
        // Cleared so a later surfaceCreated does not treat scanning as wanted.
        spotting = false;
        releaseCamera();
    }

    public void onDestroy() {
        releaseCamera();
    }

    private void releaseCamera() {
        if (camera != null) {
            // The callback is removed before stopPreview and release, so no frame is delivered for
            // a released camera.
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            // Nulled so the next onStart opens a fresh camera and switchLight does nothing in the
            // meantime.
            camera = null;
            lightOn = false;
        }
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        if (!spotting || data == null) {
            return;
        }
        // Relies on the default NV21 preview format, whose first width × height bytes are
        // luminance, which is what PlanarYUVLuminanceSource reads. A 640 × 480 preview uses the
        // first 307200 bytes, whole and unmirrored.
        Camera.Size size = camera.getParameters().getPreviewSize();
        Result result = decode(new PlanarYUVLuminanceSource(data, size.width, size.height, 0, 0, size.width, size.height, false));
        // With no deleget set, a hit is ignored and scanning goes on.
        if (result != null && deleget != null) {
            spotting = false;
            viewRect.setVisibility(INVISIBLE);
            deleget.QRCodeSuccess(result.getText());
        }
    }

    /**
     * 识别图片文件中的二维码，没有时为 null
     */
    public Result scanningImage(String path) {
        // A null or empty path, an unreadable file and a file that is not an image all return
        // null, the same as an image without a code.
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        Bitmap bitmap;
        try (FileInputStream in = new FileInputStream(path)) {
            bitmap = BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            return null;
        }
        if (bitmap == null) {
            return null;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // Holds the whole image as ARGB ints; for example, 4000 × 3000 needs 12,000,000 ints,
        // about 48 MB, on top of the bitmap.
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        return decode(new RGBLuminanceSource(width, height, pixels));
    }

    private static Result decode(LuminanceSource source) {
        try {
            // A new reader is made on each call; not-found, checksum and format failures are all
            // ReaderExceptions and become null.
            return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(source)), HINTS);
        } catch (ReaderException e) {
            return null;
        }
    }

    private void switchLight() {
        if (camera == null) {
            return;
        }
        Camera.Parameters parameters = camera.getParameters();
        // The tracked state flips before it is applied, so the first tap turns the torch on.
        lightOn = !lightOn;
        parameters.setFlashMode(lightOn ? Camera.Parameters.FLASH_MODE_TORCH : Camera.Parameters.FLASH_MODE_OFF);
        camera.setParameters(parameters);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // If onStart ran before the surface existed, scanning is already wanted and the preview
        // starts here.
        surfaceReady = true;
        if (spotting) {
            startSpotAndShowRect();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        surfaceReady = false;
        if (camera != null) {
            // Only the preview stops; the camera stays open until onStop or onDestroy, and a new
            // surface restarts the preview.
            camera.stopPreview();
        }
    }

    @Override
    protected void onClickListener(View v) {
        if (deleget == null) {
            return;
        }
        if (v.getId() == R.id.img_qr_back) {
            deleget.onClickBack();
        } else if (v.getId() == R.id.txt_qr_album) {
            deleget.onClickAlbum();
        } else if (v.getId() == R.id.img_qr_light) {
            switchLight();
            // The torch is toggled here first, and the deleget is told afterwards.
            deleget.onClickLight();
        }
    }
}
