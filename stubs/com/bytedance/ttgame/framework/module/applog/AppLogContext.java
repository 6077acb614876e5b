// Stand-in for the host game SDK's app log ids.
package com.bytedance.ttgame.framework.module.applog;

public class AppLogContext {
    private static final AppLogContext INSTANCE = new AppLogContext();
    private String installId;
    private String serverDeviceId;

    public static AppLogContext getInstance() {
        return INSTANCE;
    }

    public String getInstallId() {
        return installId;
    }

    public void setInstallId(String installId) {
        this.installId = installId;
    }

    public String getServerDeviceId() {
        return serverDeviceId;
    }

    public void setServerDeviceId(String serverDeviceId) {
        this.serverDeviceId = serverDeviceId;
    }
}
