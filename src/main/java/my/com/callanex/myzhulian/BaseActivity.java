package my.com.callanex.myzhulian;

import android.support.v7.app.AppCompatActivity;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

import my.com.callanex.myzhulian.event.MainEvent;

/**
 * Registers each screen on the event bus while it is started, so its @Subscribe handlers get the
 * jobs' events.
 */
public class BaseActivity extends AppCompatActivity {

    @Override
    protected void onStart() {
        super.onStart();
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    /**
     * Lets a screen without handlers of its own register.
     */
    @Subscribe
    public void onEvent(MainEvent.MainEventSuccess event) {
    }
}
