/*
 * Generic request callback: onSuccess with the typed result, onFailure with an IMError.
 */
package com.bytedance.ttgame.module.im.api.listener;

import com.bytedance.ttgame.module.im.api.model.IMError;

public interface IMRequestListener<T> {
    void onSuccess(T result);

    void onFailure(IMError error);
}
