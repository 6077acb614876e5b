/*
 * Matches pending upload tasks to messages by uuid: a(hg) registers a task, and a(int, ga) checks
 * each attachment's local file, writes its URI into remoteUrl, then completes the registered task
 * with the outcome.
 */
package g.optional.im;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/** Uploads: each attachment's local file must be readable; its remote URL becomes the file's URI. */
public class gy {
    private static final gy INSTANCE = new gy();
    private final Map<String, hg> waiting = new HashMap<>();

    public static gy a() {
        return INSTANCE;
    }

    public void a(hg task) {
        // A second task with the same uuid replaces the first.
        waiting.put(task.message.uuid, task);
    }

    public void a(int inboxType, ga message) {
        boolean success = true;
        for (gb attachment : message.attachments) {
            File file = attachment.localPath == null ? null : new File(attachment.localPath);
            // The first missing or unreadable file stops the loop; earlier attachments keep their
            // new remoteUrl, and an empty attachment list counts as success.
            if (file == null || !file.isFile() || !file.canRead()) {
                success = false;
                break;
            }
            attachment.remoteUrl = file.toURI().toString();
        }
        // Removing the task means each registration is completed at most once; a message with no
        // registered task gets no callback.
        hg task = waiting.remove(message.uuid);
        if (task != null) {
            task.a(success);
        }
    }
}
