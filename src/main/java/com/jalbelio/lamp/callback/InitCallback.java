/*
 * Reports the outcome of an initialization check: success, or failure with a message.
 */
package com.jalbelio.lamp.callback;

public interface InitCallback {
    void onSuccess();

    void onFailure(String msg);
}
