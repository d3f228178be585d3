/*
 * Listener base with empty start, connect, error and cancel callbacks. Subclasses only need to
 * implement onProgress and onFinished.
 */
package com.bravidor.speedtest.apad.speed;

import com.bravidor.speedtest.apad.exception.ServiceException;

public abstract class DoTaskAdapter implements OnDoTaskListener {

    @Override
    public void onStart() {

    }

    @Override
    public void onConnected() {

    }

    @Override
    public abstract void onProgress(float progress, float speed);

    @Override
    public abstract void onFinished(float result);

    @Override
    public void onError(ServiceException e) {

    }

    @Override
    public void onCancelled() {

    }
}
