/*
 * Delivers one outcome: either an exception or a result of type T.
 */
package com.norrolor.util;

public interface NetworkCallback<T> {

    public void onResult(Exception e, T t);
}
