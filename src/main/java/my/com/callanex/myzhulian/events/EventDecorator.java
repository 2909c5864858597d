/*
 * Puts a white dot under every calendar day found in a given collection. The dates are copied into
 * a HashSet, so duplicates merge and each check is a set lookup that depends on CalendarDay
 * equality.
 */
package my.com.callanex.myzhulian.events;

import android.graphics.Color;

import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.DayViewDecorator;
import com.prolificinteractive.materialcalendarview.DayViewFacade;
import com.prolificinteractive.materialcalendarview.spans.DotSpan;

import java.util.Collection;
import java.util.HashSet;

public class EventDecorator implements DayViewDecorator {

    private HashSet<CalendarDay> days;
    private int dotColor = Color.WHITE;

    public EventDecorator(Collection<CalendarDay> dates) {
        // Later changes to the caller's collection do not affect this set.
        days = new HashSet<>(dates);
    }

    @Override
    public boolean shouldDecorate(CalendarDay day) {
        return days.contains(day);
    }

    @Override
    public void decorate(DayViewFacade view) {
        // Called only for days where shouldDecorate returned true.
        view.addSpan(new DotSpan(dotColor));
    }
}
