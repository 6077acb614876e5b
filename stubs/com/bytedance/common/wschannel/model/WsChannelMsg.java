// Stand-in for the host SDK's socket channel message.
package com.bytedance.common.wschannel.model;

public class WsChannelMsg {
    private final String payloadEncoding;
    private final byte[] payload;

    public WsChannelMsg(String payloadEncoding, byte[] payload) {
        this.payloadEncoding = payloadEncoding;
        this.payload = payload;
    }

    public String getPayloadEncoding() {
        return payloadEncoding;
    }

    public byte[] getPayload() {
        return payload;
    }
}
