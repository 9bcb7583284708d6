/*
 * Walks the product catalogue from the drawer's products item down to a product page. A collection
 * with children opens another CategoryActivity. A collection without children opens
 * ListProductsActivity, which carries the collection id in the "cat" extra. The product grid is a
 * two-column GridLayoutManager, and tapping a tile starts ProductActivity with the product's id as
 * "pID".
 */
package com.vallavio.digiliftiran;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.design.widget.NavigationView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import host.Host;

/** The collections under the drawer's products item, and a collection's product grid. */
@RunWith(RobolectricTestRunner.class)
public class CatalogueTest {

    @Before
    public void pointAtShop() throws Exception {
        Host.pointAtShop();
    }

    @Test
    public void collectionWithChildrenOpensThemAndLeafOpensItsProducts() throws Exception {
        Activity home = Host.launch();
        ((NavigationView) home.findViewById(R.id.navigation_view)).getMenu().performIdentifierAction(R.id.products, 0);
        // Host.follow gives the activity started from home, here the top-level collection list.
        Activity top = Host.follow(home);
        assertTrue(top instanceof CategoryActivity);
        assertEquals(3, Screens.count(top, R.id.list_recy));
        assertEquals("موتور و گیربکس", Screens.text(Screens.row(top, R.id.list_recy, 0), R.id.txt_name));

        // Row 0 has children, so tapping it opens a second CategoryActivity rather than a product
        // list.
        Screens.row(top, R.id.list_recy, 0).performClick();
        Activity motors = Host.follow(top);
        assertTrue(motors instanceof CategoryActivity);
        assertEquals(2, Screens.count(motors, R.id.list_recy));
        assertEquals("موتور گیرلس", Screens.text(Screens.row(motors, R.id.list_recy, 0), R.id.txt_name));

        Screens.row(motors, R.id.list_recy, 0).performClick();
        Activity gearless = Host.follow(motors);
        assertTrue(gearless instanceof ListProductsActivity);
        assertEquals(2, Screens.count(gearless, R.id.list_recy));
    }

    @Test
    public void topLevelLeafOpensItsProductsStraightAway() throws Exception {
        // Opening with "cat" "0" lists the top level directly, the same value the drawer's
        // products item sends.
        Activity top = Screens.open(CategoryActivity.class, "cat", "0");
        Screens.row(top, R.id.list_recy, 2).performClick();
        Activity rails = Host.follow(top);
        assertTrue(rails instanceof ListProductsActivity);
        // Row 2 is a top-level collection without children, and its id 3 is passed on as the "cat"
        // string.
        assertEquals("3", rails.getIntent().getStringExtra("cat"));
    }

    @Test
    public void productGridHasTwoColumnsAndOpensTheTappedProduct() throws Exception {
        Activity rails = Screens.open(ListProductsActivity.class, "cat", "3");
        RecyclerView grid = rails.findViewById(R.id.list_recy);
        assertEquals(2, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        assertEquals(2, grid.getAdapter().getItemCount());
        View wire = Screens.row(rails, R.id.list_recy, 1);
        assertEquals("Wire rope 10mm سیم بکسل", Screens.text(wire, R.id.txt_name));
        // A product with a price shows it formatted with commas and the currency word, while row 0
        // shows the status text asserted next instead of a price.
        assertEquals("450,000 تومان ", Screens.text(wire, R.id.txt_status));
        assertEquals("تماس بگیرید", Screens.text(Screens.row(rails, R.id.list_recy, 0), R.id.txt_status));

        wire.performClick();
        Activity product = Host.follow(rails);
        assertTrue(product instanceof ProductActivity);
        // The product id travels to ProductActivity as the string "16", not as an int.
        assertEquals("16", product.getIntent().getStringExtra("pID"));
    }
}
