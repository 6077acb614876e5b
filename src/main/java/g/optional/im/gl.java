/*
 * Describes a user action on a conversation, filled through the nested builder a.
 */
package g.optional.im;

import com.bytedance.im.core.proto.UserActionType;

import java.util.Map;

/** A user action on a conversation. */
public class gl {
    String conversationId;
    UserActionType type;
    Map<String, String> data;

    /**
     * Each overloaded a setter writes into one shared gl and returns the builder for chaining; a()
     * hands back that same instance, so setter calls made afterwards still change it.
     */
    public static class a {
        private final gl request = new gl();

        public a a(String conversationId) {
            request.conversationId = conversationId;
            return this;
        }

        public a a(UserActionType type) {
            request.type = type;
            return this;
        }

        public a a(Map<String, String> data) {
            request.data = data;
            return this;
        }

        public gl a() {
            return request;
        }
    }
}
