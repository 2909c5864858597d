/*
 * Result classes for three location lists, regions, countries and states, each with a success
 * holding the list and a failure passing its Throwable to ErrorEvent.
 */
package my.com.callanex.myzhulian.event;

import java.util.List;

import my.com.callanex.myzhulian.error.ErrorEvent;
import my.com.callanex.myzhulian.model.Country;
import my.com.callanex.myzhulian.model.Region;
import my.com.callanex.myzhulian.model.State;

public class StateEvent {
    public static class GetRegionListSuccess {
        public List<Region> regions;

        /**
         * The list is stored by reference, so changes the caller makes later are seen by
         * receivers; the same holds for the country and state lists.
         */
        public GetRegionListSuccess(List<Region> regions) {
            this.regions = regions;
        }
    }

    public static class GetRegionListFail extends ErrorEvent {
        public GetRegionListFail(Throwable throwable) {
            super(throwable);
        }
    }

    public static class GetCountryListSuccess {
        public List<Country> countries;

        public GetCountryListSuccess(List<Country> countries) {
            this.countries = countries;
        }
    }

    public static class GetCountryListFail extends ErrorEvent {
        public GetCountryListFail(Throwable throwable) {
            super(throwable);
        }
    }

    public static class GetStateListSuccess {
        public List<State> states;

        public GetStateListSuccess(List<State> states) {
            this.states = states;
        }
    }

    /**
     * Like the other two failures, it adds nothing beyond ErrorEvent, so receivers tell them apart
     * only by class.
     */
    public static class GetStateListFail extends ErrorEvent {
        public GetStateListFail(Throwable throwable) {
            super(throwable);
        }
    }
}
