package host;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The start command: runs the app under Robolectric against the shop API stand-in, from the
 * launcher intent, and prints what its first screen shows once its requests have finished.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void run() throws Exception {
        Host.pointAtShop();
        Activity home = Host.launch();
        System.out.println("---- " + home.getClass().getSimpleName());
        for (String line : Host.screen(home)) {
            System.out.println(line);
        }
    }
}
