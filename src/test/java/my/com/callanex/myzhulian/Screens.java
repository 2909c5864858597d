package my.com.callanex.myzhulian;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import static org.robolectric.Shadows.shadowOf;

/** Test helpers: start screens as the app starts them, wait for jobs, read and draw what shows. */
public final class Screens {

    /**
     * Each test gets a new application, but the app keeps a few process-wide singletons: drop them,
     * as a new process would, and give the stand-in servers a fresh copy of their data.
     */
    public static stubserver.StubServer freshApp() throws Exception {
        java.lang.reflect.Field user = my.com.callanex.myzhulian.model.AgmoUser.class.getDeclaredField("mUser");
        user.setAccessible(true);
        user.set(null, null);
        java.lang.reflect.Field bus = de.greenrobot.event.EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
        java.lang.reflect.Field db = my.com.callanex.myzhulian.database.DBManager.class.getDeclaredField("instance");
        db.setAccessible(true);
        db.set(null, null);
        java.lang.reflect.Field paths = android.support.v4.content.FileProvider.class.getDeclaredField("sCache");
        paths.setAccessible(true);
        ((java.util.Map<?, ?>) paths.get(null)).clear();
        com.quickblox.core.QBServer.reset();
        return stubserver.StubServer.start();
    }

    /**
     * Logs in from the launcher as the app does (country spinner position, DRN, password; a null
     * DRN logs in as a guest) and returns the home screen it opens.
     */
    public static Activity login(int country, String drn, String password) throws Exception {
        Activity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        final Activity login = next(splash);
        ((android.widget.Spinner) login.findViewById(R.id.spinner)).setSelection(country);
        ShadowLooper.idleMainLooper();
        if (drn == null) {
            login.findViewById(R.id.btn_guest).performClick();
        } else {
            ((android.widget.EditText) login.findViewById(R.id.et_distributor)).setText(drn);
            ((android.widget.EditText) login.findViewById(R.id.et_password)).setText(password);
            login.findViewById(R.id.btn_login).performClick();
        }
        waitFor(() -> login.isFinishing());
        return next(login);
    }

    /** Runs the intent services that were started, as the system would. */
    @SuppressWarnings("unchecked")
    public static void runServices(android.content.Context context) throws Exception {
        Intent intent;
        while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            Class<? extends android.app.IntentService> type =
                    (Class<? extends android.app.IntentService>) Class.forName(intent.getComponent().getClassName());
            Robolectric.buildIntentService(type, intent).create().handleIntent();
        }
    }

    /** Starts the activity that the given one started last. */
    public static Activity next(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null) intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return start(intent);
    }

    @SuppressWarnings("unchecked")
    public static Activity start(Intent intent) {
        try {
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            return Robolectric.buildActivity(type, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The device loses its network. */
    public static void offline() {
        android.net.ConnectivityManager connectivity = (android.net.ConnectivityManager)
                RuntimeEnvironment.getApplication().getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(null);
    }

    /** Pulls the screen's list to refresh and tells whether the indicator still spins after. */
    public static boolean refreshStillSpins(View screen, android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener listener) {
        android.support.v4.widget.SwipeRefreshLayout refresh = screen.findViewById(R.id.ptr_layout);
        refresh.setRefreshing(true);
        listener.onRefresh();
        return refresh.isRefreshing();
    }

    /** Runs the main looper until the condition holds: jobs run on their own threads. */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            if (condition.call()) return;
            Thread.sleep(20);
        }
        throw new AssertionError("timed out waiting");
    }

    public static List<String> visibleTexts(View root) {
        List<String> texts = new ArrayList<>();
        collect(root, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.length() > 0) texts.add(text.toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) collect(group.getChildAt(i), texts);
        }
    }

    public static File save(View root, File out) throws IOException {
        ShadowLooper.idleMainLooper();
        int w = root.getWidth(), h = root.getHeight();
        if (w == 0 || h == 0) {
            w = root.getResources().getDisplayMetrics().widthPixels;
            h = root.getResources().getDisplayMetrics().heightPixels;
            root.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, w, h);
        }
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        out.getParentFile().mkdirs();
        try (OutputStream os = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
        }
        return out;
    }
}
