/*
 * Implements the simple-fb logout listener, with only a public no-argument constructor.
 */
package my.com.callanex.myzhulian.service;

import com.sromku.simple.fb.listeners.OnLogoutListener;

public class BaseFBLogoutListener implements OnLogoutListener {


    public BaseFBLogoutListener() {
    }
}
