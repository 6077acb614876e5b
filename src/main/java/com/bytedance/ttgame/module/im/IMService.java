/*
 * Bridges the game-facing IM interface to an IM core reached through e.a() and to a WebSocket
 * channel reached through abb.sN(). onInit configures the core, and when given an Application it
 * also starts the channel, whose incoming messages are handed back to the core. setConfig, login
 * and refreshToken store role, server, shark flag, uid and token in hc's static fields.
 * connectWebSocket and constructSharkExt read those fields back later, so they must be set before
 * connecting or sending. Other methods forward to fl, ct, hh or gc, convert between API models and
 * internal ga, fj, fz and gd objects through hk, and adapt each k callback to the caller's
 * listener.
 */
package com.bytedance.ttgame.module.im;

import android.app.Application;
import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.bytedance.common.wschannel.model.WsChannelMsg;
import com.bytedance.im.core.proto.UserActionType;
import com.bytedance.ttgame.core.SdkConfig;
import com.bytedance.ttgame.core.im.IMConfig;
import com.bytedance.ttgame.framework.module.applog.AppLogContext;
import com.bytedance.ttgame.module.im.api.IIMService;
import com.bytedance.ttgame.module.im.api.listener.ConversationOpListener;
import com.bytedance.ttgame.module.im.api.listener.IMBehavior;
import com.bytedance.ttgame.module.im.api.listener.IMRequestListener;
import com.bytedance.ttgame.module.im.api.listener.MediaMsgUploadListener;
import com.bytedance.ttgame.module.im.api.listener.MsgOpListener;
import com.bytedance.ttgame.module.im.api.model.ConversationOpResult;
import com.bytedance.ttgame.module.im.api.model.IMAttachment;
import com.bytedance.ttgame.module.im.api.model.IMConversation;
import com.bytedance.ttgame.module.im.api.model.IMConversationUserCount;
import com.bytedance.ttgame.module.im.api.model.IMDetailUserInfo;
import com.bytedance.ttgame.module.im.api.model.IMMember;
import com.bytedance.ttgame.module.im.api.model.IMMessage;
import com.bytedance.ttgame.module.im.api.model.IMMsgPageData;
import com.bytedance.ttgame.module.im.api.model.MsgOpResult;
import com.bytedance.ttgame.module.im.api.model.MsgSendData;
import com.bytedance.ttgame.module.im.api.observer.IIMConversationObserver;
import com.bytedance.ttgame.module.im.api.observer.IIMMessageObserver;
import com.bytedance.ttgame.module.im.api.observer.IIMSimpleConversationObserver;
import com.bytedance.ttgame.module.im.api.observer.IIMSimpleMessageObserver;
import com.bytedance.ttgame.sdk.module.core.internal.GameSdkConfig;
import com.bytedance.ttgame.sdk.module.core.internal.InitHook;
import com.bytedance.ttgame.sdk.module.core.internal.SdkCoreData;

import g.main.abb;
import g.main.abc;
import g.main.ip;
import g.main.jq;
import g.optional.im.aa;
import g.optional.im.ct;
import g.optional.im.e;
import g.optional.im.em;
import g.optional.im.en;
import g.optional.im.eo;
import g.optional.im.et;
import g.optional.im.eu;
import g.optional.im.f;
import g.optional.im.fh;
import g.optional.im.fj;
import g.optional.im.fl;
import g.optional.im.fm;
import g.optional.im.fo;
import g.optional.im.fu;
import g.optional.im.fz;
import g.optional.im.ga;
import g.optional.im.gc;
import g.optional.im.gd;
import g.optional.im.gl;
import g.optional.im.gm;
import g.optional.im.gn;
import g.optional.im.gy;
import g.optional.im.h;
import g.optional.im.hc;
import g.optional.im.hd;
import g.optional.im.he;
import g.optional.im.hf;
import g.optional.im.hg;
import g.optional.im.hh;
import g.optional.im.hi;
import g.optional.im.hj;
import g.optional.im.hk;
import g.optional.im.k;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import timber.log.Timber;

/**
 * onInit, from InitHook, must run before login or refreshToken, because both methods refuse to
 * work while isInited() is false.
 */
public class IMService implements IIMService, InitHook {
    private static final String TAG = IMService.class.getSimpleName();

