package com.vallavio.digiliftiran;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.NavigationView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import host.Host;

/** J4 and J5: the collections under the drawer's products item, and a collection's product grid. */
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
        Activity top = Host.follow(home);
        assertTrue(top instanceof CategoryActivity);
        assertEquals(3, Rows.count(top, R.id.list_recy));
        assertEquals("موتور و گیربکس", Rows.text(Rows.row(top, R.id.list_recy, 0), R.id.txt_name));

        Rows.row(top, R.id.list_recy, 0).performClick();
        Host.settle();
        Activity motors = Host.follow(top);
        assertTrue(motors instanceof CategoryActivity);
        assertEquals(2, Rows.count(motors, R.id.list_recy));
        assertEquals("موتور گیرلس", Rows.text(Rows.row(motors, R.id.list_recy, 0), R.id.txt_name));

        Rows.row(motors, R.id.list_recy, 0).performClick();
        Host.settle();
        Activity gearless = Host.follow(motors);
        assertTrue(gearless instanceof ListProductsActivity);
        assertEquals(2, Rows.count(gearless, R.id.list_recy));
    }

    @Test
    public void topLevelLeafOpensItsProductsStraightAway() throws Exception {
        Activity top = Host.start(new Intent(RuntimeEnvironment.getApplication(), CategoryActivity.class).putExtra("cat", "0"));
        Rows.row(top, R.id.list_recy, 2).performClick();
        Host.settle();
        Activity rails = Host.follow(top);
        assertTrue(rails instanceof ListProductsActivity);
        assertEquals("3", rails.getIntent().getStringExtra("cat"));
    }

    @Test
    public void productGridHasTwoColumnsAndOpensTheTappedProduct() throws Exception {
        Activity rails = Host.start(new Intent(RuntimeEnvironment.getApplication(), ListProductsActivity.class).putExtra("cat", "3"));
        RecyclerView grid = rails.findViewById(R.id.list_recy);
        assertEquals(2, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        assertEquals(2, grid.getAdapter().getItemCount());
        View wire = Rows.row(rails, R.id.list_recy, 1);
        assertEquals("Wire rope 10mm سیم بکسل", Rows.text(wire, R.id.txt_name));
        assertEquals("450,000 تومان ", Rows.text(wire, R.id.txt_status));
        assertEquals("تماس بگیرید", Rows.text(Rows.row(rails, R.id.list_recy, 0), R.id.txt_status));

        wire.performClick();
        Activity product = Host.follow(rails);
        assertTrue(product instanceof ProductActivity);
        assertEquals("16", product.getIntent().getStringExtra("pID"));
    }
}
