/*
 * Checks the product page for three products: one on sale with specs, one off sale, and one
 * without specs. The page fills spec rows from the product, hiding each row whose value is
 * missing. The add button writes the product into the cart table as a type 0 row. The assertions
 * read that table back through DB to check what was stored.
 */
package com.vallavio.digiliftiran;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;

import com.vallavio.digiliftiran.classes.Cart;
import com.vallavio.digiliftiran.databases.DB;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import host.Host;

/** A product's page, its spec rows, and add-to-cart. */
@RunWith(RobolectricTestRunner.class)
public class ProductTest {

    @Before
    public void pointAtShop() throws Exception {
        Host.pointAtShop();
    }

    @Test
    public void productOnSaleShowsItsDetailsAndAddsOneToTheCart() throws Exception {
        Activity page = Screens.open(ProductActivity.class, "pID", "11");
        assertEquals("Montanari MGV25 موتور گیرلس", Screens.text(page, R.id.txt_name));
        assertEquals("MG-25", Screens.text(page, R.id.txt_code));
        assertEquals("185,000,000 تومان ", Screens.text(page, R.id.txt_price));
        assertEquals("7.5", Screens.text(page, R.id.txt_tavan));
        assertEquals(View.VISIBLE, Screens.shown(page, R.id.li_model));
        assertEquals(View.GONE, Screens.shown(page, R.id.li_kva));

        page.findViewById(R.id.btn_save).performClick();
        // Tapping add twice must still leave a single row with quantity 1.
        page.findViewById(R.id.btn_save).performClick();

        List<Cart> cart = new DB(page).getAllCart();
        assertEquals(1, cart.size());
        Cart row = cart.get(0);
        assertEquals(11, row.getCode());
        assertEquals(185000000, row.getPrice());
        assertEquals(1, row.getNumber());
        assertEquals(0, row.getType());
        // The stored image name comes from the product data, not from the product code.
        assertEquals("mgv25.png", row.getImage());
    }

    @Test
    public void productOffSaleHasNoAddButton() throws Exception {
        Activity page = Screens.open(ProductActivity.class, "pID", "12");
        // An off-sale product shows no add button.
        assertEquals(View.GONE, Screens.shown(page, R.id.btn_save));
    }

    @Test
    public void productWithoutSpecsShowsNoSpecRow() throws Exception {
        Activity page = Screens.open(ProductActivity.class, "pID", "13");
        assertEquals("ZA-300", Screens.text(page, R.id.txt_code));
        // Each of these spec rows must be hidden when the product has no specs.
        for (int row : new int[]{R.id.li_tavan, R.id.li_rpm, R.id.li_model, R.id.li_ertefa, R.id.li_nesbat_girbox}) {
            assertEquals(View.GONE, Screens.shown(page, row));
        }
    }
}
