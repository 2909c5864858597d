/*
 * Device registration outcomes: the success holds the returned Token as given, and the failure
 * passes its Throwable to ErrorEvent's constructor.
 */
package my.com.callanex.myzhulian.event;

import my.com.callanex.myzhulian.error.ErrorEvent;
import my.com.callanex.myzhulian.model.Token;

public class RegisterDeviceEvent {

    public static class RegisterDeviceSuccess {
        public Token token;

        public RegisterDeviceSuccess(Token token) {
            this.token = token;
        }
    }

    public static class RegisterDeviceFail extends ErrorEvent {
        public RegisterDeviceFail(Throwable throwable) {
            super(throwable);
        }
    }
}
