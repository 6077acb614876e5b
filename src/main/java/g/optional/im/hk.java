/*
 * Copies data field by field between the core records and the public models in both directions,
 * plus page, member and user-count helpers. Maps and mention lists are assigned, so both sides
 * share the same objects, while attachments are rebuilt item by item, so later attachment edits on
 * one side do not reach the other. List converters keep input order.
 */
package g.optional.im;

import com.bytedance.ttgame.module.im.api.model.ConversationOpResult;
import com.bytedance.ttgame.module.im.api.model.IMAttachment;
import com.bytedance.ttgame.module.im.api.model.IMConversation;
import com.bytedance.ttgame.module.im.api.model.IMConversationUserCount;
import com.bytedance.ttgame.module.im.api.model.IMError;
import com.bytedance.ttgame.module.im.api.model.IMMember;
import com.bytedance.ttgame.module.im.api.model.IMMessage;
import com.bytedance.ttgame.module.im.api.model.IMMsgPageData;

import java.util.ArrayList;
import java.util.List;

/** Converters between the core's records and the public models; null in, null out. */
public class hk {
    public static IMConversation a(fj conversation) {
        if (conversation == null) {
            return null;
        }
        IMConversation result = new IMConversation();
        result.conversationId = conversation.conversationId;
        result.conversationShortId = conversation.conversationShortId;
        result.conversationType = conversation.conversationType;
        result.inboxType = conversation.inboxType;
        result.name = conversation.name;
        result.desc = conversation.desc;
        result.icon = conversation.icon;
        result.notice = conversation.notice;
        result.isMute = conversation.mute;
        result.draft = conversation.draft;
        result.unreadCount = conversation.unreadCount;
        // ext is shared, not copied: edits through either model show in both.
        result.ext = conversation.ext;
        List<ga> messages = conversation.messages;
        // lastMessage is the converted final element of messages, or null for an empty list;
        // messages itself must be non-null.
        result.lastMessage = messages.isEmpty() ? null : a(messages.get(messages.size() - 1));
        return result;
    }

    /**
     * A null element becomes a null entry, since a(fj) returns null for it.
     */
    public static List<IMConversation> c(List<fj> conversations) {
        if (conversations == null) {
            return null;
        }
        List<IMConversation> result = new ArrayList<>();
        for (fj conversation : conversations) {
            result.add(a(conversation));
        }
        return result;
    }

    /**
     * Keeps code and text; error must be non-null.
     */
    public static IMError a(fu error) {
        return new IMError(error.code, error.msg);
    }

    /**
     * Only the code survives; the error text is dropped.
     */
    public static ConversationOpResult b(fu error) {
        return new ConversationOpResult(error.code);
    }

    /**
     * Copies conversationId, uid, role and alias into a new IMMember each; a null element in the
     * list would throw.
     */
    public static List<IMMember> b(List<fz> members) {
        if (members == null) {
            return null;
        }
        List<IMMember> result = new ArrayList<>();
        for (fz member : members) {
            IMMember item = new IMMember();
            item.conversationId = member.conversationId;
            item.uid = member.uid;
            item.role = member.role;
            item.alias = member.alias;
            result.add(item);
        }
        return result;
    }

    /**
     * Copies thirteen fields; a(IMMessage) copies the same set back, so a round trip keeps all of
     * them, with ext and mentionedUsers shared and attachments rebuilt.
     */
    public static IMMessage a(ga message) {
        if (message == null) {
            return null;
        }
        IMMessage result = new IMMessage();
        result.uuid = message.uuid;
        result.msgId = message.msgId;
        result.conversationId = message.conversationId;
        result.conversationShortId = message.conversationShortId;
        result.sender = message.sender;
        result.msgType = message.msgType;
        result.content = message.content;
        result.createdAt = message.createdAt;
        result.status = message.status;
        result.isRecalled = message.recalled;
        result.ext = message.ext;
        // Fresh IMAttachment objects mean a remoteUrl that gy sets on the core attachment later
        // shows only in conversions made after that.
        result.attachments = h(message.attachments);
        result.mentionedUsers = message.mentionedUsers;
        return result;
    }

    public static List<IMMessage> d(List<ga> messages) {
        if (messages == null) {
            return null;
        }
        List<IMMessage> result = new ArrayList<>();
        for (ga message : messages) {
            result.add(a(message));
        }
        return result;
    }

    public static ga a(IMMessage message) {
        if (message == null) {
            return null;
        }
        ga result = new ga();
        result.uuid = message.uuid;
        result.msgId = message.msgId;
        result.conversationId = message.conversationId;
        result.conversationShortId = message.conversationShortId;
        result.sender = message.sender;
        result.msgType = message.msgType;
        result.content = message.content;
        result.createdAt = message.createdAt;
        result.status = message.status;
        result.recalled = message.isRecalled;
        result.ext = message.ext;
        result.attachments = e(message.attachments);
        result.mentionedUsers = message.mentionedUsers;
        return result;
    }

    /**
     * Sets mentions in place on the given message and returns that same object; null passes
     * through unchanged.
     */
    public static ga a(ga message, List<Long> mentionedUsers) {
        if (message != null) {
            message.mentionedUsers = mentionedUsers;
        }
        return message;
    }

    /**
     * Builds fresh gb items copying msgUuid, type, localPath and remoteUrl; a null element would
     * throw.
     */
    public static List<gb> e(List<IMAttachment> attachments) {
        if (attachments == null) {
            return null;
        }
        List<gb> result = new ArrayList<>();
        for (IMAttachment attachment : attachments) {
            gb item = new gb();
            item.msgUuid = attachment.msgUuid;
            item.type = attachment.type;
            item.localPath = attachment.localPath;
            item.remoteUrl = attachment.remoteUrl;
            result.add(item);
        }
        return result;
    }

    /**
     * Used by a(ga); mirrors e field for field in the other direction.
     */
    static List<IMAttachment> h(List<gb> attachments) {
        if (attachments == null) {
            return null;
        }
        List<IMAttachment> result = new ArrayList<>();
        for (gb attachment : attachments) {
            IMAttachment item = new IMAttachment();
            item.msgUuid = attachment.msgUuid;
            item.type = attachment.type;
            item.localPath = attachment.localPath;
            item.remoteUrl = attachment.remoteUrl;
            result.add(item);
        }
        return result;
    }

    /**
     * page must be non-null; its message list goes through d, so a null list stays null.
     */
    public static IMMsgPageData a(gd page) {
        IMMsgPageData result = new IMMsgPageData();
        result.messages = d(page.messages);
        result.hasMore = page.hasMore;
        result.nextCursor = page.next;
        return result;
    }

    /**
     * Takes only the short ids, in order, and ignores the counts; counts must be non-null.
     */
    public static List<Long> g(List<IMConversationUserCount> counts) {
        List<Long> result = new ArrayList<>();
        for (IMConversationUserCount count : counts) {
            result.add(count.conversationShortId);
        }
        return result;
    }

    /**
     * Each count is the size of the conversation's members list; a group of the owner plus two
     * others gives 3, as the user-count test expects.
     */
    public static List<IMConversationUserCount> f(List<fj> conversations) {
        List<IMConversationUserCount> result = new ArrayList<>();
        for (fj conversation : conversations) {
            IMConversationUserCount count = new IMConversationUserCount();
            count.conversationShortId = conversation.conversationShortId;
            count.count = conversation.members.size();
            result.add(count);
        }
        return result;
    }
}
