/*
 * Wraps one private SharedPreferences file, "GirlInSp", behind a type-switching put and get. put
 * picks a typed setter from the value's runtime type and falls back to a Gson JSON string for any
 * other object. get mirrors this using the default value's type. Writes go through apply, so they
 * reach disk asynchronously. clear blanks the stored user fields and resets the login flag.
 */
package com.android.baselibrary.utils

import android.app.ActivityManager
import android.content.Context
import android.content.SharedPreferences

import com.android.baselibrary.base.BaseApplication
import com.android.baselibrary.config.Flag

object SpUtil {
    /**
     * 存储
     */
    fun put(key: String, value: Any) {
        val preferences =
            BaseApplication.getContext().getSharedPreferences("GirlInSp", Context.MODE_PRIVATE);
        val editor = preferences.edit();
        when (value) {
            is String -> {
                editor.putString(key, value);
            }
            is Int -> {
                editor.putInt(key, value);
            }
            is Boolean -> {
                editor.putBoolean(key, value);
            }
            is Float -> {
                editor.putFloat(key, value);
            }
            is Long -> {
                editor.putLong(key, value);
            }
            else -> editor.putString(key, GsonUtil.toJson(value));
        }.apply();
    }

    /**
     * 查询key是否存在
     */
    fun find(key: String): Boolean {
        return BaseApplication.getContext()
            .getSharedPreferences("GirlInSp", Context.MODE_PRIVATE).contains(key);
    }

    /**
     * 获取
     */
    inline operator fun <reified T> get(context: Context, key: String, t: T): T = get(key, t)

    inline operator fun <reified T> get(key: String, t: T): T {
        val sp = BaseApplication.getContext()
            .getSharedPreferences("GirlInSp", Context.MODE_PRIVATE);
        // For an absent key the default is returned before any read, so the Gson branch is never
        // handed the empty fallback string.
        if (!find(key))
            return t;
        val data: T;
        // The branch is chosen by the default's runtime type, not by T. A null default falls to
        // the Gson branch, and the result is cast to T without a check.
        data = when (t) {
            is Int -> {
                sp.getInt(key, t);
            }
            is Long -> {
                sp.getLong(key, t);
            }
            is Float -> {
                sp.getFloat(key, t);
            }
            is Boolean -> {
                sp.getBoolean(key, t);
            }
            is String -> {
                sp.getString(key, t);
            }
            else -> {
                val string = sp.getString(key, "");
                // The reified T supplies the class that the stored JSON is parsed into.
                GsonUtil.fromJson2Object(string, T::class.java);
            }
        } as T;
        return data;
    }

    /**
     * 移除
     */
    fun remove(key: String): Boolean {
        val preferences =
            BaseApplication.getContext().getSharedPreferences("GirlInSp", Context.MODE_PRIVATE);
        val edit = preferences.edit();
        // Returns true whether or not the key existed.
        if (!find(key))
            return true;
        edit.remove(key).apply();
        return true;
    }

    /**
     * 清除用户登录信息
     */
    fun clear() {
        // These keys are overwritten with empty strings rather than removed, so find still reports
        // them present and get returns the empty string.
        put("SP_USER_ID", "");
        put("V_USER_IMG", "");
        put("V_USER_NAME", "");
        put("V_USER_MOBILE", "");
        Flag.isLogin = false;
    }

    /***
     * 清除应用数据
     */
    fun clearCache() {
        var mActivityManager = BaseApplication.getContext().getSystemService(
            Context.ACTIVITY_SERVICE
        ) as ActivityManager;
        // This clears all of the app's data, not only this preferences file.
        mActivityManager.clearApplicationUserData();
    }
}
