/*
 * Looks up each native module by the name it reports to the bridge, then checks two of the
 * exported event-name constants.
 */
package com.welnetra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.facebook.react.bridge.ReactContextBaseJavaModule;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ModulesTest {

    @Test
    public void everyModuleIsReachableByNameWithItsConstants() {
        // These are the names the modules report, and some differ from the class names. For
        // example, TencentIMModule is reached as TIMModule and AliPushModule as
        // RNALiPushSDKModule.
        for (String name : new String[]{"TIMModule", "AliyunOSSModule", "RNShareSDKModule", "RNWeChatPayModule",
                "RNALiPushSDKModule", "RNRecordModule"}) {
            assertNotNull(name, Js.bridge().getNativeModule(name));
        }
        assertEquals("TIM_MSG", module("TIMModule").getConstants().get("EVENT_MESSAGE"));
        assertEquals("DID_PAY", module("RNWeChatPayModule").getConstants().get("EVENT_PAY"));
    }

    /**
     * The cast reaches getConstants. A module of another type would fail here with
     * ClassCastException.
     */
    private static ReactContextBaseJavaModule module(String name) {
        return (ReactContextBaseJavaModule) Js.bridge().getNativeModule(name);
    }
}
