// Stand-in for the unserved JPush Android SDK: a custom (in-app) message as handed to JPushMessageReceiver.
package cn.jpush.android.api;

public class CustomMessage {
}
