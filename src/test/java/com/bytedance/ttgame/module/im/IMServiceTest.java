/*
 * Exercises IMService in one Robolectric sandbox: setUp installs a config and role ids, each test
 * logs in through start(), drives the public API, records every callback in a Got and compares one
 * joined string against the expected outcome, and tearDown logs out so no session carries over.
 * Methods run in name order.
 */
package com.bytedance.ttgame.module.im;

import android.app.Application;

import com.bytedance.common.wschannel.model.WsChannelMsg;
import com.bytedance.ttgame.core.SdkConfig;
import com.bytedance.ttgame.core.im.IMConfig;
import com.bytedance.ttgame.module.im.api.listener.*;
import com.bytedance.ttgame.module.im.api.model.*;
import com.bytedance.ttgame.module.im.api.observer.*;
import com.bytedance.ttgame.sdk.module.core.internal.GameSdkConfig;
import com.bytedance.ttgame.sdk.module.core.internal.SdkCoreData;

import g.main.abb;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.*;
import java.util.concurrent.*;

import org.junit.*;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class IMServiceTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final IMService im = new IMService();
    /**
     * JUnit builds a new instance per test, so im and got start fresh each time.
     */
    private final Got got = new Got();
    private SdkConfig config;

    @Before
    public void setUp() {
        config = new SdkConfig();
        config.imConfig = new IMConfig();
        // Only wsHostBoe is set; the socket test expects this value in its urls once mIsBoe is
        // turned on.
        config.imConfig.wsHostBoe = "ws://localhost:9001/ws";
        config.imConfig.aid = 1128;
        SdkCoreData.getInstance().setConfig(config);
        GameSdkConfig.setUniqueId("open-1001");
        // These role and server ids come back from getUserInfo in the message test.
        im.setConfig("role-1001", "server-7", true);
    }

    @After
    public void tearDown() {
        im.logout();
    }

    // Named to run first: the core's init lasts for the whole sandbox.
    @Test
    public void aLoginRejectsNoInitUidZeroAndNoToken() {
        im.setIMBehavior(got);
        im.login(app, 1001, "token-1");
        im.onInit(app, config);
        im.login(app, 0, "token-1");
        im.login(app, 1001, "");
        start();
        im.login(app, 1002, "token-2");
        String uidAndApp = im.getCurrentUid() + " " + im.getAppId();
        im.logout();
        // Expected: the three early logins fail (before init, uid 0, empty token), start()
        // succeeds, and the second login with uid 1002 adds no callback and leaves the uid at
        // 1001; after logout the conversation list is null and abb.sN().sP() is false.
        assertEquals("[false 1001, false 0, false 1001, true 1001] 1001 1128 null false",
                got.heard + " " + uidAndApp + " " + im.getConversationList(false) + " " + abb.sN().sP());
    }

    @Test
    public void socketAndLogFollowConfig() {
        // With no config anywhere, bare is expected to read false 0.
        SdkCoreData.getInstance().setConfig(null);
        im.onInit(app, null);
        im.login(app, 1001, "token-1");
        String bare = abb.sN().sP() + " " + im.getAppId();
        im.logout();
        config.mIsBoe = true;
        SdkCoreData.getInstance().setConfig(config);
        start();
        im.refreshToken(app, "token-2");
        im.setLogOpen(true);
        im.disconnectWebSocket();
        im.setLogOpen(false);
        im.disconnectWebSocket();
        // Expected: urls holds just the wsHostBoe value, px reads unknown, the refreshed token has
        // replaced token-1, sP() is false after disconnecting, and exactly one IMLog line appears,
        // from the disconnect made while logging was on.
        assertEquals("false 0 [ws://localhost:9001/ws] unknown token-2 false 1", bare + " " + abb.sN().context.urls
                + " " + abb.sN().context.px + " " + abb.sN().context.token + " " + abb.sN().sP() + " "
                + ShadowLog.getLogsForTag("IMLog").size());
    }

    @Test
    public void observersHearUntilUnregistered() {
        start();
        // The casts pick the overload, since Got implements both observer types.
        im.registerConversationObserver((IIMConversationObserver) got);
        im.registerConversationObserver((IIMSimpleConversationObserver) got);
        im.deleteConversation(create(2, 2002L).conversationId, true, null);
        create(2, 2003L);
        im.syncConversationList();
        im.unregisterConversationObserver((IIMConversationObserver) got);
        im.unregisterConversationObserver((IIMSimpleConversationObserver) got);
        im.syncConversationList();
        // Each event gives the full observer's entry before the simple observer's list size, the
        // order hf dispatches in; the sync after unregistering adds nothing.
        assertEquals("[created, list 1, deleted, list 0, created, list 1, updated, list 1]", got.heard.toString());
    }

    @Test
    public void singleChatReusedListClampedAndCallsChangeConversations() {
        start();
        // got records this create as code 0 and keeps the single chat; the create helper uses its
        // own Got.
        im.createConversation(0, 1, Arrays.asList(2002L), null, Collections.singletonMap("k", "v"), got);
        IMConversation single = (IMConversation) got.value;
        IMConversation group = create(2, 2002L, 2003L);
        // Inbox 5 with a null listener; the count of 2 below shows it is not counted.
        im.createConversation(5, 2, Arrays.asList(2004L), null, null, null);
        String id = group.conversationId;
        send(id, "hi");
        // Expected: a second single chat with 2002 reuses the first id, the list starts with the
        // single chat, and position -2 gives the group while 7 gives the single chat, matching
        // positions clamped to 0 and 1 of a two-entry list.
        assertEquals("0:1:1001:2002 v 0:1:1001:2002 2 0:1:1001:2002 " + id + " 0:1:1001:2002",
                single.conversationId + " " + single.ext.get("k") + " " + create(1, 2002L).conversationId + " "
                + im.getConversationCount() + " " + im.getConversationList(false).get(0).conversationId + " "
                + im.getConversationByPosition(-2).conversationId + " " + im.getConversationByPosition(7).conversationId);
        im.saveDraft(id, "draft");
        im.setConversationName(id, "name", null);
        im.setConversationDesc(id, "desc", null);
        im.setConversationIcon(id, "icon", null);
        im.setConversationNotice(id, "notice", null);
        // Mute reports through got, so c holds the conversation after all the setters above.
        im.setConversationMute(id, true, got);
        IMConversation c = (IMConversation) got.value;
        im.updateConversation("missing", got);
        // Expected in order: false, true, false, true, then for type 5 a failure carrying a null
        // error.
        for (int type : new int[]{0, 1, 1, 0, 5}) {
            im.sendUserAction(id, type, null, got);
        }
        im.sendUserAction("missing", 0, null, got);
        // code 3 comes from updateConversation on the unknown id, failed 3 from sendUserAction on
        // it.
        assertEquals("draft name desc icon notice true [code 0, code 0, code 3, false, true, false, true, failed null, "
                + "failed 3]", c.draft + " " + c.name + " " + c.desc + " " + c.icon + " " + c.notice + " " + c.isMute
                + " " + got.heard);
    }

    @Test
    public void membersChangeOnlyWhenTheyMatchAndOnlyTheOwnerDissolves() throws Exception {
        start();
        String id = create(2, 2002L).conversationId;
        // Only newly added uids are expected back: 2002 is already a member, so the list holds
        // 2003 alone.
        im.addMembers(id, Arrays.asList(2002L, 2003L), null, got);
        String members = members(got.value);
        // Likewise only 2002 is expected back as removed; 4004 was never a member.
        im.removeMembers(id, Arrays.asList(2002L, 4004L), null, got);
        members += " " + members(got.value);
        im.setMemberName(id, 2003, "alias", null);
        // A role change for a non-member is expected to give code 5.
        im.setMemberRole(id, 4004, 1, got);
        Got all = new Got();
        // Members come back through a separate Got whose latch the next line waits on for up to
        // five seconds, so this call may finish later.
        im.getConversationMembers(id, all);
        assertTrue(all.done.await(5, TimeUnit.SECONDS));
        send(id, "hi");
        im.clearConversationMsg(id, got);
        // The owner, shown with role 1, demotes itself to 0, after which dissolving is expected to
        // fail with code 6.
        im.setMemberRole(id, 1001, 0, got);
        im.dissolveConversation(id, got);
        // After clearConversationMsg, lastMessage is expected to be null.
        String last = String.valueOf(im.getConversation(id).lastMessage);
        im.leaveConversation(id, got);
        im.dissolveConversation(create(2, 2003L).conversationId, got);
        im.deleteConversation(create(2, 2004L).conversationId, false, got);
        // The count of 0 expects the left, dissolved and deleted conversations all to be gone.
        assertEquals("2003:0:null 2002:0:null 1001:1:null 2003:0:alias null [ok, ok, code 5, true, code 0, code 6, "
                + "code 0, code 0, true] 0", members + " " + members(all.value) + " " + last + " " + got.heard + " "
                + im.getConversationCount());
    }

    @Test
    public void messagesSentUploadedRecalledBySenderAndPushed() throws Exception {
        start();
        String id = create(1, 2002L).conversationId;
        im.sendMessage(id, data("hello"), got);
        IMMessage message = (IMMessage) got.value;
        String type = message.ext.get("a:im_shark_msg_type");
        // Null data and an unknown conversation are expected to fail with codes 2 and 3.
        im.sendMessage(id, (MsgSendData) null, got);
        im.sendMessage("missing", data("x"), got);
        im.addMessage(id, data("saved"), got);
        // Renaming the sent copy's uuid and sending that IMMessage gives the test an own message,
        // own-1, to recall as its sender.
        message.uuid = "own-1";
        im.sendMessage(id, message, null, got);
        im.recallMessage(id, "own-1", got);
        // Pushes: a json message from the peer, one with pb encoding, a json one from the
        // logged-in user, and a json one from 3003 in a chat not yet created.
        push("json", "other-1", id, 2002);
        push("pb", "other-2", id, 2002);
        push("json", "own-2", id, 1001);
        String chat = "0:1:1001:3003";
        push("json", "new-1", chat, 3003);
        // Each conversation is expected to show one unread message.
        String unread = im.getConversation(id).unreadCount + " " + im.getConversation(chat).unreadCount;
        im.markRead(id);
        im.setConversationRead(chat);
        im.recallMessage(id, "other-1", got);
        // Recalling the peer's message is expected to fail with 6; once it is deleted, getMessage
        // fails with 4 and resend, recall and delete report 4/0.
        im.deleteMessage(id, "other-1", got);
        im.getMessage(id, "other-1", got);
        im.resendMessage(id, "other-1", got);
        im.recallMessage(id, "other-1", got);
        im.deleteMessage(id, "other-1", got);
        im.getMessage(id, "own-1", got);
        boolean recalled = ((IMMessage) got.value).isRecalled;
        // 1001's ids come from setUp and the unique id; 2002 is expected to fail with code 5, the
        // code gn.a reports when no stored message from a uid carries the open-id key.
        im.getUserInfo(1001, got);
        IMDetailUserInfo info = (IMDetailUserInfo) got.value;
        im.getUserInfo(2002, got);
        File file = File.createTempFile("picture", ".png");
        file.deleteOnExit();
        String uuid = null;
        // The real file is expected to upload with its URI as remoteUrl; the missing path fails
        // the upload.
        for (String path : new String[]{file.getPath(), file + ".missing"}) {
            MsgSendData data = data("picture");
            data.imAttachments = Arrays.asList(new IMAttachment());
            data.imAttachments.get(0).localPath = path;
            data.mediaMsgUploadListener = got;
            // After the loop uuid holds the second send, whose upload failed.
            uuid = im.sendMessage(id, data, got);
        }
        im.resendMessage(id, uuid, got);
        // For the good file, uploaded precedes 0/1, as hg calls the upload listener before
        // callback.b; the failed upload shows failed 2 with no send result, and resending that
        // uuid reports 0/1.
        assertEquals("203 [0/1, 2/0, 3/0, 0/0, 0/1, 0/1, 6/0, 0/0, failed 4, 4/0, 4/0, 4/0, ok, ok, failed 5, uploaded " + file.toURI()
                + ", 0/1, failed 2, 0/1] true 1 1 0 open-1001 role-1001 server-7", type + " " + got.heard + " "
                + recalled + " " + unread + " " + (im.getConversation(id).unreadCount
                + im.getConversation(chat).unreadCount) + " " + info.openId + " " + info.roleId + " " + info.serverId);
    }

    @Test
    public void chatRoomPagesStopsAndResumes() {
        start();
        String id = create(2, 2002L).conversationId;
        // Twenty-five messages, more than the first window of 20.
        for (int i = 0; i < 25; i++) {
            send(id, "m" + i);
        }
        im.enterChatRoom(id, (IIMMessageObserver) got);
        // Expected m5 and null: the window holds the newest 20, m5 to m24, so position 20 is past
        // its end.
        String page = im.getMessageByPosition(id, 0).content + " " + im.getMessageByPosition(id, 20);
        // Loading older messages is expected to grow the window to all 25.
        im.loadOldMessages(id);
        String uuid = send(id, "m25");
        // m25 is expected at 25, the end of a 26-message window.
        int position = im.getMessagePosition(id, uuid);
        im.recallMessage(id, uuid, null);
        im.deleteMessage(id, uuid, null);
        im.stopChatRoom(id);
        // While stopped, the late message is expected to reach neither the observer nor the
        // window, so the count stays 25 after the delete.
        send(id, "late");
        int stopped = im.getMessageCount(id);
        // Resuming, loading new messages and init are expected to report 26, 26 and 20 messages.
        im.resumeChatRoom(id);
        im.loadNewMessages(id);
        im.initMessageList(id);
        im.exitChatRoom(id);
        // After exit there is no room, so the list is expected to be null.
        List<IMMessage> exited = im.getMessageList(id);
        // The simple observer hears list sizes: 20 on entry, 21 after the next send.
        im.enterChatRoom(id, (IIMSimpleMessageObserver) got);
        send(id, "last");
        assertEquals("m5 null 25 25 null [query 20, query 25, add m25, update m25, delete m25, query 26, "
                + "query 26, query 20, list 20, list 21]", page + " " + position + " " + stopped + " " + exited + " "
                + got.heard);
    }

    @Test
    public void broadcastFeedPagesAndUserCount() {
        start();
        // Three sends on broadcast 7, two with short id 42 and one as a ready IMMessage; the feed
        // is expected in send order.
        im.broadcastSendMessage(7, 42L, data("b1"), null);
        IMMessage message = new IMMessage();
        message.content = "b2";
        im.broadcastSendMessage(7, message, null, null);
        im.broadcastSendMessage(7, 42L, data("b3"), null);
        // A page of 2 from cursor 0 is expected to end with b2 and report more; the next page from
        // nextCursor starts with b3 and reports none.
        im.broadcastRecvNewMessage(7, 0, 0, 2, got);
        IMMsgPageData page = (IMMsgPageData) got.value;
        im.broadcastRecvNewMessage(7, 0, page.nextCursor, 2, got);
        IMMsgPageData next = (IMMsgPageData) got.value;
        IMConversationUserCount query = new IMConversationUserCount();
        query.conversationShortId = create(2, 2002L, 2003L).conversationShortId;
        // The group of 1001, 2002 and 2003 is expected to count 3.
        im.getUserCount(0, Arrays.asList(query), got);
        assertEquals("b2 true b3 false 3", page.messages.get(1).content + " " + page.hasMore + " "
                + next.messages.get(0).content + " " + next.hasMore + " "
                + ((List<IMConversationUserCount>) got.value).get(0).count);
    }

    private void start() {
        im.onInit(app, config);
        im.login(app, 1001, "token-1");
    }

    /**
     * Reads created.value right after the call, so it returns null unless the listener ran before
     * createConversation returned; its own Got keeps these creates out of the test's heard list.
     */
    private IMConversation create(int type, Long... ids) {
        Got created = new Got();
        im.createConversation(0, type, Arrays.asList(ids), null, null, created);
        return (IMConversation) created.value;
    }

    /**
     * Returns the uuid sendMessage gives back; with no listener nothing is heard.
     */
    private String send(String id, String content) {
        return im.sendMessage(id, data(content), null);
    }

    /**
     * Members 1001 as owner and 2003 with an alias give 1001:1:null 2003:0:alias; an empty list
     * gives the empty string.
     */
    private static String members(Object list) {
        String text = "";
        for (IMMember member : (List<IMMember>) list) {
            text += " " + member.uid + ":" + member.role + ":" + member.alias;
        }
        return text.trim();
    }

    /**
     * Only content is set; every other field keeps its default.
     */
    private static MsgSendData data(String content) {
        MsgSendData data = new MsgSendData();
        data.content = content;
        return data;
    }

    /**
     * Builds the JSON by concatenation with content equal to uuid, so uuid and id must not contain
     * quotes or backslashes.
     */
    private static void push(String encoding, String uuid, String id, long sender) {
        String json = "{\"uuid\":\"" + uuid + "\",\"conversationId\":\"" + id + "\",\"sender\":" + sender
                + ",\"content\":\"" + uuid + "\"}";
        abb.sN().b(new WsChannelMsg(encoding, json.getBytes(StandardCharsets.UTF_8)));
    }

    /** Keeps the last result, and what each listener and observer heard. */
    private static class Got implements ConversationOpListener, MsgOpListener, IMRequestListener, IMBehavior,
            MediaMsgUploadListener, IIMConversationObserver, IIMSimpleConversationObserver, IIMMessageObserver,
            IIMSimpleMessageObserver {
        /**
         * Counts down on the first onSuccess(Object); later calls leave it at zero.
         */
        final CountDownLatch done = new CountDownLatch(1);
        final List<String> heard = new ArrayList<>();
        /**
         * The last result passed to any callback that carries one.
         */
        Object value;

        public void onResult(ConversationOpResult result, IMConversation conversation) {
            value = conversation;
            heard.add("code " + result.code);
        }

        public void onResult(MsgOpResult result, IMMessage message) {
            value = message;
            heard.add(result.code + "/" + result.statusCode);
        }

        public void onSuccess(Object result) {
            value = result;
            // Booleans are recorded as true or false, anything else as ok.
            heard.add(result instanceof Boolean ? "" + result : "ok");
            done.countDown();
        }

        public void onFailure(IMError error) {
            // A null error is recorded as failed null.
            heard.add("failed " + (error == null ? null : error.code));
        }

        public void onLoginResult(boolean success, long uid) {
            heard.add(success + " " + uid);
        }

        public void onSuccess(IMMessage message) {
            heard.add("uploaded " + message.attachments.get(0).remoteUrl);
        }

        public void onFailure(IMMessage message) {
            heard.add("failed " + message.status);
        }

        public void onCreateConversation(IMConversation conversation) {
            heard.add("created");
        }

        public void onUpdateConversation(IMConversation conversation) {
            heard.add("updated");
        }

        public void onDeleteConversation(IMConversation conversation) {
            heard.add("deleted");
        }

        public void onConversationListChanged(List<IMConversation> sortedList) {
            heard.add("list " + sortedList.size());
        }

        public void onQueryMessage(List<IMMessage> messages) {
            heard.add("query " + messages.size());
        }

        public void onAddMessage(IMMessage message) {
            heard.add("add " + message.content);
        }

        public void onUpdateMessage(IMMessage message) {
            heard.add("update " + message.content);
        }

        public void onDeleteMessage(IMMessage message) {
            heard.add("delete " + message.content);
        }

        public void onMessageListChanged(List<IMMessage> messages) {
            heard.add("list " + messages.size());
        }
    }
}
