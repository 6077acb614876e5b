/*
 * Failure passed to IMRequestListener.onFailure: an int code and a message.
 */
package com.bytedance.ttgame.module.im.api.model;

public class IMError {
    public int code;
    public String msg;

    public IMError(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }
}
