package com.vallavio.digiliftiran;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.AutoCompleteTextView;

import com.vallavio.digiliftiran.classes.setting;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import host.Host;

/** Suggestions while typing, and the result grid from a picked suggestion or the search button. */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {

    private Activity search;
    private AutoCompleteTextView box;

    @Before
    public void openSearch() throws Exception {
        Host.pointAtShop();
        search = Screens.open(SearchActivity.class);
        box = search.findViewById(R.id.languages);
    }

    @Test
    public void pickedSuggestionFillsTheGridAndATapOpensTheProduct() throws Exception {
        // Typing alone starts the suggestion request; settle waits for its reply before the popup
        // is checked.
        box.setText("sa");
        Host.settle();
        assertTrue(box.isPopupShowing());
        assertEquals(1, box.getAdapter().getCount());
        assertEquals("Sassi GLS 13 موتور گیرلس", box.getAdapter().getItem(0));

        // Selecting the first suggestion and completing it acts like a tap on it. The app answers
        // by filling the grid without the search button being pressed.
        box.setListSelection(0);
        box.performCompletion();
        Host.settle();

        assertEquals(1, Screens.count(search, R.id.list_recy));
        assertEquals("ناموجود", Screens.text(Screens.row(search, R.id.list_recy, 0), R.id.txt_status));
        // Asking for the row again scrolls to it, binds it and returns its itemView to click.
        Screens.row(search, R.id.list_recy, 0).performClick();
        Activity product = Host.follow(search);
        assertTrue(product instanceof ProductActivity);
        // The product id travels as the string extra "pID".
        assertEquals("12", product.getIntent().getStringExtra("pID"));
    }

    @Test
    public void searchButtonFillsTheGridWithEveryMatchAndANewTermReplacesIt() throws Exception {
        box.setText("موتور");
        search.findViewById(R.id.btn_search).performClick();
        Host.settle();
        assertEquals(3, Screens.count(search, R.id.list_recy));

        box.setText("no such part");
        search.findViewById(R.id.btn_search).performClick();
        Host.settle();
        // Zero rows afterwards shows that the second search replaces the grid rather than adding
        // to it.
        assertEquals(0, Screens.count(search, R.id.list_recy));
    }

    @Test
    public void failedSearchShowsNoOldResults() throws Exception {
        box.setText("موتور");
        search.findViewById(R.id.btn_search).performClick();
        Host.settle();
        // Host.screen lists only the texts of views that are shown, so this checks what is
        // visible, not just the adapter's contents.
        assertTrue(Host.screen(search).contains("Sassi GLS 13 موتور گیرلس"));

        setting.url_main += "down/";
        search.findViewById(R.id.btn_search).performClick();
        Host.settle();
        assertFalse(Host.screen(search).contains("Sassi GLS 13 موتور گیرلس"));
    }
}
