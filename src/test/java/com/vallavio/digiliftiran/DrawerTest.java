/*
 * Checks that each item of the navigation drawer starts the right screen from each of the three
 * screens that have the drawer. ITEMS pairs menu ids with the activity class each must start, and
 * choose triggers an item through the menu as a tap would. Started activities are read from the
 * shadow's next started intent. The exit item, and the home item on list screens, are checked by
 * whether the screen finishes. Back first closes an open drawer before it leaves home.
 */
package com.vallavio.digiliftiran;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import host.Host;

/** Every drawer item on the three drawer screens opens its screen. */
@RunWith(RobolectricTestRunner.class)
public class DrawerTest {

    /**
     * Pairs of drawer menu id and the activity class that item must start.
     */
    private static final Object[][] ITEMS = {{R.id.products, CategoryActivity.class}, {R.id.profile, ProfileActivity.class},
            {R.id.basket, CartActivity.class}, {R.id.search, SearchActivity.class}, {R.id.news, NewsListActivity.class},
            {R.id.about, AboutActivity.class}, {R.id.gallery, GalleryCategoryActivity.class},
            {R.id.dictionary, DictionaryActivity.class}, {R.id.motor, MotorActivity.class}};

    @Before
    public void pointAtShop() throws Exception {
        Host.pointAtShop();
    }

    private static boolean choose(Activity screen, int item) {
        // The return value reports whether the menu found and handled the item.
        return ((NavigationView) screen.findViewById(R.id.navigation_view)).getMenu().performIdentifierAction(item, 0);
    }

    @Test
    public void everyItemOpensItsScreenOnAllThreeDrawerScreens() throws Exception {
        for (Class<? extends Activity> type : new Class[]{MainActivity.class, CategoryActivity.class, ListProductsActivity.class}) {
            // Every screen gets "cat" "1", so the products item's check below shows it resets to
            // "0" rather than passing the current collection on.
            Activity screen = Screens.open(type, "cat", "1");
            for (Object[] item : ITEMS) {
                assertTrue(choose(screen, (Integer) item[0]));
                Intent next = shadowOf(screen).getNextStartedActivity();
                // The screen type is the failure message, naming which drawer screen failed.
                assertEquals(type.getSimpleName(), ((Class<?>) item[1]).getName(), next.getComponent().getClassName());
                if ((Integer) item[0] == R.id.products) {
                    assertEquals("0", next.getStringExtra("cat"));
                }
            }
            // None of the nine items finishes the screen; only exit below does.
            assertFalse(screen.isFinishing());
            choose(screen, R.id.exit);
            assertTrue(screen.isFinishing());
        }
    }

    @Test
    public void homeItemOpensHomeAndLeavesTheListScreens() throws Exception {
        for (Class<? extends Activity> type : new Class[]{CategoryActivity.class, ListProductsActivity.class}) {
            Activity screen = Screens.open(type, "cat", "1");
            choose(screen, R.id.home);
            // From a list screen, home starts MainActivity and also finishes the list screen.
            assertEquals(MainActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
            assertTrue(screen.isFinishing());
        }
    }

    @Test
    public void backClosesAnOpenDrawerBeforeLeavingHome() throws Exception {
        Activity home = Screens.open(MainActivity.class, "cat", "1");
        DrawerLayout drawer = home.findViewById(R.id.draw_layout);
        // Opening without animation, then idling, makes the drawer open at once.
        drawer.openDrawer(GravityCompat.START, false);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(drawer.isDrawerOpen(GravityCompat.START));

        home.onBackPressed();
        // Robolectric draws no frames: run the drawer's closing slide as drawing would.
        for (int frame = 0; frame < 60; frame++) {
            // Sixty 16 ms steps give about 960 ms of simulated time, enough for the close to
            // finish.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            drawer.computeScroll();
        }
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        // The first back press only closes the drawer; the second finishes home.
        assertFalse(home.isFinishing());
        home.onBackPressed();
        assertTrue(home.isFinishing());
    }
}
