/*
 * Subclasses the JPush SDK's JCommonService without adding any behaviour.
 */
package com.android.girlin.JPush

import cn.jpush.android.service.JCommonService

class GirlInJpushService : JCommonService() {

}
