/*
 * Checks the special-offer page for one open offer and one expired offer. The page shows the
 * offer's name, the old price struck through, the new price, and the spec rows of the product the
 * offer is for. While the offer is open, the add button writes one type 1 cart row at the new
 * price. An expired offer with no product hides both the add button and the spec rows.
 */
package com.vallavio.digiliftiran;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Paint;
import android.view.View;
import android.widget.TextView;

import com.vallavio.digiliftiran.classes.Cart;
import com.vallavio.digiliftiran.databases.DB;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import host.Host;

/** An offer's page, its product's spec rows, and add-to-cart while it is open. */
@RunWith(RobolectricTestRunner.class)
public class OfferTest {

    @Before
    public void pointAtShop() throws Exception {
        Host.pointAtShop();
    }

    @Test
    public void openOfferShowsBothPricesAndSpecsAndAddsAtTheNewPrice() throws Exception {
        Activity page = Screens.open(OfferActivity.class, "pID", "101");
        assertEquals("حراج Montanari MGV25", Screens.text(page, R.id.txt_name));
        TextView old = page.findViewById(R.id.txt_old_price);
        assertEquals("185,000,000 تومان ", old.getText().toString());
        // The old price is shown struck through, which the paint's STRIKE_THRU flag reveals.
        assertTrue((old.getPaintFlags() & Paint.STRIKE_THRU_TEXT_FLAG) != 0);
        assertEquals("169,000,000 تومان ", Screens.text(page, R.id.txt_new_price));
        assertEquals("تخفیف ویژه تا پایان هفته", Screens.text(page, R.id.txt_desc));
        assertEquals("95", Screens.text(page, R.id.txt_rpm));
        // A spec the product lacks, such as kva, hides its whole row.
        assertEquals(View.GONE, Screens.shown(page, R.id.li_kva));

        page.findViewById(R.id.btn_save).performClick();

        List<Cart> cart = new DB(page).getAllCart();
        assertEquals(1, cart.size());
        assertEquals(101, cart.get(0).getCode());
        // The cart row takes the offer's id as code and its new price, and type 1 marks it as an
        // offer.
        assertEquals(169000000, cart.get(0).getPrice());
        assertEquals(1, cart.get(0).getNumber());
        assertEquals(1, cart.get(0).getType());
    }

    @Test
    public void expiredOfferWithoutProductHasNoAddButtonAndNoSpecs() throws Exception {
        Activity page = Screens.open(OfferActivity.class, "pID", "102");
        assertEquals("بسته ریل T89", Screens.text(page, R.id.txt_name));
        assertEquals(View.GONE, Screens.shown(page, R.id.btn_save));
        // With no product behind the offer, spec rows such as rail type are hidden too.
        assertEquals(View.GONE, Screens.shown(page, R.id.li_rail_type));
    }
}
