// Stand-in for the unserved JPush Android SDK: a notification as handed to JPushMessageReceiver.
package cn.jpush.android.api;

public class NotificationMessage {
    /** The JSON extras sent with the notification. */
    public String notificationExtras;
}
