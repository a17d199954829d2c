// Stand-in for the Alipay SDK's sign-in (a sign-in service not served here): answers as the Alipay app does once the user consents.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class AuthTask {
    public AuthTask(Activity activity) {
    }

    /** The open id is derived from authInfo, so the same app always gets the same user. */
    public Map<String, String> authV2(String authInfo, boolean isShowLoading) {
        String userId = String.format("2088%012d", authInfo.hashCode() & 0xffffffffL);
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", "9000");
        result.put("result", "success=true&result_code=200&user_id=" + userId);
        return result;
    }
}
