/*
 * Receives a conversation operation's outcome: a ConversationOpResult code together with the
 * affected IMConversation.
 */
package com.bytedance.ttgame.module.im.api.listener;

import com.bytedance.ttgame.module.im.api.model.ConversationOpResult;
import com.bytedance.ttgame.module.im.api.model.IMConversation;

public interface ConversationOpListener {
    void onResult(ConversationOpResult result, IMConversation conversation);
}
