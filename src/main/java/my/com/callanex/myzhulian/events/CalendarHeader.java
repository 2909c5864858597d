/*
 * Builds a calendar header with its own arrows and month label in place of the calendar widget's
 * built-in top bar. The constructor inflates the layout into this view, binds the fields, sets
 * itself as the widget's month, date and click listener, selects today and labels the current
 * month. A day tap is passed on as onDayFiltered. A month change updates the selection and label
 * and is passed on as onFirstDaySelected. The outside listener is optional and is set only after
 * construction, so callbacks that arrive before it is set are dropped.
 */
package my.com.callanex.myzhulian.events;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;
import com.prolificinteractive.materialcalendarview.OnDateSelectedListener;
import com.prolificinteractive.materialcalendarview.OnMonthChangedListener;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import my.com.callanex.myzhulian.R;

public class CalendarHeader extends LinearLayout implements View.OnClickListener, OnDateSelectedListener, OnMonthChangedListener{

    private CalendarHeaderListener headerListener;

    private SimpleDateFormat monthFormat = new SimpleDateFormat("MMM yyyy", Locale.getDefault());
    private SimpleDateFormat dayFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
    private Context context;

    // ButterKnife
    @Bind(R.id.material_calendar_view) MaterialCalendarView mcv;
    @Bind(R.id.btn_previous) ImageView btnPrevious;
    @Bind(R.id.txt_month) TextView txtMonth;
    @Bind(R.id.btn_next) ImageView btnNext;

    public CalendarHeader(Context context) {
        super(context);
        this.context = context;
        View view = View.inflate(getContext(), R.layout.header_calendar_view, this);
        ButterKnife.bind(this, view);
        // The arrows and txtMonth take the place of the library's own top bar.
        mcv.setTopbarVisible(false);
        mcv.setOnMonthChangedListener(this);
        mcv.setOnDateChangedListener(this);
        btnNext.setOnClickListener(this);
        btnPrevious.setOnClickListener(this);
        Calendar calendar = Calendar.getInstance();
        // Starts the header on today, and the label below matches that month.
        mcv.setDateSelected(calendar.getTime(), true);
        String month = monthFormat.format(calendar.getTime());
        txtMonth.setText(month);
    }

    public interface CalendarHeaderListener{
        void onFirstDaySelected(CalendarDay calendarDay);
        void onDayFiltered(CalendarDay calendarDay);
    }

    @Override
    public void onDateSelected(@NonNull MaterialCalendarView widget, @NonNull CalendarDay date, boolean selected) {
        // A day tap is forwarded only when a listener has been set.
        if (headerListener != null) {
            headerListener.onDayFiltered(date);
        }
    }

    @Override
    public void onMonthChanged(MaterialCalendarView widget, CalendarDay month) {
        // Keeps the selection inside the visible month, then shows that month in MMM yyyy form in
        // the default locale.
        mcv.setSelectedDate(month.getDate());
        String monthName = monthFormat.format(month.getDate());
        txtMonth.setText(monthName);
        if (headerListener != null) {
            headerListener.onFirstDaySelected(month);
        }
    }

    /**
     * The arrows only move the calendar. The label and listener update when onMonthChanged is called
     * with the new month.
     */
    @Override
    public void onClick(View view) {
        if (view == btnNext) {
            mcv.goToNext();
        } else if (view == btnPrevious) {
            mcv.goToPrevious();
        }
    }

    /**
     * Replaces any earlier listener; passing null stops forwarding.
     */
    public void setCalendarHeaderListener(CalendarHeaderListener calendarHeaderListener) {
        this.headerListener = calendarHeaderListener;
    }
}
