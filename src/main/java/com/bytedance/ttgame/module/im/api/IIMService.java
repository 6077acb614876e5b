/*
 * Declares the whole caller-facing IM API: configuration and login, the socket connection, the
 * conversation list and each conversation's settings and members, chat rooms over one
 * conversation's messages, sending and managing messages, and broadcast inboxes. Results arrive in
 * three shapes: values returned directly for reads such as lists, counts and positions; per-call
 * listeners for conversation, member and message operations; and observers registered ahead of
 * time. The signatures use only the api model, listener and observer types besides Context,
 * String, List and Map, so callers never handle the g.optional.im classes.
 */
package com.bytedance.ttgame.module.im.api;

import android.content.Context;

import com.bytedance.ttgame.module.im.api.listener.ConversationOpListener;
import com.bytedance.ttgame.module.im.api.listener.IMBehavior;
import com.bytedance.ttgame.module.im.api.listener.IMRequestListener;
import com.bytedance.ttgame.module.im.api.listener.MediaMsgUploadListener;
import com.bytedance.ttgame.module.im.api.listener.MsgOpListener;
import com.bytedance.ttgame.module.im.api.model.IMConversation;
import com.bytedance.ttgame.module.im.api.model.IMConversationUserCount;
import com.bytedance.ttgame.module.im.api.model.IMDetailUserInfo;
import com.bytedance.ttgame.module.im.api.model.IMMember;
import com.bytedance.ttgame.module.im.api.model.IMMessage;
import com.bytedance.ttgame.module.im.api.model.IMMsgPageData;
import com.bytedance.ttgame.module.im.api.model.MsgSendData;
import com.bytedance.ttgame.module.im.api.observer.IIMConversationObserver;
import com.bytedance.ttgame.module.im.api.observer.IIMMessageObserver;
import com.bytedance.ttgame.module.im.api.observer.IIMSimpleConversationObserver;
import com.bytedance.ttgame.module.im.api.observer.IIMSimpleMessageObserver;

import java.util.List;
import java.util.Map;

public interface IIMService {
    void setConfig(String roleId, String serverId, boolean isSharkEnabled);

    void login(Context context, long uid, String token);

    void logout();

    void setLogOpen(boolean open);

    void setIMBehavior(IMBehavior imBehavior);

    long getCurrentUid();

    int getAppId();

    void refreshToken(Context context, String newToken);

    void connectWebSocket(Context context);

    void disconnectWebSocket();

    /**
     * Each observer shape has its own register and unregister overload: IIMConversationObserver
     * with separate create, update and delete callbacks, or IIMSimpleConversationObserver with one
     * callback taking the whole sorted list.
     */
    void registerConversationObserver(IIMConversationObserver observer);

    void unregisterConversationObserver(IIMConversationObserver observer);

    void registerConversationObserver(IIMSimpleConversationObserver observer);

    void unregisterConversationObserver(IIMSimpleConversationObserver observer);

    void syncConversationList();

    List<IMConversation> getConversationList(boolean isForceSort);

    IMConversation getConversation(String conversationId);

    /**
     * getConversationCount and getConversationByPosition let a caller walk the conversation list
     * one index at a time instead of taking the list.
     */
    int getConversationCount();

    IMConversation getConversationByPosition(int pos);

    void saveDraft(String conversationId, String draft);

    void markRead(String conversationId);

    /**
     * Operations taking a ConversationOpListener get back a ConversationOpResult code with an
     * IMConversation; the others below use IMRequestListener with a typed result or an IMError.
     */
    void updateConversation(String conversationId, ConversationOpListener listener);

    void setConversationName(String conversationId, String name, ConversationOpListener listener);

    void setConversationDesc(String conversationId, String desc, ConversationOpListener listener);

    void setConversationIcon(String conversationId, String iconUrl, ConversationOpListener listener);

    void setConversationNotice(String conversationId, String notice, ConversationOpListener listener);

    /**
     * inboxType, conversationType, ids and selfRoleId share their names with the fields of fo, the
     * request ct turns into a conversation.
     */
    void createConversation(int inboxType, int conversationType, List<Long> ids, String selfRoleId, Map<String, String> extraMap, ConversationOpListener listener);

