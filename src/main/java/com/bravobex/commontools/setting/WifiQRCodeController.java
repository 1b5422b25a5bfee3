/*
 * Activity that reads a camera's Wi-Fi setup code, either from the live scanner in WifiQRCodeView
 * or from an image picked in the gallery. From the code it derives the camera's access-point SSID,
 * password, a random field and a connection type. Location and camera permissions are checked on
 * every onStart, and scanning starts only once they are granted. Gallery images are decoded by the
 * view, taken from a "qrcode" query parameter if there is one, and passed through recode before
 * handleDecode. A valid code leads to WifiResetController or, through ARouter, to the
 * device-module add screen, depending on the "from" extra.
 */
package com.bravobex.commontools.setting;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.appcompat.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.KeyEvent;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.google.zxing.Result;
import com.bravobex.R;
import com.bravobex.commontools.setting.constract.WifiSettingDeleget;
import com.calverex.smart.camera.utils.chaos.MD5Utils;
import com.bravobex.commontools.util.QRCodeScanUtils;
import com.bravobex.commontools.util.StatusBarUtils;
import com.mobile.commonlibrary.common.util.PermissionsUtils;
import com.mobile.commonlibrary.common.util.T;
import com.mobile.commonlibrary.common.widget.dialog.AssAlertDialog;
import com.mobile.opensdk.bean.TDEnumeration;
import com.mobile.opensdk.common.macro.AppMacro;

