/*
 * Tests the events section reached from the drawer after a member login, which setUp performs for
 * every test, keeping the EventsFragment. tab finds a tab's fragment by class among the events
 * fragment's children, and monthList waits until the month list shows its 4 rows. The tests check
 * the month list, the calendar dots and a day tap. They check that an RSVP survives reopening the
 * detail screen and that a PDF download lands in ResourceDB as an "Event". They check that a
 * missing speaker hides its row, and that the region filter pages 15 and then 1 events of the
 * chosen region.
 */
package my.com.callanex.myzhulian.events;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.widget.ListView;
import android.widget.TextView;

import com.prolificinteractive.materialcalendarview.CalendarDay;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.Calendar;

import my.com.callanex.myzhulian.R;
import my.com.callanex.myzhulian.Screens;
import my.com.callanex.myzhulian.database.DBAdapter;
import my.com.callanex.myzhulian.home.HomeActivity;
import my.com.callanex.myzhulian.model.Agenda;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class EventsTest {
    private stubserver.StubServer server;
    private HomeActivity home;
    private EventsFragment events;

    @Before
    public void setUp() throws Exception {
        server = Screens.freshApp();
        home = (HomeActivity) Screens.login(0, "12345", "secret1");
        ((NavigationView) home.findViewById(R.id.navigation)).getMenu().performIdentifierAction(R.id.nav_events, 0);
        ShadowLooper.idleMainLooper();
        events = (EventsFragment) home.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    /**
     * Returns the first child fragment of the requested type. Throwing AssertionError makes a
     * missing tab fail with the class name instead of failing later on a null fragment.
     */
    @SuppressWarnings("unchecked")
    private <T extends Fragment> T tab(Class<T> type) {
        for (Fragment f : events.getChildFragmentManager().getFragments()) {
            if (type.isInstance(f)) return (T) f;
        }
        throw new AssertionError(type + " not shown");
    }

    private ListView monthList() throws Exception {
        final ListView list = tab(AgendaListFragment.class).getView().findViewById(android.R.id.list);
        // The stub is expected to give exactly 4 agendas for the current month; every test except
        // the first one in this class starts from this loaded list.
        Screens.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 4);
        return list;
    }

    @Test
    public void monthListCalendarDotsAndDayTapComeFromServer() throws Exception {
        ListView list = monthList();
        assertEquals("Product training", ((Agenda) list.getAdapter().getItem(0)).getTitle());

        ((ViewPager) home.findViewById(R.id.viewpager)).setCurrentItem(1);
        ShadowLooper.idleMainLooper();
        final CalendarFragment calendar = tab(CalendarFragment.class);
        // The calendar's dot list has no accessor, so its private field "agendas" is read by
        // reflection; 6 entries are expected there, against 4 rows in the month list.
        final java.lang.reflect.Field dotted = CalendarFragment.class.getDeclaredField("agendas");
        dotted.setAccessible(true);
        Screens.waitFor(() -> dotted.get(calendar) != null && ((java.util.List<?>) dotted.get(calendar)).size() == 6);

        Calendar day = Calendar.getInstance();
        // Day 8 of the current month, which is expected to hold exactly one event.
        day.set(Calendar.DAY_OF_MONTH, 8);
        com.prolificinteractive.materialcalendarview.MaterialCalendarView month = calendar.getView().findViewById(R.id.material_calendar_view);
        // Climbs the parents to the CalendarHeader and calls its onDateSelected directly instead
        // of simulating a tap. If no such parent existed, the loop would reach null and throw.
        android.view.ViewParent header = month.getParent();
        while (!(header instanceof CalendarHeader)) header = header.getParent();
        ((CalendarHeader) header).onDateSelected(month, CalendarDay.from(day), true);
        ListView dayList = calendar.getView().findViewById(android.R.id.list);
        // Subtracting the header views counts only agenda rows, and getItem(1) skips past the
        // header to the single agenda.
        assertEquals(1, dayList.getAdapter().getCount() - dayList.getHeaderViewsCount());
        assertEquals("Leadership seminar", ((Agenda) dayList.getAdapter().getItem(1)).getTitle());
    }

    @Test
    public void rsvpIsKeptByServerAndPdfDownloadIsRecorded() throws Exception {
        ListView list = monthList();
        list.performItemClick(null, 0, 0);
        AgendaDetailActivity detail = (AgendaDetailActivity) Screens.next(home);
        final TextView response = detail.findViewById(R.id.btn_response_bottom);
        // The button shows rsvp_now once the detail has loaded. The click switches it to rsvp at
        // once, since that check comes with no wait.
        Screens.waitFor(() -> response.getText().toString().equals(detail.getString(R.string.rsvp_now)));
        response.performClick();
        assertEquals(detail.getString(R.string.rsvp), response.getText().toString());

        detail.findViewById(R.id.corner_img).performClick();
        // A separate ResourceDB on the detail context reads what the download stored; exactly one
        // entry of type "Event" is expected.
        final DBAdapter.ResourceDB db = new DBAdapter.ResourceDB().initDbManager(detail);
        Screens.waitFor(() -> db.getDownloadedByType("Event").size() == 1);

        // A fresh detail for the same agenda must load the rsvp label again, so the answer has to
        // come from the server and not from the first screen's state.
        Intent again = AgendaDetailActivity.newIntent(home, (Agenda) list.getAdapter().getItem(0), 0);
        final AgendaDetailActivity reopened = (AgendaDetailActivity) Screens.start(again);
        final TextView answer = reopened.findViewById(R.id.btn_response_bottom);
        Screens.waitFor(() -> answer.getText().toString().equals(reopened.getString(R.string.rsvp)));
    }

    @Test
    public void eventWithoutSpeakerOpensWithTheRowHidden() throws Exception {
        ListView list = monthList();
        // The edit comes after the month list has loaded, so only the detail screen, opened next,
        // sees the event without EventSpeaker.
        server.edit("events").get(0).getAsJsonObject().remove("EventSpeaker");
        list.performItemClick(null, 0, 0);
        final AgendaDetailActivity detail = (AgendaDetailActivity) Screens.next(home);
        Screens.waitFor(() -> detail.findViewById(R.id.txt_event_speaker).getVisibility() == android.view.View.GONE);
    }

    @Test
    public void regionFilterPagesThatRegionsEventsOfTheMonth() throws Exception {
        monthList();
        com.google.gson.JsonArray all = server.edit("events");
        // Adds 15 deep copies of the event at index 2, each with a new EventId (E10 to E114), so
        // that region has 16 events: a first page of 15 and, after onLoadMore, one more.
        for (int i = 0; i < 15; i++) {
            com.google.gson.JsonObject copy = all.get(2).getAsJsonObject().deepCopy();
            copy.addProperty("EventId", "E1" + i);
            all.add(copy);
        }
        shadowOf(home).clickMenuItem(R.id.menu_region);
        ShadowLooper.idleMainLooper();
        FilterDialogFragment dialog = (FilterDialogFragment) events.getChildFragmentManager().findFragmentByTag("region");
        // Region position 3 is expected to open a FilterActivity for region 3, which every listed
        // agenda must carry.
        dialog.regionLV.performItemClick(null, 3, 3);
        ShadowLooper.idleMainLooper();
        Activity filtered = Screens.next(home);
        final ListView list = filtered.findViewById(android.R.id.list);
        Screens.waitFor(() -> list.getAdapter().getCount() == 15);
        ((FilterActivity) filtered).onLoadMore();
        Screens.waitFor(() -> list.getAdapter().getCount() == 16);
        for (int i = 0; i < 16; i++) {
            Agenda agenda = (Agenda) list.getAdapter().getItem(i);
            assertEquals(3, agenda.getRegion());
            assertNotEquals("E005", agenda.getEventId());
        }
    }
}
