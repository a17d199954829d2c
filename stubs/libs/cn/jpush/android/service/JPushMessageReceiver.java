// Stand-in for the unserved JPush Android SDK: the receiver that hands push events to the app's overrides.
package cn.jpush.android.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.jpush.android.api.CustomMessage;
import cn.jpush.android.api.NotificationMessage;

public abstract class JPushMessageReceiver extends BroadcastReceiver {
    public static final String ACTION_MESSAGE = "cn.jpush.android.MESSAGE";
    public static final String ACTION_ARRIVED = "cn.jpush.android.NOTIFICATION_ARRIVED";
    public static final String ACTION_OPENED = "cn.jpush.android.NOTIFICATION_OPENED";
    public static final String EXTRA_EXTRAS = "extras";

    /** Delivers an intent with one of the actions above; the notification's extras come from EXTRA_EXTRAS. */
    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (ACTION_MESSAGE.equals(action)) {
            onMessage(context, new CustomMessage());
            return;
        }
        NotificationMessage message = new NotificationMessage();
        message.notificationExtras = intent.getStringExtra(EXTRA_EXTRAS);
        if (ACTION_ARRIVED.equals(action)) onNotifyMessageArrived(context, message);
        else if (ACTION_OPENED.equals(action)) onNotifyMessageOpened(context, message);
    }

    public void onMessage(Context context, CustomMessage customMessage) {
    }

    public void onNotifyMessageArrived(Context context, NotificationMessage message) {
    }

    public void onNotifyMessageOpened(Context context, NotificationMessage message) {
    }
}
