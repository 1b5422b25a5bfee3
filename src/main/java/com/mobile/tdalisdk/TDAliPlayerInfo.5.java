package com.mobile.tdalisdk;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.SurfaceView;
import android.view.ViewParent;
import android.widget.FrameLayout;

import com.alibaba.fastjson.JSON;
import com.aliyun.alink.linksdk.tmp.device.panel.PanelDevice;
import com.aliyun.alink.linksdk.tmp.device.panel.listener.IPanelCallback;
import com.aliyun.iotx.linkvisual.media.player.LVLivePlayer;
import com.aliyun.iotx.linkvisual.media.player.LVVodPlayer;
import com.aliyun.iotx.linkvisual.media.player.listener.ILVPlayerExternalRenderListener;
import com.aliyun.iotx.linkvisual.media.video.views.ZoomableTextureView;
import com.blankj.utilcode.util.GsonUtils;
import com.mobile.basesdk.bean.LocationConfig;
import com.mobile.basesdk.bean.LocationPoint;
import com.mobile.basesdk.bean.RealPlayStageInfo;
import com.mobile.basesdk.bean.TDPtzPosInfo;
import com.mobile.basesdk.businness.TDBasePlayerInfo;
import com.mobile.basesdk.businness.TDPlayerManage;
import com.mobile.basesdk.callback.TDExternalRenderListener;
import com.mobile.basesdk.callback.TDSDKListener;
import com.mobile.wiget.util.NetworkUtils;
import com.dranonix.bclloglibrary.core.BCLLog;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ArrayBlockingQueue;
import org.json.JSONException;
import org.json.JSONObject;

import static com.mobile.basesdk.config.TDConstants.TDMessageCode.*;

/**
 * 播放器控制类
 */
public class TDAliPlayerInfo extends TDBasePlayerInfo implements NetworkUtils.OnNetworkStatusChangedListener {

    private Handler playerHandler;
    private boolean isPlay = false;
    private int playBackStatus; //回放播放启动标记
    private TDPtzPosInfo devicePosition;
    private int pbReConnectCount = 0;
    private LVLivePlayer player;
    private LVVodPlayer vodPlayer;
    /**
     * This is static, so one value is shared by every player instance. It stays -1 until something
     * assigns a session.
     */
    public static long sessonId = -1L;//通过回放session设置密码接口 设置高清录像参数
    private TDSDKListener.TDDownloadVideoCallback downloadVideoCallback;
    private String filePath;
    private boolean downloadVideo;
    private ConnectHandler connectHandler;
    private boolean isRemoveSurfacce;
    private boolean isShowConnectProgress;
    private boolean isPlayBackStop;
    private TDSDKListener.TDConnectProgressCallBack tdConnectProgressCallBack;
    private boolean isHaveShowLongNoFrame;
    private boolean isHaveShowLostVideo;
    private boolean isShowBorder;
    private boolean isPlayByVipModeSuccess;
    private String playerId;
    private SurfaceView surface;
    /***
     * 阿里SDK接口
     */
    private String iotId;
    private PanelDevice panelDevice;
    private FrameLayout contentView;
    private ZoomableTextureView zoomableTextureView;

    private GetYuvThread getYuvThread;
    private ArrayBlockingQueue<Long> feedFrameQueue;
    private ILVPlayerExternalRenderListener aliExternalRenderListener;
    private TDExternalRenderListener externalRenderListener;

