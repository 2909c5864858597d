/*
 * Pairs a service list result with a failure that passes its Throwable to ErrorEvent; the list is
 * stored by reference, so later edits to it stay visible.
 */
package my.com.callanex.myzhulian.event;

import java.util.List;

import my.com.callanex.myzhulian.error.ErrorEvent;
import my.com.callanex.myzhulian.model.ServiceModel;

public class GetServiceEvent {
    public static class OnGetServiceSuccess{
        public List<ServiceModel> services;

        public OnGetServiceSuccess(List<ServiceModel> services) {
            this.services = services;
        }
    }

    public static class OnGetServiceFailed extends ErrorEvent {
        public OnGetServiceFailed(Throwable throwable) {
            super(throwable);
        }
    }
}
