/*
 * Outcome of a message operation: a code, a separate statusCode and a message, all given to the
 * constructor.
 */
package com.bytedance.ttgame.module.im.api.model;

public class MsgOpResult {
    public int code;
    public int statusCode;
    public String msg;

    public MsgOpResult(int code, int statusCode, String msg) {
        this.code = code;
        this.statusCode = statusCode;
        this.msg = msg;
    }
}