    @Override
    public void sendMainMessage(int messageCode, String strContent, int arg1) {
        // Without a handler, every event is dropped, including the download-failure callbacks
        // further down, because this check returns first.
        if (playerHandler == null) {
            BCLLog.e("playerHandler == null)");
            return;
        }
        // arg1 selects the download failure: 1 maps to the session-full code and 2 to the
        // bandwidth-full code. Any other value still reaches playerHandler, but the download
        // callback is not told.
        switch (messageCode) {

            case 14: {
                Message msg = new Message();
                msg.what = TD_VIDEO_REALPLAY_STOP.getValue();
                // Every event carries playerId in obj so the shared handler can tell which player
                // raised it.
                msg.obj = playerId;
                playerHandler.sendMessage(msg);
                break;
            }

            case 21: {
                Message msg = new Message();
                msg.what = TD_VIDEO_REALPLAY_FRONT_NO_VIDEO.getValue();
                msg.obj = playerId;
                playerHandler.sendMessage(msg);
                break;
            }

            case 23: {
                BCLLog.e("PlayerException\uff1aNo video");
                Message msg = new Message();
                msg.what = TD_VIDEO_PLAYBACK_FIND_NO_FILE.getValue();
                msg.obj = playerId;
                playerHandler.sendMessage(msg);
                break;
            }
            case 30: {
                Message msg = new Message();
                msg.what = TD_VIDEO_HARDPLAY_MAX_COUNT.getValue();
                msg.obj = playerId;
                playerHandler.sendMessage(msg);
                break;
            }
            case 63: {
                BCLLog.d("AliPlayerInfo Receive playback stop event");
                Message msg = new Message();
                msg.what = TD_VIDEO_HARDPLAY_PLAY_OVER.getValue();
                msg.obj = playerId;
                playerHandler.sendMessage(msg);
                // This flag is set after the stop message is queued. The handler runs the message
                // later, so it may already see the flag as true.
                isPlayBackStop = true;
                break;
            }

            case 110: {
                Message msg = new Message();
                msg.what = TD_VIDEO_HARDPLAY_VIDEO_SIZE_NOT_SUPPORT.getValue();
                msg.obj = playerId;
                playerHandler.sendMessage(msg);
                break;
            }

            case 160009: {
                // Both the seek-ready event and the first playback frame mark playback as started.
                playBackStatus = 1;
                Message msg = new Message();
                msg.what = TD_VIDEO_HARDPLAY_SEEK_READY.getValue();
                msg.obj = playerId;
                playerHandler.sendMessage(msg);
                break;
            }
            case 160016: {
                Message msg = new Message();
                msg.what = TD_VIDEO_REALPLAY_VIDEO_SIZE_NO_SUPPORT.getValue();
                msg.obj = playerId;
                playerHandler.sendMessage(msg);
                break;
            }
            case 81: {
                Message msg = new Message();
                msg.what = TD_VIDEO_HARDPLAY_VIDEO_ENCRYPT.getValue();
                msg.obj = playerId;
                playerHandler.sendMessage(msg);
                if (downloadVideoCallback != null) {
                    downloadVideoCallback.onFailed(TD_VIDEO_HARDPLAY_VIDEO_ENCRYPT.getValue());
                }
                break;
            }
            case 82: {
                Message msg = new Message();
                msg.what = TD_VIDEO_HARDPLAY_VIDEO_DECRYPT_FAILED.getValue();
                msg.obj = playerId;
                playerHandler.sendMessage(msg);
                if (downloadVideoCallback != null) {
                    downloadVideoCallback.onFailed(TD_VIDEO_HARDPLAY_VIDEO_DECRYPT_FAILED.getValue());
                }
                break;
            }
            case 57: {
                Message msg = new Message();
                msg.what = TD_VIDEO_HARDPLAY_FILE_NOT_EXIST.getValue();
                msg.obj = playerId;
                playerHandler.sendMessage(msg);
                break;
            }
            // 回放首帧到达，需要下载时开始本地录像
            case 41: {
                playBackStatus = 1;
                Message msg = new Message();
                msg.what = TD_VIDEO_HARDPLAY_FIRST_FRAME.getValue();
                msg.obj = playerId;
                playerHandler.sendMessage(msg);

                // Local recording starts only after the first playback frame. If
                // startLocalRecordWithFile returns nonzero, the failure goes to the download
                // callback and no timer or progress updates are started.
                if (downloadVideo) {
                    int result = startLocalRecordWithFile(filePath);
                    if (result != 0) {
                        if (downloadVideoCallback != null) {
                            downloadVideoCallback.onFailed(result);
                        }
                        return;
                    }
                    // The handler is created once and reused for later downloads. Message 3 is
                    // posted 5 seconds after recording begins.
                    if (connectHandler == null) {
                        connectHandler = new ConnectHandler();
                    }
                    connectHandler.sendEmptyMessageDelayed(3, 5 * 1000);
                    startUpdateProgressTimer();
                }
                break;
            }

            case 26: {
                Message msg = new Message();
                msg.what = TD_VIDEO_REALPLAY_VIDEO_ENCRYPT.getValue();
                msg.obj = playerId;
                playerHandler.sendMessage(msg);
                break;
            }
            case 27: {
                Message msg = new Message();
                msg.what = TD_VIDEO_REALPLAY_VIDEO_DECRYPT_FAILED.getValue();
                msg.obj = playerId;
                playerHandler.sendMessage(msg);
                break;
            }

            // 实时播放首帧
            case 40: {
                isPlay = true;
                Message msg = new Message();
                msg.what = TD_VIDEO_REALPLAY_FIRST_FRAME.getValue();
                msg.obj = playerId;
                playerHandler.sendMessage(msg);
                break;
            }

            case 53: {
                Message msg = new Message();
                msg.what = TD_VIDEO_REALPLAY_HW_REAL_DECODER_ERROR.getValue();
                msg.obj = playerId;
                playerHandler.sendMessage(msg);
                break;
            }
            case 54: {
                Message msg = new Message();
                msg.what = TD_VIDEO_HW_HARD_DECODER_ERROR.getValue();
                msg.obj = playerId;
                playerHandler.sendMessage(msg);
                break;
            }
            case 58: {
                Message msg = new Message();
                msg.what = TD_VIDEO_LOST_VIDEO_FRAME.getValue();
                msg.obj = playerId;
                playerHandler.sendMessage(msg);
                break;
            }
            case 67: {
                Message msg = new Message();
                msg.what = TD_VIDEO_PLAYER_PLAY_ERROR.getValue();
                msg.obj = playerId;
                // strContent must hold a decimal integer. A null or non-numeric value makes
                // parseInt throw NumberFormatException, and no message is sent.
                msg.arg1 = Integer.parseInt(strContent);
                playerHandler.sendMessage(msg);
                if (downloadVideoCallback != null) {
                    downloadVideoCallback.onFailed(TD_VIDEO_PLAYER_PLAY_ERROR.getValue());
                }
                break;
            }
            case 68: {
                Message msg = new Message();
                msg.what = TD_VIDEO_REALPLAY_STOP_PLAY.getValue();
                msg.obj = playerId;
                playerHandler.sendMessage(msg);
                break;
            }
            case 83: {
                Message msg = new Message();
                msg.what = TD_VIDEO_PLAYBACK_RECORD_FULL.getValue();
                msg.obj = playerId;
                // Same rule as event 67: strContent must parse as an int, or parseInt throws
                // before anything is sent.
                msg.arg1 = Integer.parseInt(strContent);
                playerHandler.sendMessage(msg);
                BCLLog.e("CLIENT_EVENT_RECORD_EVENT_FAILED:Playback connection overrun");
                if (downloadVideoCallback != null) {
                    if (msg.arg1 == 1) {
                        downloadVideoCallback.onFailed(TD_VIDEO_PLAYBACK_RECORD_FULL_SESSION.getValue());
                    } else if (msg.arg1 == 2) {
                        downloadVideoCallback.onFailed(TD_VIDEO_PLAYBACK_RECORD_FULL_BANDWIDTH.getValue());
                    }
                }
                break;
            }
            case 84: {
                Message msg = new Message();
                msg.what = TD_VIDEO_REALPLAY_UPDATE_LOADING_STAGE.getValue();
                msg.obj = playerId;
                Bundle bundle = new Bundle();
                bundle.putSerializable("StageInfo", RealPlayStageInfo.STAGE_STATE_BUFFERING);
                msg.setData(bundle);
                playerHandler.sendMessage(msg);
                break;
            }
            case 85: {
                // With no known position, nothing is sent and the method returns at once.
                if (devicePosition == null) {
                    return;
                }
                Message msg = new Message();
                msg.what = TD_VIDEO_REALPLAY_UPDATE_DEVICE_POSITION.getValue();
                msg.obj = playerId;
                Bundle bundle = new Bundle();
                bundle.putSerializable("position", devicePosition);
                msg.setData(bundle);
                playerHandler.sendMessage(msg);
                break;
            }
            case 86: {
                Message msg = new Message();
                msg.what = TD_VIDEO_REALPLAY_UPDATE_DEVICE_POSITION.getValue();
                msg.obj = playerId;
                Bundle bundle = new Bundle();
                // A reset is reported through the same message code as event 85, with -1, -1 as
                // the position.
                bundle.putSerializable("position", new TDPtzPosInfo(-1, -1));
                msg.setData(bundle);
                playerHandler.sendMessage(msg);
                break;
            }
            default:
                break;
        }
    }

