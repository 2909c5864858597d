package my.com.callanex.myzhulian;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

/**
 * The start command: starts the stand-in server (stubs/server), runs the app from its launcher, saves the screen it reaches to
 * target/screenshots/ and prints that screen's visible texts. Run with -Dtest=ScreenLauncher.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ScreenLauncher {

    @Test
    public void launch() throws Exception {
        Screens.freshApp();
        Activity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        Activity screen = Screens.next(splash);
        File png = Screens.save(screen.getWindow().getDecorView(),
                new File("target/screenshots/" + screen.getClass().getSimpleName() + ".png"));
        System.out.println("Screen: " + screen.getClass().getName() + " saved to " + png);
        for (String text : Screens.visibleTexts(screen.getWindow().getDecorView())) {
            System.out.println("  " + text);
        }
    }
}
