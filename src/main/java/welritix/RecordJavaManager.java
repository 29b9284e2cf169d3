/*
 * Reports game progress and button events to TalkingData. initData must follow
 * RecordInitManager.init, since it builds an anonymous account from the device id stored there.
 * Until then, account is null and level updates are skipped. gameStartFunc records the current
 * level, and every later event attaches that level to its payload.
 */
package welritix;

import com.tendcloud.tenddata.TDGAAccount;
import com.tendcloud.tenddata.TDGAMission;
import com.tendcloud.tenddata.TalkingDataGA;

import java.util.HashMap;
import java.util.Map;

import utils.LLog;

/**
 * 数据统计工具类
 */
public class RecordJavaManager {


    /**
     * Holds the last level passed to gameStartFunc, or "1" before any call. It must hold digits,
     * because it is parsed as an int when the account level is set.
     */
    private static String currLevel = "1";
    private static TDGAAccount account;
    public static void initData() {
        account = TDGAAccount.setAccount(RecordInitManager.deviceId);
        account.setAccountType(TDGAAccount.AccountType.ANONYMOUS);
    }

    public static void gameStartFunc(String currLevel){
        LLog.i("游戏开始"+currLevel);
        // The parameter shadows this field, so the class name is needed to update the stored
        // level.
        RecordJavaManager.currLevel = currLevel;
        if (account!=null){
            // Integer.parseInt throws NumberFormatException for a non-numeric level such as
            // "boss", and that would stop onBegin from running.
            account.setLevel(Integer.parseInt(RecordJavaManager.currLevel));
        }
        TDGAMission.onBegin(currLevel);
    }

    public static void gameCompleteFunc(String missionId,boolean completed){
        LLog.i("关卡结束"+missionId+" result:"+completed);
        if (account!=null){
            // Sets the account level from the stored level, not from missionId, and the two may
            // differ.
            account.setLevel(Integer.parseInt(RecordJavaManager.currLevel));
        }
        if (completed){
            TDGAMission.onCompleted(missionId);
        }else{
            // Failures are reported with an empty reason string.
            TDGAMission.onFailed(missionId,"");
        }
    }

    /**
     * 加载屏幕
     */
    public static void startLoadingFunc(){
        LLog.i("开始加载");
        // Begins the mission named loading, which loadedendFunc later completes.
        TDGAMission.onBegin("loading");
    }

    public static void loadedendFunc(double missionId){
        LLog.i("加载到游戏主界面:"+missionId);
        // The argument is only logged, and the mission completed is always loading.
        TDGAMission.onCompleted("loading");
    }

    /**
     * 升级火力点击
     */
    public static void attackClickFunc(){
        LLog.i("升级火力点击");
        // Each event method sends a one-entry map, for example level mapped to "3" after
        // gameStartFunc("3"), so events can be split by level.
        Map map = new HashMap();
        map.put("level",RecordJavaManager.currLevel);
        TalkingDataGA.onEvent("attackClick",map);
    }

    /**
     * 升级火力领取
     */
    public static void attackReceiveFunc(){
        LLog.i("升级火力领取");
        Map map = new HashMap();
        map.put("level",RecordJavaManager.currLevel);
        TalkingDataGA.onEvent("attackReceive",map);
    }

    /**
     * 升级攻速点击
     */
    public static void speedClickFunc(){
        LLog.i("升级攻速点击");
        Map map = new HashMap();
        map.put("level",RecordJavaManager.currLevel);
        TalkingDataGA.onEvent("speedClick",map);
    }

    /**
     * 升级攻速领取
     */
    public static void speedReceiveFunc(){
        LLog.i("升级攻速领取");
        Map map = new HashMap();
        map.put("level",RecordJavaManager.currLevel);
        TalkingDataGA.onEvent("speedReceive",map);
    }

