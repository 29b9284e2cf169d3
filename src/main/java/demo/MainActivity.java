/*
 * Launch activity: it keeps itself and a main-thread Handler in static fields, then starts the ad
 * SDK, the analytics setup and the ad manager in that order and asks the ad manager for the splash
 * ad.
 */
package demo;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;

import ttad.AdManager;
import ttad.TTAdManagerHolder;
import welritix.RecordInitManager;

/**
 * 启动页：启动广告SDK、数据统计和广告管理，然后展示开屏广告
 */
public class MainActivity extends Activity {
    public static MainActivity m_activity;
    public static Handler m_Handler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        m_activity = this;
        // Built inside onCreate, so this Handler is bound to the main thread's looper.
        m_Handler = new Handler();
        TTAdManagerHolder.init(this);
        RecordInitManager.getInstance().init(this);
        AdManager.getInstance().init(this);
        AdManager.getInstance().showSplashView();
    }
}