    /**
     * Without a config or an imConfig, only the fixed options are set. inboxes keeps h's default
     * value unless the config supplies a non-null list.
     */
    @Override
    public void onInit(Context context, @Nullable SdkConfig config) {
        h options = new h();
        if (config != null && config.imConfig != null) {
            options.httpHost = config.imConfig.httpHost;
            if (config.imConfig.inboxes != null) {
                options.inboxes = config.imConfig.inboxes;
            }
        }
        // Logging starts off here. setLogOpen can turn it on later through the options that
        // e.a().c() returns.
        options.logOpen = false;
        options.b = 2;
        options.y = true;
        e.a().a(context, options);
        e.a().a(hc.a());
        fh.a(new hd());

        eu.c("im-g, onInit");

        // The channel is only set up for an Application context. With any other context no
        // listener is registered, so channel payloads never reach e.a().
        if (context instanceof Application) {
            Timber.tag(TAG).d("WSMessageManager init");
            abb.sN().a((Application) context, new ip() {
                @Override
                public void a(jq connectEvent, JSONObject connectJson) {
                    Timber.tag(TAG).d("onReceiveConnectEvent, connectEvent:" + connectEvent
                            + ", connectJson:" + connectJson);
                }

                @Override
                public void b(WsChannelMsg message) {
                    if (message != null) {
                        // Each non-null channel message is passed to the core with both its
                        // payload encoding and its payload; null messages are dropped.
                        e.a().a(message.getPayloadEncoding(), message.getPayload());
                    }
                }
            });
        }
    }

    @Override
    public void setConfig(String roleId, String serverId, boolean isSharkEnabled) {
        hc.roleId = roleId;
        hc.serverId = serverId;
        hc.sharkEnabled = isSharkEnabled;
    }

    @Override
    public void login(Context context, long uid, String token) {
        if (!isInited()) {
            Timber.tag(TAG).e("login failed, not inited yet");
            hc.a(false, uid);
            return;
        }
        if (uid == 0) {
            Timber.tag(TAG).e("login failed, uid=0");
            hc.a(false, uid);
            return;
        }
        if (TextUtils.isEmpty(token)) {
            Timber.tag(TAG).e("login failed, token empty");
            hc.a(false, uid);
            return;
        }
        // When the core already reports a session, the call returns quietly. It neither reconnects
        // nor reports a result through hc.a.
        if (e.a().h()) {
            Timber.tag(TAG).d("login abort, already login");
            return;
        }

        eu.c("im-g, login, uid:" + uid);
        Timber.tag(TAG).d("login, uid:" + uid);

        // uid and token must be stored before connectWebSocket, which reads hc.uid and hc.token to
        // build the channel context.
        hc.uid = uid;
        hc.token = token;

        e.a().e();

        connectWebSocket(context);

        // Success is reported even if connectWebSocket returned early because imConfig was
        // missing.
        hc.a(true, uid);
    }

    @Override
    public void logout() {
        if (e.a().h()) {
            eu.c("im-g, logout");
            Timber.tag(TAG).d("logout");
            e.a().f();
        }
        disconnectWebSocket();
    }

    @Override
    public void setLogOpen(boolean open) {
        h options = e.a().c();
        if (options != null) {
            options.logOpen = open;
        }
        eu.a(open);
    }

    @Override
    public void setIMBehavior(IMBehavior imBehavior) {
        hc.a(imBehavior);
    }

    @Override
    public long getCurrentUid() {
        return hc.uid;
    }

    @Override
    public int getAppId() {
        return hc.a().j();
    }

    @Override
    public void refreshToken(Context context, String newToken) {
        if (!isInited()) {
            Timber.tag(TAG).e("refreshToken, not inited yet");
            return;
        }

        eu.c("im-g, refreshToken");
        Timber.tag(TAG).d("refreshToken");
        hc.token = newToken;

        disconnectWebSocket();
        connectWebSocket(context);

        e.a().j();
    }

    @Override
    public void connectWebSocket(Context context) {
        eu.c("im-g, connectWebSocket");
        Timber.tag(TAG).d("connectWebSocket");

        IMConfig config = getImConfig();
        if (config == null) {
            Timber.tag(TAG).e("connectWebSocket, imConfig is null");
            return;
        }

        if (hc.uid <= 0) {
            Timber.tag(TAG).e("connectWebSocket, uid <= 0");
            return;
        }

        String host;
        if (SdkCoreData.getInstance().getConfig().mIsBoe) {
            host = config.wsHostBoe;
        } else {
            host = config.wsHost;
        }

        abc wsChannelContext = new abc();
        // Missing install and server device ids are sent as "unknown" rather than as null or empty
        // values.
        wsChannelContext.py = safeString(AppLogContext.getInstance().getInstallId());
        wsChannelContext.fpid = config.fpid;
        wsChannelContext.akp = config.aid;
        wsChannelContext.appKey = config.appKey;
        // The chosen host is the only URL the channel gets, so there is no second host to fall
        // back to.
        wsChannelContext.urls = Collections.singletonList(host);
        wsChannelContext.px = safeString(AppLogContext.getInstance().getServerDeviceId());
        wsChannelContext.token = hc.token;
        // config.aid is passed both here and inside the context as akp.
        abb.sN().a(context, config.aid, wsChannelContext);
    }

