package my.com.callanex.myzhulian;

import android.app.Activity;
import android.support.design.widget.NavigationView;
import android.view.MenuItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

/**
 * The start command: starts the stand-in server (stubs/server), runs the app from its launcher,
 * saves the screen it reaches to target/screenshots/ and prints that screen's visible texts. Run
 * with -Dtest=ScreenLauncher; -Dlogin=DRN/password (Malaysia) logs in first, and -Dsection=Title
 * then opens that drawer item (its title without an unread count).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ScreenLauncher {

    @Test
    public void launch() throws Exception {
        Screens.freshApp();
        Activity screen;
        String login = System.getProperty("login", "");
        if (login.contains("/")) {
            screen = Screens.login(0, login.split("/")[0], login.split("/")[1]);
            String section = System.getProperty("section", "");
            NavigationView navigation = screen.findViewById(R.id.navigation);
            for (int i = 0; i < navigation.getMenu().size(); i++) {
                MenuItem item = navigation.getMenu().getItem(i);
                if (item.getTitle().toString().replaceFirst(" \\(\\d+\\)$", "").equalsIgnoreCase(section)) {
                    navigation.getMenu().performIdentifierAction(item.getItemId(), 0);
                }
            }
            long settled = System.currentTimeMillis() + 3000;
            Screens.waitFor(() -> System.currentTimeMillis() > settled);
        } else {
            Activity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
            screen = Screens.next(splash);
        }
        File png = Screens.save(screen.getWindow().getDecorView(),
                new File("target/screenshots/" + screen.getClass().getSimpleName() + ".png"));
        System.out.println("Screen: " + screen.getClass().getName() + " saved to " + png);
        for (String text : Screens.visibleTexts(screen.getWindow().getDecorView())) {
            System.out.println("  " + text);
        }
    }
}
