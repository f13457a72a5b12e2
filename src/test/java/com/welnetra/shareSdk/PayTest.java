/*
 * Checks RNWeChatPayModule's jumpToBizPay and the way a payment result comes back. After
 * initModule, an order with all seven fields answers code 0. A PayResp handed to
 * WXPayEntryActivity.onResp returns as a DID_PAY event.
 */
package com.welnetra.shareSdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.tencent.mm.opensdk.modelpay.PayResp;
import com.welnetra.Js;
import com.welnetra.wxapi.WXPayEntryActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class PayTest {

    /**
     * Copied into a HashMap because Map.of is immutable and one test removes sign.
     */
    private static Map<String, Object> order() {
        Map<String, Object> order = new HashMap<>(Map.of("appid", "wx123", "partnerid", "p1", "prepayid", "pp1",
                "package", "Sign=WXPay", "noncestr", "n1", "timestamp", "1700000000"));
        order.put("sign", "s1");
        return order;
    }

    private static Map<String, Object> pay(Map<String, Object> order) throws Exception {
        return Js.call("RNWeChatPayModule", "jumpToBizPay", order);
    }

    @Test
    public void payRequestAndWechatsAnswer() throws Exception {
        Js.call("RNWeChatPayModule", "initModule", "wx123");
        // A successful pay request answers code 0 with an empty message.
        assertEquals(Map.of("code", 0, "message", ""), pay(order()));

        PayResp resp = new PayResp();
        resp.errCode = -2;
        resp.errStr = "cancel";
        // onResp is called directly on the created activity. A PayResp reports the pay command as
        // its type, so it is forwarded.
        Robolectric.buildActivity(WXPayEntryActivity.class).create().get().onResp(resp);
        assertEquals(List.of("DID_PAY", Map.of("code", -2, "message", "cancel")), Arrays.asList(Js.nextEvent()));
    }

    @Test
    public void missingKeyOrNoInitAnswersOne() throws Exception {
        // Before initModule, even a complete order answers code 1.
        assertEquals(1, pay(order()).get("code"));
        Js.call("RNWeChatPayModule", "initModule", "wx123");
        Map<String, Object> unsigned = order();
        unsigned.remove("sign");
        Map<String, Object> answer = pay(unsigned);
        assertEquals(1, answer.get("code"));
        // The message names the missing field, here sign.
        assertTrue(((String) answer.get("message")).contains("sign"));
    }
}