    /**
     * Maps null or "" to "unknown" and returns any other string unchanged, e.g. "123" stays "123".
     */
    private String safeString(String origin) {
        return TextUtils.isEmpty(origin) ? "unknown" : origin;
    }

    @Override
    public void disconnectWebSocket() {
        eu.c("im-g, disconnectWebSocket");
        Timber.tag(TAG).d("disconnectWebSocket");
        // The socket is only closed when sP() reports one; otherwise the call just logs.
        if (abb.sN().sP()) {
            abb.sN().sO();
        }
    }

    @Override
    public void registerConversationObserver(IIMConversationObserver observer) {
        eu.c("im-g, registerConversationObserver");
        hf.a(observer);
    }

    @Override
    public void unregisterConversationObserver(IIMConversationObserver observer) {
        eu.c("im-g, unregisterConversationObserver");
        hf.b(observer);
    }

    @Override
    public void registerConversationObserver(IIMSimpleConversationObserver observer) {
        eu.c("im-g, registerConversationObserver simple");
        hf.a(observer);
    }

    @Override
    public void unregisterConversationObserver(IIMSimpleConversationObserver observer) {
        eu.c("im-g, unregisterConversationObserver simple");
        hf.b(observer);
    }

    @Override
    public void syncConversationList() {
        eu.c("im-g, syncConversationList");
        fl.a().b();
    }

    @Override
    public List<IMConversation> getConversationList(boolean isForceSort) {
        List<fj> conversations;
        if (isForceSort) {
            conversations = fl.a().d();
        } else {
            conversations = fl.a().c();
        }

        List<IMConversation> list = hk.c(conversations);

        eu.c("im-g, getConversationList, sort:" + isForceSort
                + ", result:" + (list == null ? null : list.size()));

        return list;
    }

    @Override
    public IMConversation getConversation(String conversationId) {
        eu.c("im-g, getConversation:" + conversationId);

        return hk.a(fl.a().a(conversationId));
    }

    @Override
    public int getConversationCount() {
        List<IMConversation> list = getConversationList(true);
        int count = list == null ? 0 : list.size();

        eu.c("im-g, getConversationCount:" + count);

        return count;
    }

    @Override
    public IMConversation getConversationByPosition(int pos) {
        List<IMConversation> list = getConversationList(true);
        if (list == null || list.isEmpty()) {
            eu.c("im-g, getConversationByPosition, pos:" + pos
                    + ", conversation:" + null);
            return null;
        }
        if (pos < 0) {
            pos = 0;
        }
        if (pos >= list.size()) {
            pos = list.size() - 1;
        }

        IMConversation conversation = list.get(pos);

        eu.c("im-g, getConversationByPosition, pos:" + pos
                + ", conversation:" + (conversation == null ? null : conversation.conversationId));

        return conversation;
    }

    @Override
    public void saveDraft(String conversationId, String draft) {
        eu.c("im-g, saveDraft:" + conversationId);
        // fm.a takes the draft first and the conversation id second, the reverse of this method's
        // own parameter order.
        fm.a(draft, conversationId);
    }

    @Override
    public void markRead(String conversationId) {
        eu.c("im-g, markRead:" + conversationId);
        // Marks the conversation read through fl; setConversationRead below goes through ct.a().d
        // instead.
        fl.a().c(conversationId);
    }

    @Override
    public void updateConversation(String conversationId, ConversationOpListener listener) {
        eu.c("im-g, updateConversation:" + conversationId);

        ct.a().a(conversationId, new he(listener));
    }

    @Override
    public void setConversationName(String conversationId, String name, ConversationOpListener listener) {
        // The name, icon, desc and notice setters map to the ct.a() overloads a, b, c and d, in
        // the order name to a, icon to b, desc to c, notice to d. None of them logs, and each
        // wraps the listener in he.
        ct.a().a(conversationId, name, new he(listener));
    }

    @Override
    public void setConversationDesc(String conversationId, String desc, ConversationOpListener listener) {
        ct.a().c(conversationId, desc, new he(listener));
    }

    @Override
    public void setConversationIcon(String conversationId, String iconUrl, ConversationOpListener listener) {
        ct.a().b(conversationId, iconUrl, new he(listener));
    }

    @Override
    public void setConversationNotice(String conversationId, String notice, ConversationOpListener listener) {
        ct.a().d(conversationId, notice, new he(listener));
    }

    @Override
    public void createConversation(int inboxType, int conversationType, List<Long> ids, String selfRoleId, Map<String, String> extraMap, ConversationOpListener listener) {
        eu.c("im-g, createConversation, inbox:" + inboxType
                + ", convType:" + conversationType
                + ", ids:" + et.GSON.toJson(ids)
                + ", uniqueId:" + selfRoleId
                + ", map:" + et.GSON.toJson(extraMap));
        fo bodyCreateConversation = new fo();
        bodyCreateConversation.inboxType = inboxType;
        bodyCreateConversation.conversationType = conversationType;
        bodyCreateConversation.ids = ids;
        bodyCreateConversation.selfRoleId = selfRoleId;
        bodyCreateConversation.ext = extraMap;
        ct.a().a(bodyCreateConversation, new he(listener));
    }

