/*
 * Adapts a QBEntityCallback<T> to a wrapped QBEntityCallback<R> and posts every delivery to the
 * main looper, so the wrapped callback runs on the UI thread. onSuccess is empty here, so success
 * reaches the wrapped callback only through deliverSuccess, for example from an overriding
 * onSuccess that turns T into R.
 */
package com.norrolor.callback;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.quickblox.core.QBEntityCallback;
import com.quickblox.core.exception.QBResponseException;

public class QbEntityCallbackTwoTypeWrapper<T,R> implements QBEntityCallback<T> {
    protected QBEntityCallback<R> callback;
    /**
     * Static, so all instances share one Handler bound to the main looper.
     */
    protected static final Handler mainHandler = new Handler(Looper.getMainLooper());


    public QbEntityCallbackTwoTypeWrapper(QBEntityCallback<R> callback)
    {
        this.callback=callback;
    }

    @Override
    public void onSuccess(T o, Bundle bundle) {
    }

    /**
     * Errors pass through unchanged, since the exception type does not depend on T or R.
     */
    @Override
    public void onError(final QBResponseException e) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.onError(e);
            }
        });
    }

    protected final void deliverSuccess(final R result, final Bundle bundle) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess(result, bundle);
            }
        });
    }
}
