/*
 * Holds two static observer lists and fans each conversation event out to them: full observers
 * each get one create, update or delete call with the converted conversation, then simple
 * observers each get the whole converted list. Registration adds without checking, so registering
 * one observer twice makes it hear each event twice, and one removal drops only one entry.
 */
package g.optional.im;

import com.bytedance.ttgame.module.im.api.model.IMConversation;
import com.bytedance.ttgame.module.im.api.observer.IIMConversationObserver;
import com.bytedance.ttgame.module.im.api.observer.IIMSimpleConversationObserver;

import java.util.ArrayList;
import java.util.List;

/** The game's conversation observers. */
public class hf {
    private static final List<IIMConversationObserver> OBSERVERS = new ArrayList<>();
    private static final List<IIMSimpleConversationObserver> SIMPLE_OBSERVERS = new ArrayList<>();

    public static void a(IIMConversationObserver observer) {
        OBSERVERS.add(observer);
    }

    public static void b(IIMConversationObserver observer) {
        OBSERVERS.remove(observer);
    }

    public static void a(IIMSimpleConversationObserver observer) {
        SIMPLE_OBSERVERS.add(observer);
    }

    public static void b(IIMSimpleConversationObserver observer) {
        SIMPLE_OBSERVERS.remove(observer);
    }

    static void a(int event, fj conversation) {
        IMConversation changed = hk.a(conversation);
        // Iterating a copy lets an observer unregister during its callback without a
        // ConcurrentModificationException.
        for (IIMConversationObserver observer : new ArrayList<>(OBSERVERS)) {
            if (event == 0) {
                observer.onCreateConversation(changed);
            } else if (event == 1) {
                observer.onUpdateConversation(changed);
            } else {
                observer.onDeleteConversation(changed);
            }
        }
        // The list is converted only when someone listens, and once for all listeners, keeping the
        // order fl.a().d() gives.
        if (!SIMPLE_OBSERVERS.isEmpty()) {
            List<IMConversation> sorted = hk.c(fl.a().d());
            for (IIMSimpleConversationObserver observer : new ArrayList<>(SIMPLE_OBSERVERS)) {
                observer.onConversationListChanged(sorted);
            }
        }
    }
}