    @Override
    public void sendUserAction(String conversationId, int actionType, Map<String, String> data, IMRequestListener<Boolean> listener) {
        eu.c("im-g, sendUserAction, conversationId:" + conversationId
                + ", actionType:" + actionType
                + ", extra:" + et.GSON.toJson(data));

        UserActionType type;
        if (actionType == 0) {
            type = UserActionType.ENTER_CONVERSATION;
        } else if (actionType == 1) {
            type = UserActionType.EXIT_CONVERSATION;
        } else {
            if (listener != null) {
                listener.onFailure(null);
            }
            return;
        }

        // The gl request is built with the conversation id, the mapped action type and the
        // caller's data map.
        gl conversationUserReq = new gl.a()
                .a(conversationId)
                .a(type)
                .a(data)
                .a();
        ct.a().a(conversationUserReq, new k<Boolean>() {
            @Override
            public void a(Boolean result) {
                if (listener != null) {
                    listener.onSuccess(result);
                }
            }

            @Override
            public void a(fu error) {
                if (listener != null) {
                    listener.onFailure(hk.a(error));
                }
            }
        });
    }

    @Override
    public void deleteConversation(String conversationId, boolean localOnly, IMRequestListener<Boolean> listener) {
        eu.c("im-g, deleteConversation:" + conversationId
                + ", localOnly:" + localOnly);

        ct.a().a(conversationId, localOnly, new k<String>() {
            @Override
            public void a(String result) {
                if (listener != null) {
                    listener.onSuccess(true);
                }
            }

            @Override
            public void a(fu error) {
                if (listener != null) {
                    listener.onFailure(hk.a(error));
                }
            }
        });
    }

    @Override
    public void clearConversationMsg(String conversationId, IMRequestListener<Boolean> listener) {
        eu.c("im-g, clearConversationMsg:" + conversationId);

        // Clearing runs through fl rather than ct. Its Boolean result is passed to the listener
        // unchanged.
        fl.a().c(conversationId, new k<Boolean>() {
            @Override
            public void a(Boolean result) {
                if (listener != null) {
                    listener.onSuccess(result);
                }
            }

            @Override
            public void a(fu error) {
                if (listener != null) {
                    listener.onFailure(hk.a(error));
                }
            }
        });
    }

    @Override
    public void addMembers(String conversationId, List<Long> list, Map<String, String> ext, IMRequestListener<List<IMMember>> listener) {
        eu.c("im-g, addMembers, conversationId:" + conversationId
                + ", ids:" + et.GSON.toJson(list) + ", map:" + et.GSON.toJson(ext));
        ct.a().a(conversationId, list, ext, new k<List<fz>>() {
            @Override
            public void a(List<fz> result) {
                if (listener != null) {
                    listener.onSuccess(hk.b(result));
                }
            }

            @Override
            public void a(fu error) {
                if (listener != null) {
                    listener.onFailure(hk.a(error));
                }
            }
        });
    }

    @Override
    public void removeMembers(String conversationId, List<Long> list, Map<String, String> ext, IMRequestListener<List<IMMember>> listener) {
        eu.c("im-g, removeMembers, conversationId:" + conversationId
                + ", ids:" + et.GSON.toJson(list) + ", map:" + et.GSON.toJson(ext));
        ct.a().b(conversationId, list, ext, new k<List<fz>>() {
            @Override
            public void a(List<fz> result) {
                if (listener != null) {
                    listener.onSuccess(hk.b(result));
                }
            }

            @Override
            public void a(fu error) {
                if (listener != null) {
                    listener.onFailure(hk.a(error));
                }
            }
        });
    }

    @Override
    public void leaveConversation(String conversationId, ConversationOpListener listener) {
        eu.c("im-g, leaveConversation"
                + ", conversationId:" + conversationId);

        ct.a().d(conversationId, new k<String>() {
            @Override
            public void a(String result) {
                if (listener != null) {
                    listener.onResult(new ConversationOpResult(0), null);
                }
            }

            @Override
            public void a(fu error) {
                if (listener != null) {
                    listener.onResult(hk.b(error), null);
                }
            }
        });
    }

    @Override
    public void dissolveConversation(String conversationId, ConversationOpListener listener) {
        eu.c("im-g, dissolveConversation"
                + ", conversationId:" + conversationId);

        // Dissolving goes through ct.a().b with true as the second argument.
        ct.a().b(conversationId, true, new k<String>() {
            @Override
            public void a(String result) {
                if (listener != null) {
                    listener.onResult(new ConversationOpResult(0), null);
                }
            }

            @Override
            public void a(fu error) {
                if (listener != null) {
                    listener.onResult(hk.b(error), null);
                }
            }
        });
    }

