/*
 * Exercises the read-only content screens: the news list and a news page, the gallery collections
 * and their images, the dictionary's prefix search, the about text, and the lift calculator web
 * page. List screens are checked by row count and row texts, and web pages by the last URL loaded
 * into their WebView. The dictionary refetches its entries after each edit of the prefix, so each
 * edit is followed by Host.settle before counting rows.
 */
package com.vallavio.digiliftiran;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;

import com.vallavio.digiliftiran.classes.setting;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import host.Host;

/** News, gallery, dictionary, about and the lift calculator. */
@RunWith(RobolectricTestRunner.class)
public class ContentTest {

    @Before
    public void pointAtShop() throws Exception {
        Host.pointAtShop();
    }

    @Test
    public void newsListShowsHeadlinesAndATapLoadsThatItemsPage() throws Exception {
        Activity news = Screens.open(NewsListActivity.class);
        assertEquals(2, Screens.count(news, R.id.list_recy));
        View second = Screens.row(news, R.id.list_recy, 1);
        assertEquals("استاندارد جدید ایمنی آسانسور", Screens.text(second, R.id.txt_title));
        assertEquals("1405/09/10", Screens.text(second, R.id.txt_date));
        assertEquals("الزامات تازه برای ترمز اضطراری ابلاغ شد.", Screens.text(second, R.id.txt_desc));

        second.performClick();
        Activity item = Host.follow(news);
        assertTrue(item instanceof NewsActivity);
        WebView page = item.findViewById(R.id.web_news);
        // The news page URL is built from setting.url_main plus getNewsDetail with the tapped
        // item's id, which is 2 for the second row.
        assertEquals(setting.url_main + "getNewsDetail?newsId=2", shadowOf(page).getLastLoadedUrl());
    }

    @Test
    public void galleryCategoryOpensItsImagesUnderItsName() throws Exception {
        Activity galleries = Screens.open(GalleryCategoryActivity.class);
        assertEquals(2, Screens.count(galleries, R.id.list_recy));
        assertEquals("پروژه‌های مسکونی", Screens.text(Screens.row(galleries, R.id.list_recy, 0), R.id.txt_name));

        Screens.row(galleries, R.id.list_recy, 0).performClick();
        Activity homes = Host.follow(galleries);
        // The images screen shows the tapped collection's name as its header, and each collection
        // shows only its own images: 2 for the first, 1 for the second.
        assertEquals("پروژه‌های مسکونی", Screens.text(homes, R.id.txt_name));
        assertEquals(2, Screens.count(homes, R.id.list_recy));

        // The gallery list is still the activity that starts the next screen, so a second row can
        // be tapped without going back.
        Screens.row(galleries, R.id.list_recy, 1).performClick();
        Activity shops = Host.follow(galleries);
        assertEquals("پروژه‌های تجاری", Screens.text(shops, R.id.txt_name));
        assertEquals(1, Screens.count(shops, R.id.list_recy));
    }

    @Test
    public void dictionaryFetchesTheEntriesForEachEditOfThePrefix() throws Exception {
        Activity dictionary = Screens.open(DictionaryActivity.class);
        // An empty prefix lists all 7 entries.
        assertEquals(7, Screens.count(dictionary, R.id.list_recy));
        EditText prefix = dictionary.findViewById(R.id.edt_text);

        prefix.setText("g");
        Host.settle();
        assertEquals(2, Screens.count(dictionary, R.id.list_recy));
        prefix.append("u");
        Host.settle();
        // Narrowing "g" to "gu" drops the count from 2 to 1, so each edit triggers a new fetch.
        assertEquals(1, Screens.count(dictionary, R.id.list_recy));
        View row = Screens.row(dictionary, R.id.list_recy, 0);
        assertEquals("guide rail", Screens.text(row, R.id.txt_english));
        assertEquals("ریل راهنما", Screens.text(row, R.id.txt_persian));

        prefix.setText("x");
        Host.settle();
        assertEquals(0, Screens.count(dictionary, R.id.list_recy));
        // A prefix holding an ampersand must yield no rows, the same as an unmatched prefix like
        // "x".
        prefix.setText("c&a");
        Host.settle();
        assertEquals(0, Screens.count(dictionary, R.id.list_recy));
    }

    @Test
    public void dictionaryShowsNoOldEntriesWhenARefetchFails() throws Exception {
        Activity dictionary = Screens.open(DictionaryActivity.class);
        assertTrue(Host.screen(dictionary).contains("elevator"));
        // Making the base URL fail before the edit shows that a failed refetch clears the list
        // rather than keeping the previous entries.
        setting.url_main += "down/";
        ((EditText) dictionary.findViewById(R.id.edt_text)).setText("e");
        Host.settle();
        assertFalse(Host.screen(dictionary).contains("elevator"));
    }

    @Test
    public void aboutShowsTheServersText() throws Exception {
        Activity about = Screens.open(AboutActivity.class);
        assertTrue(Screens.text(about, R.id.txt_string).startsWith("این فروشگاه، فروشگاه تخصصی قطعات و تجهیزات آسانسور است"));
    }

    @Test
    public void calculatorLoadsItsPageWithJavaScriptOn() throws Exception {
        Activity motor = Screens.open(MotorActivity.class);
        WebView page = motor.findViewById(R.id.wv);
        // The calculator loads a fixed external URL that does not depend on setting.url_main.
        assertEquals("https://lift-calc.example/Home/CalculationApp", shadowOf(page).getLastLoadedUrl());
        assertTrue(page.getSettings().getJavaScriptEnabled());
    }
}
