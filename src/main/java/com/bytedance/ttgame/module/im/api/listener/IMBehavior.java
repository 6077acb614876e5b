/*
 * One callback reporting whether a login succeeded, with its uid.
 */
package com.bytedance.ttgame.module.im.api.listener;

public interface IMBehavior {
    void onLoginResult(boolean success, long uid);
}
