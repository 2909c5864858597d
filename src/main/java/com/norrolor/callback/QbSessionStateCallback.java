/*
 * Declares an interface with no methods, so implementing it requires nothing.
 */
package com.norrolor.callback;

public interface QbSessionStateCallback {
}
