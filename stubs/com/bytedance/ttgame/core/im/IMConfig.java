// Stand-in for the host game SDK's IM settings.
package com.bytedance.ttgame.core.im;

public class IMConfig {
    public String httpHost;
    public int[] inboxes;
    public String wsHost;
    public String wsHostBoe;
    public int fpid;
    public int aid;
    public String appKey;
}
