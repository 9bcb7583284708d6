/*
 * Checks what launching the app leaves behind: which activity opens, which Application class runs,
 * and what the home screen shows. Each test is preceded by Host.pointAtShop. The online case also
 * writes a preference and reads it back. The offline case removes the active network before launch
 * and expects the internet-error toast.
 */
package com.vallavio.digiliftiran;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.support.v7.app.AppCompatActivity;

import com.vallavio.digiliftiran.classes.DigiliftApp;
import com.vallavio.digiliftiran.classes.Preference;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import host.Host;

/** The app starts from its launcher intent, DigiliftApp first. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Before
    public void pointAtShop() throws Exception {
        Host.pointAtShop();
    }

    @Test
    public void launcherOpensHomeWithActionBarAfterTheAppClass() throws Exception {
        Activity home = Host.launch();

        assertTrue(home instanceof MainActivity);
        assertTrue(RuntimeEnvironment.getApplication() instanceof DigiliftApp);
        // The static Preference calls work only once DigiliftApp.onCreate has given them a context.
        Preference.setPref("name", "Sara");
        // The value written through the static Preference.setPref is read back through
        // DigiliftApp.pref, so both must reach the same stored preferences.
        assertEquals("Sara", DigiliftApp.pref.getPref("name", ""));
        // The home screen's support action bar must exist and carry the app_name string as its
        // title.
        assertEquals(home.getString(R.string.app_name), ((AppCompatActivity) home).getSupportActionBar().getTitle());
    }

    @Test
    public void offlineStartShowsTheInternetError() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // Setting the active network info to null before launch makes the start see no connection,
        // which the toast assertion after launch depends on.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);

        Activity home = Host.launch();

        assertEquals(home.getString(R.string.internet_error), ShadowToast.getTextOfLatestToast());
    }
}