    @Override
    public void setMemberRole(String conversationId, long uid, int role, ConversationOpListener listener) {
        eu.c("im-g, setMemberRole"
                + ", conversationId:" + conversationId
                + ", id:" + uid
                + ", role:" + role);

        // The fourth argument is passed as null for role changes; setMemberName passes null in the
        // same position.
        ct.a().a(conversationId, uid, role, null, new k<fz>() {
            @Override
            public void a(fz result) {
                if (listener != null) {
                    listener.onResult(new ConversationOpResult(0), null);
                }
            }

            @Override
            public void a(fu error) {
                if (listener != null) {
                    listener.onResult(hk.b(error), null);
                }
            }
        });
    }

    @Override
    public void setMemberName(String conversationId, long uid, String alias, ConversationOpListener listener) {
        eu.c("im-g, setMemberName"
                + ", conversationId:" + conversationId
                + ", id:" + uid
                + ", name:" + alias);

        ct.a().a(conversationId, uid, alias, null, new k<fz>() {
            @Override
            public void a(fz result) {
                if (listener != null) {
                    listener.onResult(new ConversationOpResult(0), null);
                }
            }

            @Override
            public void a(fu error) {
                if (listener != null) {
                    listener.onResult(hk.b(error), null);
                }
            }
        });
    }

    @Override
    public void setConversationMute(String conversationId, boolean isMute, ConversationOpListener listener) {
        eu.c("im-g, setConversationMute"
                + ", conversationId:" + conversationId
                + ", mute:" + isMute);

        ct.a().d(conversationId, isMute, new he(listener));
    }

    @Override
    public void getConversationMembers(final String conversationId, final IMRequestListener<List<IMMember>> listener) {
        eu.c("im-g, getConversationMembers"
                + ", conversationId:" + conversationId);

        eo.a(new en() {
            public List<fz> a() {
                return aa.a().b(conversationId);
            }

            @Override
            public Object b() {
                return a();
            }
        }, new em<List<fz>>() {
            @Override
            public void a(List<fz> list) {
                if (listener != null) {
                    listener.onSuccess(hk.b(list));
                }
            }
        });
    }

    @Override
    public void setConversationRead(String conversationId) {
        eu.c("im-g, setConversationRead"
                + ", conversationId:" + conversationId);

        ct.a().d(conversationId);
    }

    @Override
    public void enterChatRoom(String conversationId, IIMMessageObserver observer) {
        eu.c("im-g, enterChatRoom"
                + ", conversationId:" + conversationId);

        gc processor = hh.a(conversationId);
        if (processor != null) {
            processor.a(new hi(observer));
            processor.f();
        }
    }

    @Override
    public void enterChatRoom(String conversationId, IIMSimpleMessageObserver observer) {
        eu.c("im-g, enterChatRoom simple"
                + ", conversationId:" + conversationId);

        gc processor = hh.a(conversationId);
        if (processor != null) {
            processor.a(new hi(observer));
            processor.f();
        }
    }

    @Override
    public void exitChatRoom(String conversationId) {
        eu.c("im-g, exitChatRoom"
                + ", conversationId:" + conversationId);

        // exit, resume and stop each forward the id to hh.b, hh.c and hh.d respectively.
        hh.b(conversationId);
    }

    @Override
    public void resumeChatRoom(String conversationId) {
        eu.c("im-g, resumeChatRoom"
                + ", conversationId:" + conversationId);

        hh.c(conversationId);
    }

    @Override
    public void stopChatRoom(String conversationId) {
        eu.c("im-g, stopChatRoom"
                + ", conversationId:" + conversationId);

        hh.d(conversationId);
    }

    @Override
    public List<IMMessage> getMessageList(String conversationId) {
        List<IMMessage> messages = hh.f(conversationId);

        eu.c("im-g, getMessageList"
                + ", conversationId:" + conversationId
                + ", messages:" + (messages == null ? null : messages.size()));

        return messages;
    }

    @Override
    public void loadOldMessages(String conversationId) {
        eu.c("im-g, loadOldMessages"
                + ", conversationId:" + conversationId);

        // loadOldMessages and loadNewMessages only trigger hh.g and hh.h; the loaded messages are
        // not returned here.
        hh.g(conversationId);
    }

    @Override
    public void loadNewMessages(String conversationId) {
        eu.c("im-g, loadNewMessages"
                + ", conversationId:" + conversationId);

        hh.h(conversationId);
    }

