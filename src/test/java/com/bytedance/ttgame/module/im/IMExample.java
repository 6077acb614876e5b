/*
 * Drives one chat end to end in a Robolectric sandbox: fills the host SDK's config singletons,
 * initialises and logs in IMService, creates a single chat with uid 2002, sends a message, injects
 * a reply by handing a WsChannelMsg to abb.sN().b, and prints the conversation list before logging
 * out. Each step prints what it got instead of asserting.
 */
package com.bytedance.ttgame.module.im;

import android.app.Application;

import com.bytedance.common.wschannel.model.WsChannelMsg;
import com.bytedance.ttgame.core.SdkConfig;
import com.bytedance.ttgame.core.im.IMConfig;
import com.bytedance.ttgame.framework.module.applog.AppLogContext;
import com.bytedance.ttgame.module.im.api.listener.*;
import com.bytedance.ttgame.module.im.api.model.*;
import com.bytedance.ttgame.sdk.module.core.internal.GameSdkConfig;
import com.bytedance.ttgame.sdk.module.core.internal.SdkCoreData;

import g.main.abb;

import java.nio.charset.StandardCharsets;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The start: does the host SDK's part, then chats once. Run with mvn -q test -Dtest=IMExample. */
@RunWith(RobolectricTestRunner.class)
public class IMExample {
    @Test
    public void run() {
        IMConfig imConfig = new IMConfig();
        imConfig.wsHost = "ws://localhost:9000/ws";
        imConfig.aid = 1128;
        SdkConfig config = new SdkConfig();
        config.imConfig = imConfig;
        // These singletons are filled before onInit so they are in place when the service starts.
        SdkCoreData.getInstance().setConfig(config);
        AppLogContext.getInstance().setInstallId("install-1");
        GameSdkConfig.setUniqueId("open-1001");

        Application app = RuntimeEnvironment.getApplication();
        final IMService im = new IMService();
        im.onInit(app, config);
        im.setConfig("role-1001", "server-7", true);
        // The behavior is set before login so the login result gets printed.
        im.setIMBehavior(new IMBehavior() {
            @Override
            public void onLoginResult(boolean success, long uid) {
                System.out.println("login: " + success + ", uid " + uid + ", app " + im.getAppId());
            }
        });
        im.login(app, 1001, "token-1");
        System.out.println("socket: " + abb.sN().context.urls + ", token " + abb.sN().context.token);

        // A one-element array lets the anonymous listener pass the id out; id[0] is used right
        // after the call, so this relies on the listener having run before createConversation
        // returns.
        final String[] id = new String[1];
        im.createConversation(0, 1, Collections.singletonList(2002L), "role-1001", null, new ConversationOpListener() {
            @Override
            public void onResult(ConversationOpResult result, IMConversation conversation) {
                System.out.println("created: code " + result.code + ", " + conversation.conversationId);
                id[0] = conversation.conversationId;
            }
        });
        MsgSendData data = new MsgSendData();
        data.msgType = 1;
        data.content = "hello";
        im.sendMessage(id[0], data, new MsgOpListener() {
            @Override
            public void onResult(MsgOpResult result, IMMessage message) {
                System.out.println("sent: code " + result.code + ", status " + result.statusCode + ", msgId " + message.msgId);
            }
        });

        // The reply names the created conversation and sender 2002, so it arrives as the peer's
        // message in that chat.
        String reply = "{\"uuid\":\"reply-1\",\"msgId\":500,\"conversationId\":\"" + id[0]
                + "\",\"sender\":2002,\"content\":\"hi back\",\"status\":1}";
        byte[] payload = reply.getBytes(StandardCharsets.UTF_8);
        abb.sN().b(new WsChannelMsg("json", payload));

        // The print needs a non-null list and a lastMessage on every conversation, or it throws.
        for (IMConversation conversation : im.getConversationList(true)) {
            System.out.println("conversation " + conversation.conversationId + ", unread " + conversation.unreadCount
                    + ", last: " + conversation.lastMessage.content);
        }
        im.logout();
    }
}
