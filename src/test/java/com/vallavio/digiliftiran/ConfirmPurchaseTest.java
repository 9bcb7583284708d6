/*
 * Covers the order confirmation screen. The setup saves a profile and fills the cart with two
 * product rows (type 0) and one offer row (type 1). Pressing save sends the order, and
 * ShopApi.orders() exposes what was received so the payload can be compared. The cart is emptied
 * only after an accepted order's dialog is dismissed. A refused or unsent order leaves all three
 * rows in place.
 */
package com.vallavio.digiliftiran;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;

import com.vallavio.digiliftiran.classes.Preference;
import com.vallavio.digiliftiran.classes.setting;
import com.vallavio.digiliftiran.databases.DB;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import host.Host;
import shopapi.ShopApi;

/** The order's confirmation sends FactorConfirm and empties the cart only when it is taken. */
@RunWith(RobolectricTestRunner.class)
public class ConfirmPurchaseTest {

    @Before
    public void fillProfileAndCart() throws Exception {
        Host.pointAtShop();
        PurchaseTest.saveProfile();
        // Quantities 2 and 30 differ from 1 so that the payload shows number, not a default.
        CartTest.add(11, "Montanari MGV25", 185000000, 2, 0);
        CartTest.add(16, "Wire rope 10mm", 450000, 30, 0);
        CartTest.add(101, "حراج Montanari MGV25", 169000000, 1, 1);
    }

    @Test
    public void takenOrderShowsItsNumberThenEmptiesTheCartAndGoesHome() throws Exception {
        // The phone and company are written after saveProfile, so these values are the ones the
        // order must carry.
        Preference.setPref("number", "+98 912 123 4567");
        Preference.setPref("company", "البرز & پسران");
        Activity confirm = Screens.open(ConfirmPurchaseActivity.class);
        assertEquals("سارا احمدی", Screens.text(confirm, R.id.txt_name));
        assertEquals("فاقد توضیحات", Screens.text(confirm, R.id.txt_desc));
        assertEquals(3, Screens.count(confirm, R.id.list_recy));

        confirm.findViewById(R.id.btn_save).performClick();
        // Host.settle lets the request and its response handling finish before the orders are
        // read.
        Host.settle();

        List<JSONObject> orders = ShopApi.orders();
        JSONObject order = orders.get(orders.size() - 1);
        assertEquals("سارا احمدی", order.getString("customername"));
        assertEquals("+98 912 123 4567", order.getString("phone"));
        assertEquals("البرز & پسران", order.getString("companyName"));
        // Type 0 rows go to products and type 1 rows go to offers, each as a [code, number] pair
        // in cart order.
        assertEquals("[[11,2],[16,30]]", order.getJSONArray("products").toString());
        assertEquals("[[101,1]]", order.getJSONArray("offers").toString());
        AlertDialog done = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(done.isShowing());
        // The dialog message embeds the docNumber returned for this order.
        assertEquals("سفارش شما با شماره " + order.getInt("docNumber") + " ثبت شد.",
                shadowOf(done).getMessage().toString());
        // The cart is cleared and home is started only after the dialog's positive button, not
        // when the response arrives.
        done.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Host.settle();
        assertEquals(0, new DB(confirm).getAllCart().size());
        assertTrue(Host.follow(confirm) instanceof MainActivity);
    }

    @Test
    public void refusedOrderOnlyToastsAndKeepsTheCart() throws Exception {
        // An empty company makes the order refused: the toast carries the refusal text, no order
        // is recorded, and the cart keeps its rows.
        Preference.setPref("company", "");
        Activity confirm = Screens.open(ConfirmPurchaseActivity.class);
        int ordersBefore = ShopApi.orders().size();

        confirm.findViewById(R.id.btn_save).performClick();
        Host.settle();

        assertEquals("نام شرکت خالی است.", ShadowToast.getTextOfLatestToast());
        assertEquals(ordersBefore, ShopApi.orders().size());
        assertEquals(3, new DB(confirm).getAllCart().size());
    }

    @Test
    public void unsentOrderSaysSoAndKeepsTheCart() throws Exception {
        Activity confirm = Screens.open(ConfirmPurchaseActivity.class);
        // Appending "down/" to the base URL after the screen has loaded makes only the send fail,
        // which shows as the internet-error toast.
        setting.url_main += "down/";
        confirm.findViewById(R.id.btn_save).performClick();
        Host.settle();

        assertEquals(confirm.getString(R.string.internet_error), ShadowToast.getTextOfLatestToast());
        assertEquals(3, new DB(confirm).getAllCart().size());
    }

    @Test
    public void editGoesBackToTheCart() throws Exception {
        Activity confirm = Screens.open(ConfirmPurchaseActivity.class);
        confirm.findViewById(R.id.btn_edit).performClick();
        assertTrue(Host.follow(confirm) instanceof CartActivity);
    }
}