    @Override
    public void getMessage(String conversationId, String messageUuid, IMRequestListener<IMMessage> listener) {
        eu.c("im-g, getMessage"
                + ", conversationId:" + conversationId
                + ", uuid:" + messageUuid);

        // Looks the message up by uuid through hh.a and converts the ga result with hk.a. Failures
        // go through hk.a(fu).
        hh.a(conversationId, messageUuid, new k<ga>() {
            @Override
            public void a(ga result) {
                if (listener != null) {
                    listener.onSuccess(hk.a(result));
                }
            }

            @Override
            public void a(fu e) {
                if (listener != null) {
                    listener.onFailure(hk.a(e));
                }
            }
        });
    }

    @Override
    public String sendMessage(String conversationId, MsgSendData msgSendData, MsgOpListener opListener) {
        ga dbMessage = constructMessage(conversationId, msgSendData, opListener);
        if (dbMessage == null) {
            return null;
        }
        return sendMessage(conversationId, dbMessage, msgSendData.mediaMsgUploadListener, opListener);
    }

    @Override
    public String sendMessage(String conversationId, IMMessage message, MediaMsgUploadListener uploadListener, MsgOpListener opListener) {
        // When hk.a cannot produce a ga from the message, null is returned without calling
        // opListener.
        ga dbMessage = hk.a(message);
        if (dbMessage == null) {
            return null;
        }
        return sendMessage(conversationId, dbMessage, uploadListener, opListener);
    }

    private String sendMessage(String conversationId, ga dbMessage, MediaMsgUploadListener uploadListener, MsgOpListener opListener) {
        // With attachments, the message is first stored through gc.d. After that succeeds, the
        // conversation is looked up again, an hg upload task is registered with gy, and
        // gy.a().a(inboxType, message) starts the upload. Without attachments, gc.a sends directly
        // with the hj operator. The uuid is returned whether or not these callbacks have run yet.
        if (dbMessage == null) {
            return null;
        }
        eu.c("im-g, sendMessage"
                + ", conversationId:" + conversationId
                + ", uuid:" + dbMessage.getUuid());

        final hj operator = new hj(opListener);
        List<?> dbAttachments = dbMessage.getAttachments();
        if (dbAttachments != null && !dbAttachments.isEmpty()) {
            gc.d(dbMessage, new k<ga>() {
                @Override
                public void a(ga result) {
                    fj dbConversation = fl.a().a(conversationId);
                    // If fl no longer has the conversation after the store, nothing is uploaded
                    // and opListener gets no result from this path.
                    if (dbConversation != null) {
                        gy.a().a(new hg(uploadListener, dbMessage, new hg.a() {
                            @Override
                            public void a(ga ret) {
                                // hg's first callback hands the message to gc.f. The second hands
                                // it to gc.a with the operator, which sends it and reports through
                                // opListener.
                                gc.f(ret);
                            }

                            @Override
                            public void b(ga ret) {
                                gc.a(ret, operator);
                            }
                        }));
                        gy.a().a(dbConversation.getInboxType(), dbMessage);
                    }
                }

                @Override
                public void a(fu e) {
                    if (opListener != null) {
                        // A failed local store is reported as MsgOpResult(1, 0, ...) together with
                        // the converted message.
                        opListener.onResult(new MsgOpResult(1, 0, "add message failed"), hk.a(dbMessage));
                    }
                }
            });
        } else {
            gc.a(dbMessage, operator);
        }

        return dbMessage.getUuid();
    }

    @Override
    public String addMessage(String conversationId, MsgSendData msgSendData, MsgOpListener opListener) {
        ga message = constructMessage(conversationId, msgSendData, opListener);
        if (message == null) {
            return null;
        }
        eu.c("im-g, addMessage"
                + ", conversationId:" + conversationId
                + ", uuid:" + message.getUuid());

        gc.d(message, new hj(opListener));
        return message.getUuid();
    }

    private ga constructMessage(String conversationId, MsgSendData msgSendData, MsgOpListener opListener) {
        // The failure codes are 2 for a null msgSendData and 3 when fl has no local conversation
        // with that id. Both call opListener only if it is non-null.
        if (msgSendData == null) {
            if (opListener != null) {
                opListener.onResult(new MsgOpResult(2, 0, "msgSendData is null"), null);
            }
            return null;
        }
        fj dbConversation = fl.a().a(conversationId);
        if (dbConversation == null) {
            if (opListener != null) {
                opListener.onResult(new MsgOpResult(3, 0, "conversation is null"), null);
            }
            return null;
        }

        // The message gets its conversation, type and content here. Its uuid, used below, must
        // exist before the attachments are stamped.
        ga message = new ga.a()
                .a(dbConversation)
                .a(msgSendData.msgType)
                .a(msgSendData.content).a();

        message.setExt(constructSharkExt(dbConversation, msgSendData));

        List<IMAttachment> imAttachments = msgSendData.imAttachments;
        if (imAttachments != null && !imAttachments.isEmpty()) {
            // The caller's IMAttachment objects are changed in place. Each one gets the new
            // message uuid before hk.e converts the list, so every attachment points to its
            // message.
            for (IMAttachment item : imAttachments) {
                item.msgUuid = message.getUuid();
            }
        }
        message.setAttachments(hk.e(msgSendData.imAttachments));
        // The ga returned by hk.a, with the mentioned users applied, is what gets stored or sent,
        // not necessarily the message built above.
        return hk.a(message, msgSendData.mentionedUsers);
    }

