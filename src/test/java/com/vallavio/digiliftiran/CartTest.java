/*
 * Drives the cart screen over rows written straight into the cart table by add, so no product page
 * is needed. The tests click the plus, minus, delete and continue buttons, then read the row
 * views, the total and the table. Prices are formatted with comma grouping followed by the
 * currency word and a trailing space. A delete must first be confirmed in an alert dialog.
 */
package com.vallavio.digiliftiran;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Looper;
import android.view.View;

import com.vallavio.digiliftiran.classes.Cart;
import com.vallavio.digiliftiran.databases.DB;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import host.Host;

/** The cart's rows, quantities, line prices and total, deleting a row, and going on to buy. */
@RunWith(RobolectricTestRunner.class)
public class CartTest {

    @Before
    public void pointAtShop() throws Exception {
        Host.pointAtShop();
    }

    /** Puts a row into the cart table as the product and offer pages do. */
    static void add(int code, String name, int price, int number, int type) {
        // Each test row gets an image name made from its code, so code 11 gives 11.png.
        Cart row = new Cart();
        row.setCode(code);
        row.setName(name);
        row.setPrice(price);
        row.setNumber(number);
        row.setType(type);
        row.setImage(code + ".png");
        new DB(RuntimeEnvironment.getApplication()).UpdateOrInsertCart(row);
    }

    @Test
    public void quantitiesChangeLinePricesAndTotalAndContinueOpensTheBuyerForm() throws Exception {
        add(11, "Montanari MGV25", 185000000, 1, 0);
        add(101, "حراج Montanari MGV25", 169000000, 1, 1);
        Activity cart = Screens.open(CartActivity.class);
        assertEquals(2, Screens.count(cart, R.id.list_recy));
        // The total sums price times number over all rows: 185,000,000 × 1 + 169,000,000 × 1 =
        // 354,000,000.
        assertEquals("354,000,000 تومان ", Screens.text(cart, R.id.txt_result_price));

        View first = Screens.row(cart, R.id.list_recy, 0);
        first.findViewById(R.id.btn_plus).performClick();
        first.findViewById(R.id.btn_plus).performClick();
        assertEquals("3", Screens.text(first, R.id.edt_number));
        // Two plus clicks take the quantity from 1 to 3, so the line price is 3 × 185,000,000 =
        // 555,000,000 and the total is 555,000,000 + 169,000,000 = 724,000,000.
        assertEquals("555,000,000 تومان ", Screens.text(first, R.id.txt_price));
        assertEquals("724,000,000 تومان ", Screens.text(cart, R.id.txt_result_price));
        first.findViewById(R.id.btn_minus).performClick();
        // One minus click leaves 2 × 185,000,000 + 169,000,000 = 539,000,000.
        assertEquals("539,000,000 تومان ", Screens.text(cart, R.id.txt_result_price));

        cart.findViewById(R.id.btn_save).performClick();
        assertTrue(Host.follow(cart) instanceof PurchaseActivity);
        // The quantity changed on screen is written back to the table before going on to
        // PurchaseActivity, so row 11 holds 2 there.
        assertEquals(2, new DB(cart).getDataCart("11").get(0).getNumber());
    }

    @Test
    public void minusStopsAtOne() throws Exception {
        add(16, "Wire rope 10mm", 450000, 1, 0);
        Activity cart = Screens.open(CartActivity.class);
        View row = Screens.row(cart, R.id.list_recy, 0);
        row.findViewById(R.id.btn_minus).performClick();
        // The minus button stops at 1, so the quantity and the 450,000 total are unchanged.
        assertEquals("1", Screens.text(row, R.id.edt_number));
        assertEquals("450,000 تومان ", Screens.text(cart, R.id.txt_result_price));
    }

    @Test
    public void deleteAsksFirstAndRemovesOnlyThatRow() throws Exception {
        add(11, "Montanari MGV25", 185000000, 1, 0);
        add(16, "Wire rope 10mm", 450000, 2, 0);
        Activity cart = Screens.open(CartActivity.class);

        Screens.row(cart, R.id.list_recy, 0).findViewById(R.id.btn_delete).performClick();
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        // The negative button cancels the delete, so both rows stay in the table.
        ask.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        // Idling the main looper runs any work the dialog click posted before the table is
        // checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, new DB(cart).getAllCart().size());

        Screens.row(cart, R.id.list_recy, 0).findViewById(R.id.btn_delete).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, Screens.count(cart, R.id.list_recy));
        assertEquals(16, new DB(cart).getAllCart().get(0).getCode());
        // Only row 16 is left, at 2 × 450,000 = 900,000.
        assertEquals("900,000 تومان ", Screens.text(cart, R.id.txt_result_price));
    }

    @Test
    public void emptyCartHasNoContinueButton() throws Exception {
        Activity cart = Screens.open(CartActivity.class);
        assertEquals(View.GONE, cart.findViewById(R.id.btn_save).getVisibility());
        // With no rows, the continue button is gone and the total reads zero.
        assertEquals("0 تومان ", Screens.text(cart, R.id.txt_result_price));
    }
}
