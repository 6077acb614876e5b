/*
 * Wraps exactly one of the two observer kinds and turns a room event into its calls: a simple
 * observer gets the whole converted window for every event, while a full observer gets the window
 * only for code 0, and otherwise the converted message alone, for 1 add, 2 update and any other
 * code delete. Each constructor sets one field and leaves the other null.
 */
package g.optional.im;

import com.bytedance.ttgame.module.im.api.observer.IIMMessageObserver;
import com.bytedance.ttgame.module.im.api.observer.IIMSimpleMessageObserver;

import java.util.List;

/** Hands a chat room's events to the game's message observer. */
public class hi {
    private final IIMMessageObserver observer;
    private final IIMSimpleMessageObserver simpleObserver;

    public hi(IIMMessageObserver observer) {
        this.observer = observer;
        this.simpleObserver = null;
    }

    public hi(IIMSimpleMessageObserver observer) {
        this.observer = null;
        this.simpleObserver = observer;
    }

    void a(int event, ga message, List<ga> window) {
        if (simpleObserver != null) {
            simpleObserver.onMessageListChanged(hk.d(window));
        } else if (observer != null) {
            if (event == 0) {
                observer.onQueryMessage(hk.d(window));
            } else if (event == 1) {
                observer.onAddMessage(hk.a(message));
            } else if (event == 2) {
                observer.onUpdateMessage(hk.a(message));
            } else {
                observer.onDeleteMessage(hk.a(message));
            }
        }
    }
}