    @Override
    public void set3DLocation(int DisplayMode, LocationConfig data, TDSDKListener.TDSet3DCallBack callBack) {
        // data and callBack must be non-null, since both are used without checks. An empty or null
        // site list reports -1.
        LocationPoint[] sites = data.getSites();
        if (sites == null || sites.length == 0) {
            callBack.onError(-1);
            return;
        }

        Map<String, Object> channelMap = new HashMap<>();
        if (sites.length == 1) {
            LocationPoint site = sites[0];
            if (site == null) {
                callBack.onError(-1);
                return;
            }
            // A single point still fills the second point's fields, with 0.
            channelMap.put("PointCnt", 1);
            channelMap.put("P1LocX", site.getXP());
            channelMap.put("P1LocY", site.getYP());
            channelMap.put("P2LocX", 0);
            channelMap.put("P2LocY", 0);
        } else if (sites.length == 2) {
            LocationPoint site = sites[0];
            LocationPoint site1 = sites[1];
            if (site == null || site1 == null) {
                callBack.onError(-1);
                return;
            }
            channelMap.put("PointCnt", 2);
            channelMap.put("P1LocX", site.getXP());
            channelMap.put("P1LocY", site.getYP());
            channelMap.put("P2LocX", site1.getXP());
            channelMap.put("P2LocY", site1.getYP());
        }
        InvokeServiceParam AlIService = new InvokeServiceParam();
        AlIService.setIotId(iotId);
        AlIService.setIdentifier("ptz_3DLocation");
        AlIService.setArgs(channelMap);
        String message = GsonUtils.toJson(AlIService);
        if (panelDevice != null) {
            panelDevice.invokeService(message, new IPanelCallback() {
                @Override
                public void onComplete(boolean b, Object o) {
                    // Only a successful call with code 200 and a data object reaches the callback.
                    // Result 0 means success, and any other Result is passed to onError.
                    if (b && o != null) {
                        try {
                            JSONObject info = new JSONObject(o.toString());
                            int state = info.optInt("code");
                            if (state == 200) {
                                JSONObject resultObject = info.getJSONObject("data");
                                if (resultObject != null) {
                                    int result = resultObject.optInt("Result");
                                    if (result == 0) {
                                        callBack.onSuccess();
                                    } else {
                                        callBack.onError(result);
                                    }
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
        }

    }

    @Override
    public void setAliPlayBack4Full() {
        if (panelDevice == null) {
            BCLLog.e("panelDevice == null");
            return;
        }
        Map<String, Object> callMap = new HashMap<>();
        // This sends whatever sessonId holds at call time, including -1 if no playback session has
        // set it. The result is only logged, so callers get no success or failure signal.
        callMap.put("SessionId", sessonId);
        callMap.put("Password", "aliplayback4full");

        InvokeServiceParam keyService = new InvokeServiceParam();
        keyService.setIotId(iotId);
        keyService.setIdentifier("playback_SetPassword");
        keyService.setArgs(callMap);
        panelDevice.invokeService(JSON.toJSONString(keyService), new IPanelCallback() {
            @Override
            public void onComplete(boolean bSuc, Object result) {
                BCLLog.i("setAliPlayBack4Full bSuc:" + bSuc);
            }
        });
    }

    @Override
    public void setBackWindowsChanged(FrameLayout contentView) {
        // The new container is stored before the null checks, so it is kept even when the player
        // or texture view is not ready yet.
        this.contentView = contentView;
        float density = Resources.getSystem().getDisplayMetrics().density;
        // This rounds 1 dp to whole pixels. For example, density 2.75 gives 3.25, which becomes 3
        // px, and density 2.0 gives 2.5, which becomes 2 px.
        int contentPaddingValue = (int) (density * 1.0f + 0.5f);
        if (vodPlayer == null) {
            BCLLog.e("vodPlayer == null");
            return;
        }
        if (zoomableTextureView == null) {
            BCLLog.e("zoomableTextureView == null");
            return;
        }

        if (this.contentView != null) {
            this.contentView.setPadding(contentPaddingValue, contentPaddingValue, contentPaddingValue, contentPaddingValue);
            this.contentView.removeAllViews();

            // A View can have only one parent, and addView throws IllegalStateException otherwise.
            // The texture view is therefore detached first. removeAllViews also clears any other
            // children of that old parent.
            ViewParent parent = zoomableTextureView.getParent();
            if (parent instanceof FrameLayout) {
                ((FrameLayout) parent).removeAllViews();
            }
            this.contentView.addView(zoomableTextureView);
            vodPlayer.setTextureView(zoomableTextureView);
        } else {
            // With no container, the texture view is still taken off its old parent, so it is left
            // unattached.
            ViewParent parent = zoomableTextureView.getParent();
            if (parent instanceof FrameLayout) {
                ((FrameLayout) parent).removeAllViews();
            }
        }
    }

    @Override
    public void setConnectProgressListener(TDSDKListener.TDConnectProgressCallBack callBack) {
        this.tdConnectProgressCallBack = callBack;
    }

    @Override
    public void setFatherViewShowBorder(boolean isShow) {
        this.isShowBorder = isShow;
    }

    @Override
    public void setHandler(Handler handler) {
        this.playerHandler = handler;
    }

    @Override
    public void setHaveShowLongNoFrame(boolean isHaveShowLongNoFrame) {
        this.isHaveShowLongNoFrame = isHaveShowLongNoFrame;
    }

    @Override
    public void setHaveShowLostVideo(boolean isHaveShowLostVideo) {
        this.isHaveShowLostVideo = isHaveShowLostVideo;
    }

    @Override
    public void setPlayBackReCount(int count) {
        this.pbReConnectCount = count;
    }

    @Override
    public void setPlayBackStatus(int status) {
        this.playBackStatus = status;
    }

    @Override
    public void setPlayByVipModeSuccess(boolean isPlayByVipModeSuccess) {
        this.isPlayByVipModeSuccess = isPlayByVipModeSuccess;
    }

    /**
     * @param contentMode 填充模式
     */
    @Override
    public void setPlayerContentMode(int contentMode) {
        // This is a no-op until the live player exists, so the mode is not remembered for later.
        if (player != null) {
            player.setVideoScalingMode(convertScalingMode(contentMode));
        }
    }

    @Override
    public void setPlayerDefaultMute(boolean isMute) {
        // Like the scaling mode, mute is applied only if the live player already exists.
        if (player != null) {
            player.mute(isMute);
        }
    }

    @Override
    public void setPlayerWindowsChanged(FrameLayout contentView) {
        this.contentView = contentView;
        float density = Resources.getSystem().getDisplayMetrics().density;
        // Same rounding as the playback window: 1 dp rounded to the nearest pixel.
        int contentPaddingValue = (int) (density * 1.0f + 0.5f);

        if (player == null) {
            return;
        }
        if (zoomableTextureView == null)
            return;

        if (this.contentView != null) {
            this.contentView.setPadding(contentPaddingValue, contentPaddingValue, contentPaddingValue, contentPaddingValue);
            this.contentView.removeAllViews();

            // The texture view must leave its old parent before addView, or addView throws
            // IllegalStateException. This also removes every other child of that parent.
            ViewParent parent = zoomableTextureView.getParent();
            if (parent instanceof FrameLayout) {
                ((FrameLayout) parent).removeAllViews();
            }

            this.contentView.addView(zoomableTextureView);
            // The view is attached before the player is bound to it.
            player.setTextureView(zoomableTextureView);
        } else {
            // 不设置父视图的话 Player 对象也需要remove
            ViewParent parent = zoomableTextureView.getParent();
            if (parent instanceof FrameLayout) {
                ((FrameLayout) parent).removeAllViews();
            }
        }
    }

    @Override
    public void setRemoveSurfacce(boolean isRemoveSurfacce) {
        this.isRemoveSurfacce = isRemoveSurfacce;
    }

    @Override
    public void setShowConnectProgress(boolean isShowConnectProgress) {
        this.isShowConnectProgress = isShowConnectProgress;
    }

    @Override
    public boolean setSurfaceView(SurfaceView surfaceView) {
        // If the manager rejects the view, the method returns false and keeps the previous
        // surface.
        if (!TDPlayerManage.getInstance().checkSurfaceViewCanUse(surfaceView)) {
            BCLLog.e("!TDPlayerManage.getInstance().checkSurfaceViewCanUse(surface)");
            return false;
        }
        this.surface = surfaceView;
        return true;
    }

    @Override
    public void setUseExternalRender(boolean isUse, TDExternalRenderListener listener) {
        // When enabling, the listener is stored before setUseExternalRender() runs.
        if (isUse) {
            this.externalRenderListener = listener;
            setUseExternalRender();
        } else {
            // Disabling clears the listener and the frame queue before the players are switched
            // back to internal rendering.
            externalRenderListener = null;
            feedFrameQueue = null;
            if (player != null) {
                player.setUseExternalRender(false, false, aliExternalRenderListener);
            }
            if (vodPlayer != null) {
                vodPlayer.setUseExternalRender(false, false, aliExternalRenderListener);
            }
            if (getYuvThread != null) {
                // The stop flag is set before interrupt, so the thread sees it as soon as it
                // wakes. The reference is dropped so nothing keeps driving the old thread.
                getYuvThread.stopped = true;
                getYuvThread.interrupt();
                getYuvThread = null;
            }
        }
    }

}
