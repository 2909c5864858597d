/*
 * Pairs the agent list result with a failure class that passes its Throwable to ErrorEvent; the
 * success list is stored by reference, not copied.
 */
package my.com.callanex.myzhulian.event;

import java.util.List;

import my.com.callanex.myzhulian.error.ErrorEvent;
import my.com.callanex.myzhulian.model.Agent;

public class GetAgentListEvent {
    public static class GetAgentListSuccess {
        public List<Agent> agents;

        public GetAgentListSuccess(List<Agent> agents) {
            this.agents = agents;
        }
    }

    public static class GetAgentListFail extends ErrorEvent {
        public GetAgentListFail(Throwable throwable) {
            super(throwable);
        }
    }
}