import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@Route(path = "/minemodule/commontools/setting/WifiQRCodeController")
public class WifiQRCodeController extends AppCompatActivity implements WifiSettingDeleget.WifiQRDeleget
{
    private WifiQRCodeView mQrViewWifi;
    /**
     * Exact length a code must have for handleDecode to accept it; codes of any other length are
     * ignored without feedback.
     */
    private int WIFI_QRCODE_LENGTH = 35;
    /**
     * Request code checked in onRequestPermissionsResult.
     */
    private static final int GET_WIFI_PERMISSION = 10;
    /**
     * Request code for the gallery pick, matched in onActivityResult.
     */
    private static final int REQUEST_CODE = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        StatusBarUtils.with(this).init();
        setContentView(R.layout.activity_wifi_qr_code_controller);
        initView();
    }

    private void initView()
    {
        mQrViewWifi = (WifiQRCodeView) findViewById(R.id.wifi_qr_view);
        mQrViewWifi.setDeleget(this);
    }

    @Override
    protected void onStart()
    {
        super.onStart();
        // Runs on every start, so permissions are checked again before scanning resumes after a
        // return from settings or the gallery.
        applicationAuthority();
    }

    @Override
    protected void onStop()
    {
        super.onStop();
        // Forwards the stop to the view; onStart restarts it once the permission check passes.
        mQrViewWifi.onStop();
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        this.mQrViewWifi.onDestroy();
    }

    private void applicationAuthority()
    {
        int hasCoarseLoctionPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION);
        int hasFineLoctionPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION);
        int hasCAMERAPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA);

        // 0 is PackageManager.PERMISSION_GRANTED, so all three permissions must be granted.
        // Otherwise an explanation dialog appears, and the request is made only if the user taps
        // OK; cancel leaves scanning off.
        if (hasCoarseLoctionPermission == 0 && hasFineLoctionPermission == 0 && hasCAMERAPermission == 0)
        {
            mQrViewWifi.onStart();
        }
        else
        {
            AssAlertDialog.DialogListener dialogListener = new AssAlertDialog.DialogListener()
            {
                @Override
                public void onOk()
                {
                    requestPermission();
                }

                @Override
                public void onCancel()
                {

                }
            };
            AssAlertDialog assAlertDialog = new AssAlertDialog(this, dialogListener, getResources().getString(R.string.new_smart_select_wifi_permission_info));
            assAlertDialog.show();
        }
    }

    /**
     * @detail 请求权限
     */
    private void requestPermission()
    {
        // Asks for the location and camera permission groups. A denial shows a dialog that points
        // to system settings with the location-and-camera text.
        PermissionUtils.permission("LOCATION", "CAMERA").callback(new PermissionUtils.SimpleCallback()
        {
            @Override
            public void onGranted()
            {
                mQrViewWifi.onStart();
            }

            @Override
            public void onDenied()
            {
                // 权限拒绝提示
                showSetPermissionDialog(Manifest.permission.CAMERA);
            }
        }).request();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
    {
        if (requestCode == GET_WIFI_PERMISSION)
        {
            // Expects at least two results for this request code; anything other than both granted
            // leaves the scanner stopped.
            if (grantResults != null && grantResults[0] == 0 && grantResults[1] == 0)
            {
                mQrViewWifi.onStart();
            }
            else
            {
                return;
            }
        }
    }

    /**
     * @param requestCode
     * @param resultCode
     * @param data
     * @detail 相册选图回调
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // Called for every result, including cancelled picks, so live scanning resumes whatever
        // the outcome.
        mQrViewWifi.startSpotAndShowRect();

        if (resultCode == RESULT_OK && requestCode == REQUEST_CODE)
        {
            String[] proj = {MediaStore.Images.Media.DATA};
            // Looks up the file path of the picked image. If the DATA column is null, or the query
            // returns no cursor, QRCodeScanUtils.getPath resolves the URI instead. A cursor with
            // no rows leaves img_path null.
            Cursor cursor = getContentResolver().query(data.getData(), proj, null, null, null);
            String img_path = null;

            if (cursor != null)
            {
                if (cursor.moveToFirst())
                {
                    int columnIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                    img_path = cursor.getString(columnIndex);

                    if (img_path == null)
                    {
                        img_path = QRCodeScanUtils.getPath(getApplicationContext(), data.getData());
                    }
                }

                // The cursor is closed once read, whether or not a row was found.
                cursor.close();
            }
            else
            {

                img_path = QRCodeScanUtils.getPath(getApplicationContext(), data.getData());

            }

            Result rawResult = mQrViewWifi.scanningImage(img_path);

            if (rawResult == null)
            {
                T.showShort(this, getResources().getString(R.string.device_device_qrcode_image_format_error));
            }
            else
            {
                // If the decoded text has a query part, only its "qrcode" parameter is used, so a
                // text ending in "?qrcode=ABC" yields "ABC"; plain text is used whole.
                Uri myUri = Uri.parse(rawResult.toString());
                String query = myUri.getQuery();
                String qrcodeStr = query == null ? rawResult.toString() : myUri.getQueryParameter("qrcode");
                qrcodeStr = recode(qrcodeStr);
                handleDecode(qrcodeStr);
            }
        }
    }

    private String recode(String str)
    {
        if (TextUtils.isEmpty(str))
            return "";

        String formart = "";
        try
        {
            // If every character fits ISO-8859-1, the string's ISO-8859-1 bytes are read again as
            // GB2312; text that does not fit is returned unchanged. Null or empty input gives "",
            // and so does an encoding exception.
            boolean ISO = Charset.forName("ISO-8859-1").newEncoder().canEncode(str);
            if (ISO)
            {
                formart = new String(str.getBytes("ISO-8859-1"), "GB2312");
            }
            else
            {
                formart = str;
            }
        }
        catch (UnsupportedEncodingException e)
        {
            e.printStackTrace();
        }
        return formart;
    }


    public void handleDecode(String result)
    {
        // Only 35-character codes ending in "001" are accepted; anything else returns without
        // navigating. Positions used below are 0-16 for the SSID part, 17-21 for random and 30-31
        // for the connection type.
        if (result.length() == WIFI_QRCODE_LENGTH && result.substring(result.length() - 3).equals("001"))
        {
            String strAPPwd;
            String strAPSSID;
            int connType;

            // "02" at indices 30 and 31 selects the ALI connection type; any other pair selects
            // P2P.
            if (result.substring(0 + 30, 2 + 30).equals("02"))
            {
                connType = TDEnumeration.ConnType.ALI.getValue();
            }
            else
            {
                connType = TDEnumeration.ConnType.P2P.getValue();
            }
            // The SSID is "TAP" plus the first 17 characters, 20 characters in all.
            strAPSSID = "TAP" + result.substring(0, 17);
            // The password is hashed from the SSID reversed character by character; for example,
            // "TAPAB" would become "BAPAT".
            List<Character> temp = new ArrayList<Character>();
            for (int i = 0; i < strAPSSID.length(); i++)
            {
                temp.add(strAPSSID.charAt(i));
            }
            Collections.reverse(temp);
            String inSSID = "";
            for (int j = 0; j < temp.size(); j++)
            {
                inSSID += temp.get(j);
            }
            String md5Code = md5(inSSID);
            // The password is the last 8 characters of the MD5 string in upper case, so a digest
            // ending in "9f3a0c1d" gives "9F3A0C1D". A digest shorter than 8 characters returns
            // without navigating or closing.
            if (md5Code.length() >= 8)
            {
                strAPPwd = md5Code.substring(md5Code.length() - 8).toUpperCase();
                // The value is -1 when the extra is absent, which takes the ARouter branch.
                int from = getIntent().getIntExtra("from", -1);
                // Five characters, indices 17 to 21.
                String random = result.substring(17, 22);
                if (from == AppMacro.SET_WIF_CAMA_FROM_COMMON_TOOLS)
                {
                    Intent intentPassword = new Intent(this, WifiResetController.class);
                    intentPassword.putExtra("strAPPwd", strAPPwd);
                    intentPassword.putExtra("strAPSSID", strAPSSID);
                    intentPassword.putExtra("random", random);
                    intentPassword.putExtra("connType", connType);
                    intentPassword.putExtra("from", AppMacro.SET_WIF_CAMA_FROM_COMMON_TOOLS);
                    this.startActivity(intentPassword);
                }
                else
                {
                    ARouter.getInstance().build("/devicemodule/add/DMWifiIPCAddTypeSelectController").withInt("from", from).withString("strAPPwd", strAPPwd).withString("strAPSSID", strAPSSID).withString("random", random).withInt("connType", connType).navigation();
                }
                // The screen closes only after a successful decode, so a rejected code leaves the
                // scanner open.
                finish();
            }
        }
    }

    @Override
    public void onClickBack()
    {
        finish();
    }

    @Override
    public void onClickAlbum()
    {
        // The gallery opens only after storage permission is granted; the picked image comes back
        // in onActivityResult with REQUEST_CODE.
        requestStoragePremission();
    }

    @Override
    public void onClickLight()
    {

    }

    @Override
    public void QRCodeSuccess(String result)
    {
        // Live scanner results go straight to handleDecode, without the query unwrapping and
        // recode applied to gallery images.
        handleDecode(result);
    }

    private String md5(String value)
    {
        return MD5Utils.str2md5(value);
    }

    /**
     * @param keyCode
     * @param event
     * @return 物理返回键
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // The back key finishes the activity through onClickBack and is then still passed to the
        // superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK)
        {
            onClickBack();
        }

        return super.onKeyDown(keyCode, event);
    }

    private void requestStoragePremission()
    {
        PermissionUtils.permission("STORAGE").callback(new PermissionUtils.SimpleCallback()
        {
            @Override
            public void onGranted()
            {
                Intent innerIntent = new Intent(Intent.ACTION_PICK, null);
                innerIntent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                PackageManager packageManager = getPackageManager();
                // Checks that some app can handle the pick before launching it; if none can, a
                // toast is shown instead.
                List<ResolveInfo> resolveInfo = packageManager.queryIntentActivities(innerIntent, PackageManager.MATCH_DEFAULT_ONLY);

                if (resolveInfo.size() > 0)
                {
                    startActivityForResult(innerIntent, REQUEST_CODE);
                }
                else
                {
                    ToastUtils.showShort(R.string.no_album_app);
                }
            }

            @Override
            public void onDenied()
            {
                // 权限拒绝提示
                showSetPermissionDialog(Manifest.permission.READ_EXTERNAL_STORAGE);
            }
        }).request();
    }

    /**
     * @param permission 显示设置权限对话框
     */
    private void showSetPermissionDialog(String permission)
    {
        // The message is the location-and-camera text for CAMERA and the storage text for any
        // other permission; OK opens the system permission screen, and cancel does nothing.
        AssAlertDialog dialog = new AssAlertDialog(this, new AssAlertDialog.DialogListener()
        {
            @Override
            public void onOk()
            {
                PermissionsUtils.getInstance().jumpSysPermissionView(WifiQRCodeController.this);
            }

            @Override
            public void onCancel()
            {

            }
        }, getString(R.string.cl_get_permission_request), (permission.equals(Manifest.permission.CAMERA) ? getString(R.string.cl_location_and_camera_permission_request) : getString(R.string.cl_storage_permission_request)), getString(R.string.cl_public_cancel), getString(R.string.cl_permission_setting));
        dialog.show();
    }

}
