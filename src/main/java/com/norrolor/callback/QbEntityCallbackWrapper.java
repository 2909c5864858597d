package com.norrolor.callback;

import android.os.Bundle;

import com.quickblox.core.QBEntityCallback;

/**
 * Hands a result on unchanged, on the main thread.
 */
public class QbEntityCallbackWrapper<T> extends QbEntityCallbackTwoTypeWrapper<T, T> {

    public QbEntityCallbackWrapper(QBEntityCallback<T> callback) {
        super(callback);
    }

    @Override
    public void onSuccess(T t, Bundle bundle) {
        deliverSuccess(t, bundle);
    }
}