    /**
     * The action is a plain int here; UserActionType names ENTER_CONVERSATION and
     * EXIT_CONVERSATION, and the Boolean result type matches ct's user action callback.
     */
    void sendUserAction(String conversationId, int actionType, Map<String, String> data, IMRequestListener<Boolean> listener);

    void deleteConversation(String conversationId, boolean localOnly, IMRequestListener<Boolean> listener);

    void clearConversationMsg(String conversationId, IMRequestListener<Boolean> listener);

    void addMembers(String conversationId, List<Long> list, Map<String, String> ext, IMRequestListener<List<IMMember>> listener);

    void removeMembers(String conversationId, List<Long> list, Map<String, String> ext, IMRequestListener<List<IMMember>> listener);

    void leaveConversation(String conversationId, ConversationOpListener listener);

    void dissolveConversation(String conversationId, ConversationOpListener listener);

    void setMemberRole(String conversationId, long uid, int role, ConversationOpListener listener);

    void setMemberName(String conversationId, long uid, String alias, ConversationOpListener listener);

    void setConversationMute(String conversationId, boolean isMute, ConversationOpListener listener);

    void getConversationMembers(String conversationId, IMRequestListener<List<IMMember>> listener);

    void setConversationRead(String conversationId);

    /**
     * A chat room is entered with one of two observer shapes, per-message callbacks or the whole
     * list at once, and afterwards addressed by conversation id alone.
     */
    void enterChatRoom(String conversationId, IIMMessageObserver observer);

    void enterChatRoom(String conversationId, IIMSimpleMessageObserver observer);

    void exitChatRoom(String conversationId);

    void resumeChatRoom(String conversationId);

    void stopChatRoom(String conversationId);

    /**
     * getMessageList and the position-based reads below return directly; loading older or newer
     * pages returns nothing.
     */
    List<IMMessage> getMessageList(String conversationId);

    void loadOldMessages(String conversationId);

    void loadNewMessages(String conversationId);

    void getMessage(String conversationId, String messageUuid, IMRequestListener<IMMessage> listener);

    /**
     * Each send variant returns a String at once and also takes a MsgOpListener; the IMMessage
     * variant adds a separate MediaMsgUploadListener, while MsgSendData carries its own.
     */
    String sendMessage(String conversationId, MsgSendData msgSendData, MsgOpListener opListener);

    String sendMessage(String conversationId, IMMessage message, MediaMsgUploadListener uploadListener, MsgOpListener opListener);

    String addMessage(String conversationId, MsgSendData msgSendData, MsgOpListener opListener);

    void resendMessage(String conversationId, String messageId, MsgOpListener opListener);

    void recallMessage(String conversationId, String messageId, MsgOpListener opListener);

    void deleteMessage(String conversationId, String messageId, MsgOpListener opListener);

    int getMessageCount(String conversationId);

    IMMessage getMessageByPosition(String conversationId, int pos);

    int getMessagePosition(String conversationId, String messageId);

    void initMessageList(String conversationId);

    /**
     * Broadcast calls address an inbox by inboxType and a conversation by its long short id
     * instead of the string id.
     */
    String broadcastSendMessage(int inboxType, long conversationShortId, MsgSendData msgSendData, MsgOpListener opListener);

    String broadcastSendMessage(int inboxType, IMMessage message, MediaMsgUploadListener uploadListener, MsgOpListener opListener);

    /**
     * Its paging parameters share names with ct's feed read, which returns up to size messages
     * with ids above anchorId; IMMsgPageData holds messages, hasMore and nextCursor.
     */
    void broadcastRecvNewMessage(int inboxType, long serverSignal, long anchorId, int size, IMRequestListener<IMMsgPageData> listener);

    /**
     * The same IMConversationUserCount type goes in and comes back, pairing short ids with counts.
     */
    void getUserCount(int inboxType, List<IMConversationUserCount> list, IMRequestListener<List<IMConversationUserCount>> listener);

    void getUserInfo(long uid, IMRequestListener<IMDetailUserInfo> listener);
}