    private Map<String, String> constructSharkExt(final fj dbConversation, final MsgSendData msgSendData) {
        // The caller's ext map is reused when present, so the shark keys are written into
        // msgSendData.ext itself. A new HashMap is used only when ext is null.
        Map<String, String> map = msgSendData.ext == null ? new HashMap<String, String>() : msgSendData.ext;
        if (!hc.sharkEnabled) {
            return map;
        }

        String msgType = null;
        // The conversation type picks the type code: SINGLE gives "203", GROUP "202" and BROADCAST
        // "201". Any other type adds no type key.
        if (dbConversation.getConversationType() == f.c.SINGLE) {
            msgType = "203";
        } else if (dbConversation.getConversationType() == f.c.GROUP) {
            msgType = "202";
        } else if (dbConversation.getConversationType() == f.c.BROADCAST) {
            msgType = "201";
        }

        // The server, sender open id and sender role id keys are put unconditionally. Receiver ids
        // are added only when non-null. For a group with no receiver ids the map gains four keys,
        // with the type key set to "202".
        map.put("a:im_shark_server_id", hc.serverId);
        map.put("a:im_shark_sender_open_id", GameSdkConfig.getUniqueId());
        map.put("a:im_shark_sender_role_id", hc.roleId);
        if (msgSendData.receiverRoleId != null) {
            map.put("a:im_shark_recv_role_id", msgSendData.receiverRoleId);
        }
        if (msgSendData.receiverSDKOpenId != null) {
            map.put("a:im_shark_recv_open_id", msgSendData.receiverSDKOpenId);
        }
        if (msgType != null) {
            map.put("a:im_shark_msg_type", msgType);
        }
        return map;
    }

    @Override
    public void resendMessage(String conversationId, String messageId, MsgOpListener opListener) {
        eu.c("im-g, resendMessage"
                + ", conversationId:" + conversationId
                + ", uuid:" + messageId);

        hh.a(conversationId, messageId, new k<ga>() {
            @Override
            public void a(ga result) {
                // Resending reuses gc.a, the same call that sends a new message without
                // attachments.
                gc.a(result, new hj(opListener));
            }

            @Override
            public void a(fu e) {
                new hj(opListener).a(e);
            }
        });
    }

    @Override
    public void recallMessage(String conversationId, String messageId, MsgOpListener opListener) {
        eu.c("im-g, recallMessage"
                + ", conversationId:" + conversationId
                + ", uuid:" + messageId);

        hh.a(conversationId, messageId, new k<ga>() {
            @Override
            public void a(ga result) {
                // Recall uses gc.c, and delete uses gc.a with false as its second argument.
                gc.c(result, new hj(opListener));
            }

            @Override
            public void a(fu e) {
                new hj(opListener).a(e);
            }
        });
    }

    @Override
    public void deleteMessage(String conversationId, String messageId, MsgOpListener opListener) {
        eu.c("im-g, deleteMessage"
                + ", conversationId:" + conversationId
                + ", uuid:" + messageId);

        hh.a(conversationId, messageId, new k<ga>() {
            @Override
            public void a(ga result) {
                gc.a(result, false, new hj(opListener));
            }

            @Override
            public void a(fu e) {
                new hj(opListener).a(e);
            }
        });
    }

    @Override
    public int getMessageCount(String conversationId) {
        List<ga> messages = hh.e(conversationId);
        int count = messages == null ? 0 : messages.size();

        eu.c("im-g, getMessageCount"
                + ", conversationId:" + conversationId
                + ", count:" + count);

        return count;
    }

    @Override
    public IMMessage getMessageByPosition(String conversationId, int pos) {

        eu.c("im-g, getMessageByPosition"
                + ", conversationId:" + conversationId
                + ", position:" + pos);

        IMMessage message = null;
        List<ga> dbList = hh.e(conversationId);
        if (dbList != null && !dbList.isEmpty()) {
            if (pos >= 0 && pos <= dbList.size() - 1) {
                message = hk.a(dbList.get(pos));
            }
        }
        return message;
    }

    @Override
    public int getMessagePosition(String conversationId, String messageId) {
        int pos = hh.a(conversationId, messageId);

        eu.c("im-g, getMessagePosition"
                + ", conversationId:" + conversationId
                + ", msgId:" + messageId
                + ", pos:" + pos);

        return pos;
    }

    @Override
    public void initMessageList(String conversationId) {
        eu.c("im-g, initMessageList"
                + ", conversationId:" + conversationId);

        gc processor = hh.a(conversationId);
        if (processor != null) {
            processor.f();
        }
    }

