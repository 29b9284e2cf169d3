// Small working replacement for the analytics SDK, written from welritix's calls. It does the
// SDK's work without its server: each init, account, event and mission call becomes one event,
// with what it was given, the channel, and the account and level current at that moment, written
// in order to the log (tag TDGA). The device id is made once per install and kept in the app's
// preferences.
package com.tendcloud.tenddata;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import java.util.Map;
import java.util.UUID;

public class TalkingDataGA {
    public static final String TAG = "TDGA";

    private static String channel = "";

    public static void init(Context context, String appId, String channel) {
        TalkingDataGA.channel = channel;
        record("init", appId);
    }

    public static String getDeviceId(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("tdga", Context.MODE_PRIVATE);
        String id = prefs.getString("deviceId", null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            prefs.edit().putString("deviceId", id).apply();
        }
        return id;
    }

    public static void onEvent(String eventId, Map<String, Object> data) {
        record("event " + eventId, String.valueOf(data));
    }

    static synchronized void record(String what, String given) {
        TDGAAccount account = TDGAAccount.current;
        Log.i(TAG, what + " " + given + " channel=" + channel
                + " account=" + (account == null ? "" : account.id + " type=" + account.type)
                + " level=" + (account == null ? 0 : account.level));
    }
}
