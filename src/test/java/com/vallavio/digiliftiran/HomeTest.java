/*
 * Checks the home screen after a full launch: the header slider, the top-products list, the
 * special-offers list with its countdowns, and the screens their taps start. The launch is done in
 * the setup for each test, so home is ready with its data loaded. The countdown tests move the
 * main looper's clock forward and compare timer texts to show they update while home is open and
 * stop once it is destroyed.
 */
package com.vallavio.digiliftiran;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.glide.slider.library.SliderLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import host.Host;

/** The home screen's slider, top products and special offers, and where their taps lead. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    private Activity home;

    @Before
    public void launch() throws Exception {
        Host.pointAtShop();
        home = Host.launch();
    }

    @Test
    public void homeShowsSlidesTopProductsAndOffersAndTapsOpenThem() throws Exception {
        SliderLayout slider = home.findViewById(R.id.slider);
        assertEquals(View.VISIBLE, slider.getVisibility());
        // Two slides are expected as children of the slider.
        assertEquals(2, slider.getChildCount());

        // Top products come by Rate: the first is on sale and shows its price.
        assertEquals(5, Screens.count(home, R.id.list_recy_top));
        View top = Screens.row(home, R.id.list_recy_top, 0);
        assertEquals("Montanari MGV25 موتور گیرلس", Screens.text(top, R.id.txt_name));
        assertEquals("185,000,000 تومان ", Screens.text(top, R.id.txt_status));

        View offer = Screens.row(home, R.id.list_recy_offer, 0);
        // The offer row shows its new price, 169,000,000, not the product's 185,000,000.
        assertEquals("169,000,000 تومان ", Screens.text(offer, R.id.txt_new_price));

        top.performClick();
        Intent product = shadowOf(home).getNextStartedActivity();
        assertEquals(ProductActivity.class.getName(), product.getComponent().getClassName());
        // Product taps start ProductActivity and offer taps start OfferActivity, both with the id
        // in the string extra "pID".
        assertEquals("11", product.getStringExtra("pID"));
        offer.performClick();
        Intent offerPage = shadowOf(home).getNextStartedActivity();
        assertEquals(OfferActivity.class.getName(), offerPage.getComponent().getClassName());
        assertEquals("101", offerPage.getStringExtra("pID"));
    }

    @Test
    public void offSaleProductShowsItsStatusInRed() {
        View sassi = Screens.row(home, R.id.list_recy_top, 2);
        TextView status = sassi.findViewById(R.id.txt_status);
        assertEquals("Sassi GLS 13 موتور گیرلس", Screens.text(sassi, R.id.txt_name));
        assertEquals("ناموجود", status.getText().toString());
        // The off-sale status is compared against the red color resource, not only its text.
        assertEquals(home.getResources().getColor(R.color.red), status.getCurrentTextColor());
    }

    @Test
    public void openOfferCountsDownAndExpiredOfferSaysTimeIsOver() {
        TextView open = Screens.row(home, R.id.list_recy_offer, 0).findViewById(R.id.txt_timer);
        String before = open.getText().toString();
        // The open offer starts with 4 days and 23 hours left, and after 2 simulated seconds the
        // text has changed.
        assertTrue(before, before.startsWith("4 روز 23 ساعت"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertNotEquals(before, open.getText().toString());

        View expired = Screens.row(home, R.id.list_recy_offer, 1);
        // An offer whose end time has passed shows the time-is-over text in place of a countdown.
        assertEquals("زمان به اتمام رسیده!", Screens.text(expired, R.id.txt_timer));
    }

    @Test
    public void closedHomeStopsItsOfferCountdowns() throws Exception {
        // A separate controller is built so the activity can be paused, stopped and destroyed.
        ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class).setup();
        Host.settle();
        TextView open = Screens.row(screen.get(), R.id.list_recy_offer, 0).findViewById(R.id.txt_timer);
        screen.pause().stop().destroy();
        String left = open.getText().toString();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // After destroy, 2 seconds of looper time leave the timer text unchanged, so the
        // countdowns are stopped with the screen.
        assertEquals(left, open.getText().toString());
    }
}
