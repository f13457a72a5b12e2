/*
 * Calls TIMModule's methods by name with JavaScript-shaped arguments and checks each answer map,
 * whose code is 0 on success and non-zero on error, along with the TIM_MSG events that sent
 * messages raise. The tests run in name order, and after chat each one starts by logging in
 * through loginAs, which initialises first.
 */
package com.welnetra.tim;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;

import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMGroupSystemElem;
import com.tencent.imsdk.TIMGroupTipsElem;
import com.tencent.imsdk.TIMGroupTipsType;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMValueCallBack;
import com.welnetra.Js;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/** The IM server stand-in is one state for the process, so chat runs first, before any init. */
@RunWith(RobolectricTestRunner.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class TimTest {
    /**
     * Comparing an answer with this map also proves it has no data key, since Map equality
     * compares the whole key set.
     */
    private static final Map<String, Object> SUCCESS = Map.of("code", 0, "message", "success");

    private static Map<String, Object> tim(String method, Object... args) throws Exception {
        return Js.call("TIMModule", method, args);
    }

    /**
     * Init runs again before every login, even when switching users mid-test. The login must
     * answer exactly SUCCESS, or the test stops here.
     */
    private static void loginAs(String user) throws Exception {
        tim("init", Map.of("appId", 1400000001));
        assertEquals(SUCCESS, tim("login", user, "sig"));
    }

    @Test
    public void chat() throws Exception {
        // A login before any init must fail with a non-zero code and still give a message.
        Map<String, Object> early = tim("login", "alice", "sig");
        assertNotEquals(0, early.get("code"));
        assertNotNull(early.get("message"));
        loginAs("alice");

        // The answer's data is the sent message: from is filled with the logged-in user, and the
        // other three fields echo the request.
        Map<?, ?> sent = (Map<?, ?>) tim("sendMessage", Map.of("to", "bob", "chatType", 1, "body", "hi")).get("data");
        assertEquals(Arrays.asList("alice", "bob", 1, "hi"),
                Arrays.asList(sent.get("from"), sent.get("to"), sent.get("chatType"), sent.get("body")));
        for (String key : new String[]{"id", "_id", "seq", "timestamp"}) {
            assertNotNull(key, sent.get(key));
        }
        Map<String, Object> toSelf = tim("sendMessage", Map.of("to", "alice", "chatType", 1, "body", "me"));
        assertEquals(0, toSelf.get("code"));
        // A message to oneself must be followed by a TIM_MSG event whose data equals the answer's
        // data.
        assertEquals(Arrays.asList("TIM_MSG", toSelf.get("data")), Arrays.asList(Js.nextEvent()));

        assertEquals(SUCCESS, tim("joinRoom", "g1"));
        loginAs("bob");
        assertEquals(SUCCESS, tim("joinRoom", "g1"));
        // Both users join g1, and members come back in join order, each as a map holding only uid,
        // so alice stays a member after the switch to bob.
        assertEquals(List.of(Map.of("uid", "alice"), Map.of("uid", "bob")), tim("getGroupMembers", "g1").get("data"));

        assertEquals(0, tim("sendMessage", Map.of("to", "g1", "chatType", 2, "body", "all")).get("code"));
        Object[] event = Js.nextEvent();
        assertEquals("TIM_MSG", event[0]);
        assertEquals(2, ((Map<?, ?>) event[1]).get("chatType"));

        // bob, still the logged-in user, silences himself in g1 and then quits, which leaves alice
        // as the only member.
        assertEquals(SUCCESS, tim("silence", "g1", "bob", 60));
        assertEquals(SUCCESS, tim("quitRoom", "g1"));
        assertEquals(List.of(Map.of("uid", "alice")), tim("getGroupMembers", "g1").get("data"));
    }

    @Test
    public void groupErrorsAnswerCodes() throws Exception {
        loginAs("carol");
        tim("joinRoom", "g2");
        // dave has never joined g2, so silencing him there must give a non-zero code. The same
        // holds for reading the members of, or quitting, a group nobody joined.
        assertNotEquals(0, tim("silence", "g2", "dave", 60).get("code"));
        assertNotEquals(0, tim("getGroupMembers", "nowhere").get("code"));
        assertNotEquals(0, tim("quitRoom", "nowhere").get("code"));
        loginAs("dave");
        assertNotEquals(0, tim("sendMessage", Map.of("to", "g2", "chatType", 2, "body", "x")).get("code"));
    }

    @Test
    public void messageFactoryReadsSystemAndOtherElements() throws Exception {
        loginAs("alice");
        TIMMessage notice = new TIMMessage();
        notice.addElement(new TIMGroupSystemElem("let me in"));
        TIMMessage tip = new TIMMessage();
        tip.addElement(new TIMGroupTipsElem(TIMGroupTipsType.SetAdmin, "alice", new ArrayList<>()));
        TIMValueCallBack<TIMMessage> ignore = new TIMValueCallBack<TIMMessage>() {
            @Override
            public void onError(int code, String desc) {
            }

            @Override
            public void onSuccess(TIMMessage msg) {
            }
        };
        // Both messages go straight to the System conversation rather than through TIMModule, so
        // the test sees them only as events and ignores the send results.
        for (TIMMessage message : new TIMMessage[]{notice, tip}) {
            TIMManager.getInstance().getConversation(TIMConversationType.System, "alice").sendMessage(message, ignore);
        }

        // The first event must be the system notice, with chatType 3 and its text as body; the
        // second, from the tips element, has body GroupTips.
        Map<?, ?> system = (Map<?, ?>) Js.nextEvent()[1];
        assertEquals(3, system.get("chatType"));
        assertEquals("let me in", system.get("body"));
        assertEquals("GroupTips", ((Map<?, ?>) Js.nextEvent()[1]).get("body"));
    }
}
