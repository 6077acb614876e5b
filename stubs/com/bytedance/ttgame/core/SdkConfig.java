// Stand-in for the host game SDK's config, which it hands to each module's init hook.
package com.bytedance.ttgame.core;

import com.bytedance.ttgame.core.im.IMConfig;

public class SdkConfig {
    public IMConfig imConfig;
    public boolean mIsBoe;
}