    /**
     * 开局皮肤试用点击
     */
    public static void skinTryClickFunc(){
        LLog.i("开局皮肤试用点击");
        Map map = new HashMap();
        map.put("level",RecordJavaManager.currLevel);
        // The payload is the same as in the other events, and only the event name changes, so
        // events are told apart by name alone.
        TalkingDataGA.onEvent("skinTryClick",map);
    }

    /**
     * 开局皮肤试用获取
     */
    public static void skinTryReceiveFunc(){
        LLog.i("开局皮肤试用获取");
        Map map = new HashMap();
        map.put("level",RecordJavaManager.currLevel);
        TalkingDataGA.onEvent("skinTryReceive",map);
    }
    /**
     * 打开皮肤页面
     */
    public static void openSkinFunc(){
        LLog.i("打开皮肤页面");
        Map map = new HashMap();
        map.put("level",RecordJavaManager.currLevel);
        TalkingDataGA.onEvent("openSkin",map);
    }

    /**
     * 皮肤金币点击
     */
    public static void skinGoldClickFunc(){
        LLog.i("皮肤金币点击");
        Map map = new HashMap();
        map.put("level",RecordJavaManager.currLevel);
        TalkingDataGA.onEvent("skinGoldClick",map);
    }

    /**
     * 皮肤金币领取
     */
    public static void skinGoldReceiveFunc(){
        LLog.i("皮肤金币领取");
        Map map = new HashMap();
        map.put("level",RecordJavaManager.currLevel);
        TalkingDataGA.onEvent("skinGoldReceive",map);
    }

    /**
     * 打开签到页面
     */
    public static void openSigninFunc(){
        LLog.i("打开签到页面");
        Map map = new HashMap();
        map.put("level",RecordJavaManager.currLevel);
        TalkingDataGA.onEvent("openSignin",map);
    }

    /**
     * 签到双倍点击
     */
    public static void signinClickFunc(){
        LLog.i("签到双倍点击");
        Map map = new HashMap();
        map.put("level",RecordJavaManager.currLevel);
        TalkingDataGA.onEvent("signinClick",map);
    }

    /**
     *签到双倍领取
     */
    public static void signinReceiveFunc(){
        LLog.i("签到双倍领取");
        Map map = new HashMap();
        map.put("level",RecordJavaManager.currLevel);
        TalkingDataGA.onEvent("signinReceive",map);
    }


    /**
     * 结算三倍点击
     */
    public static void winClickFunc(){
        LLog.i("结算三倍点击");
        Map map = new HashMap();
        map.put("level",RecordJavaManager.currLevel);
        // Click and receive events come in pairs, such as winClick and winReceive, and both carry
        // the same stored level.
        TalkingDataGA.onEvent("winClick",map);
    }

    /**
     *结算三倍领取
     */
    public static void winReceiveFunc(){
        LLog.i("结算三倍领取");
        Map map = new HashMap();
        map.put("level",RecordJavaManager.currLevel);
        TalkingDataGA.onEvent("winReceive",map);
    }

    /**
     * 打开稀有精美皮肤
     */
    public static void openLimitSkinFunc(){
        LLog.i("打开稀有精美皮肤");
        Map map = new HashMap();
        map.put("level",RecordJavaManager.currLevel);
        TalkingDataGA.onEvent("openLimitSkin",map);
    }

    /**
     * 稀有皮肤点击
     */
    public static void limitClickFunc(){
        LLog.i("稀有皮肤点击");
        Map map = new HashMap();
        map.put("level",RecordJavaManager.currLevel);
        TalkingDataGA.onEvent("limitClick",map);
    }

    /**
     *稀有皮肤获取
     */
    public static void limitReceiveFunc(){
        LLog.i("稀有皮肤获取");
        Map map = new HashMap();
        map.put("level",RecordJavaManager.currLevel);
        // The level sent is the stored one, so an event fired between levels carries the level
        // that was last started.
        TalkingDataGA.onEvent("limitReceive",map);
    }
}
