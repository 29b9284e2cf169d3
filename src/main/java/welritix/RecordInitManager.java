/*
 * Sets up TalkingData analytics at startup. It loads app info, appends the version code to the
 * channel name, initialises the SDK, stores the device id and then lets RecordJavaManager create
 * the account.
 */
package welritix;

import android.content.Context;

import com.tendcloud.tenddata.TalkingDataGA;

/**
 * 初始化
 */
public class RecordInitManager {

    private static RecordInitManager _instance;

    public static RecordInitManager getInstance() {
        if (_instance==null){
            _instance = new RecordInitManager();
        }
        return _instance;
    }

    private static String appId = "YOUR_TALKINGDATA_APP_ID";
    private static String channel = "qhjt_wifi_";
    public static String deviceId = "";

    /**
     * 初始化
     */
    public void init(Context context){
        AppInfoManager.InitAppInfo(context);
        // The code is appended on every call, so init is meant to run only once.
        channel += AppInfoManager.versionCode;
        TalkingDataGA.init(context,appId,channel);
        deviceId = TalkingDataGA.getDeviceId(context);
        RecordJavaManager.initData();
    }
}
