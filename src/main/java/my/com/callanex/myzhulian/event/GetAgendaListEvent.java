/*
 * Holds the result classes for agenda requests: success classes carry the fetched agenda data, and
 * failure classes that extend ErrorEvent hand their Throwable to its constructor. OnDownloadFail
 * is the one failure class with no fields.
 */
package my.com.callanex.myzhulian.event;

import java.util.List;

import my.com.callanex.myzhulian.error.ErrorEvent;
import my.com.callanex.myzhulian.model.Agenda;

public class GetAgendaListEvent {
    public static class GetAgendaListSuccess {
        public List<Agenda> agendas;
        /**
         * Carried through unchanged; the class does no matching itself.
         */
        public int requestTag;
        public boolean hasMore;

        /**
         * True for a first page, whose agendas replace what a list shows.
         */
        public boolean refreshing = false;

        /**
         * All four values are stored as given, and the list is held by reference, so later changes
         * to it show through.
         */
        public GetAgendaListSuccess (List<Agenda> agendas, int requestTag, boolean hasMore, boolean refreshing) {
            this.agendas = agendas;
            this.requestTag = requestTag;
            this.hasMore = hasMore;
            this.refreshing = refreshing;
        }
    }

    public static class GetAgendaListFail extends ErrorEvent {
        public GetAgendaListFail(Throwable throwable) {
            super(throwable);
        }
    }

    public static class GetSingleAgendaSuccess {
        public Agenda agenda;
        public GetSingleAgendaSuccess(Agenda agenda) {
            this.agenda = agenda;
        }
    }

    public static class GetSingleAgendaFail extends ErrorEvent{
        public GetSingleAgendaFail(Throwable throwable){
            super(throwable);
        }
    }
    /**
     * requestId is the hash code of the screen that opened the detail, so each list takes back
     * only its own agenda.
     */
    public static class GetSelectedEventSuccess{
        public Agenda agenda;
        public int requestId;
        public GetSelectedEventSuccess(Agenda agenda,int requestId){
            this.agenda= agenda;
            this.requestId =requestId;

        }
    }
    public static class OnDownloadEventSuccess{
        private Agenda agenda;
        public OnDownloadEventSuccess(Agenda agenda){
            this.agenda = agenda;
        }
    }
    public static class OnDownloadEventFailed extends ErrorEvent{
        public OnDownloadEventFailed(Throwable throwable){
            super(throwable);
        }
    }
    /**
     * Holds no Throwable, unlike OnDownloadEventFailed, so a receiver learns only that a download
     * failed.
     */
    public static class OnDownloadFail{}
}