    /**
     * Broadcast uses a temporary conversation built from the short id, with the id as text and
     * type f.c.BROADCAST. It is not looked up locally, so there is no "conversation is null"
     * failure.
     */
    @Override
    public String broadcastSendMessage(int inboxType, long conversationShortId, MsgSendData msgSendData, MsgOpListener opListener) {
        if (msgSendData == null) {
            if (opListener != null) {
                opListener.onResult(new MsgOpResult(2, 0, "msgSendData is null"), null);
            }
            return null;
        }

        // Because the type is BROADCAST, constructSharkExt adds the type code "201" when shark is
        // enabled.
        fj dbConversation = new fj();
        dbConversation.setConversationId(String.valueOf(conversationShortId));
        dbConversation.setConversationShortId(conversationShortId);
        dbConversation.setConversationType(f.c.BROADCAST);

        ga message = new ga.a()
                .a(dbConversation)
                .a(msgSendData.msgType)
                .a(msgSendData.content).a();

        message.setExt(constructSharkExt(dbConversation, msgSendData));

        // As in constructMessage, the caller's attachments are stamped with the message uuid
        // before conversion.
        List<IMAttachment> imAttachments = msgSendData.imAttachments;
        if (imAttachments != null && !imAttachments.isEmpty()) {
            for (IMAttachment item : imAttachments) {
                item.msgUuid = message.getUuid();
            }
        }
        message.setAttachments(hk.e(msgSendData.imAttachments));
        hk.a(message, msgSendData.mentionedUsers);

        return broadcastSendMessage(inboxType, message, msgSendData.mediaMsgUploadListener, opListener);
    }

    @Override
    public String broadcastSendMessage(int inboxType, IMMessage message, MediaMsgUploadListener uploadListener, MsgOpListener opListener) {
        ga dbMessage = hk.a(message);
        if (dbMessage == null) {
            return null;
        }
        return broadcastSendMessage(inboxType, dbMessage, uploadListener, opListener);
    }

    private String broadcastSendMessage(final int inboxType, final ga dbMessage, MediaMsgUploadListener uploadListener, MsgOpListener opListener) {
        // Unlike sendMessage, nothing is stored locally first and no conversation is looked up.
        // Attachments are uploaded through gy with an hg whose first callback does nothing. Its
        // second callback sends through ct.a().b(inboxType, ret, operator). Without attachments
        // the message is sent directly the same way.
        if (dbMessage == null) {
            return null;
        }
        final hj operator = new hj(opListener);
        List<?> dbAttachments = dbMessage.getAttachments();
        if (dbAttachments != null && !dbAttachments.isEmpty()) {
            gy.a().a(new hg(uploadListener, dbMessage, new hg.a() {
                @Override
                public void a(ga ret) {

                }

                @Override
                public void b(ga ret) {
                    ct.a().b(inboxType, ret, operator);
                }
            }));
            gy.a().a(inboxType, dbMessage);
        } else {
            ct.a().b(inboxType, dbMessage, operator);
        }
        return dbMessage.getUuid();
    }

    @Override
    public void broadcastRecvNewMessage(int inboxType, long serverSignal, long anchorId, int size, IMRequestListener<IMMsgPageData> listener) {
        ct.a().a(inboxType, serverSignal, anchorId, size, new k<gd>() {
            @Override
            public void a(gd result) {
                listener.onSuccess(hk.a(result));
            }

            @Override
            public void a(fu error) {
                listener.onFailure(hk.a(error));
            }
        });
    }

    @Override
    public void getUserCount(int inboxType, List<IMConversationUserCount> list, IMRequestListener<List<IMConversationUserCount>> listener) {
        ct.a().b(inboxType, hk.g(list), new k<List<fj>>() {
            @Override
            public void a(List<fj> result) {
                listener.onSuccess(hk.f(result));
            }

            @Override
            public void a(fu error) {
                listener.onFailure(hk.a(error));
            }
        });
    }

    @Override
    public void getUserInfo(long uid, IMRequestListener<IMDetailUserInfo> listener) {
        gn.a(uid, new k<gm>() {
            @Override
            public void a(gm result) {
                listener.onSuccess(new IMDetailUserInfo(
                        result.a(), result.b(), result.c(), result.d()));
            }

            @Override
            public void a(fu error) {
                listener.onFailure(hk.a(error));
            }
        });
    }

    public static IMConfig getImConfig() {
        // Returns null both when the SDK core has no config yet and when that config has no
        // imConfig.
        SdkConfig config = SdkCoreData.getInstance().getConfig();
        return config == null ? null : config.imConfig;
    }

    private boolean isInited() {
        // Initialisation is judged by e.a().d() being non-null; login and refreshToken use this
        // check.
        return e.a().d() != null;
    }
}
