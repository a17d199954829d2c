// Stand-in for the unserved JPush Android SDK: keeps the push on/off state and this device's registration id.
package cn.jpush.android.api;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class JPushInterface {
    private static boolean inited;

    static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("jpush", Context.MODE_PRIVATE);
    }

    public static void init(Context context) {
        inited = true;
    }

    public static void stopPush(Context context) {
        prefs(context).edit().putBoolean("stopped", true).apply();
    }

    public static void resumePush(Context context) {
        prefs(context).edit().putBoolean("stopped", false).apply();
    }

    public static boolean isPushStopped(Context context) {
        return prefs(context).getBoolean("stopped", false);
    }

    /** "" until init has run with collection allowed; then one id per install. */
    public static String getRegistrationID(Context context) {
        SharedPreferences sp = prefs(context);
        if (!inited || !sp.getBoolean("auth", true)) return "";
        String id = sp.getString("rid", null);
        if (id == null) {
            id = UUID.randomUUID().toString().replace("-", "").substring(0, 20);
            sp.edit().putString("rid", id).apply();
        }
        return id;
    }
}
