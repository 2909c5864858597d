// Stand-in for simple-fb (not served by any registry): the logout listener type; Facebook itself is a
// sign-in service and is not rebuilt.
package com.sromku.simple.fb.listeners;

public interface OnLogoutListener {
}
