package com.vallavio.digiliftiran;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;

import com.vallavio.digiliftiran.classes.Preference;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import host.Host;

/** The buyer form, prefilled from the profile, stops on its first empty field. */
@RunWith(RobolectricTestRunner.class)
public class PurchaseTest {

    /**
     * Pairs of preference key and value. The form fills its fields from these keys, and the first
     * test expects "name" to appear in edt_name.
     */
    static final String[][] PROFILE = {{"name", "سارا احمدی"}, {"codemeli", "0012345678"}, {"number", "09121234567"},
            {"email", "sara@example.com"}, {"company", "آسانسور البرز"}, {"address", "تهران، خیابان آزادی"}};

    /** Saves the profile as the edit screen does. */
    static void saveProfile() {
        for (String[] field : PROFILE) {
            Preference.setPref(field[0], field[1]);
        }
    }

    @Before
    public void pointAtShop() throws Exception {
        Host.pointAtShop();
        saveProfile();
    }

    /**
     * findViewById infers EditText here, so an id that names another view type fails with a
     * ClassCastException at the return.
     */
    static EditText field(Activity form, int id) {
        return form.findViewById(id);
    }

    @Test
    public void prefilledFormIsSavedAndOpensConfirmation() throws Exception {
        Activity form = Screens.open(PurchaseActivity.class);
        assertEquals("سارا احمدی", field(form, R.id.edt_name).getText().toString());
        field(form, R.id.edt_address).setText("تبریز");
        field(form, R.id.edt_desc).setText("تحویل صبح");

        form.findViewById(R.id.btn_save).performClick();

        assertEquals("تبریز", Preference.getPref("address", ""));
        assertEquals("تحویل صبح", Preference.getPref("desc", ""));
        assertTrue(form.isFinishing());
        assertTrue(Host.follow(form) instanceof ConfirmPurchaseActivity);
    }

    @Test
    public void onlyTheFirstEmptyFieldGetsAnErrorAndNothingIsSaved() throws Exception {
        Activity form = Screens.open(PurchaseActivity.class);
        // The number holds only spaces, and the test expects it to count as empty. Company is
        // empty too, yet the test expects no error on it, so number is checked before company.
        field(form, R.id.edt_number).setText("  ");
        field(form, R.id.edt_company).setText("");
        field(form, R.id.edt_name).setText("Reza");

        form.findViewById(R.id.btn_save).performClick();

        assertEquals("نمی تواند خالی باشد", field(form, R.id.edt_number).getError().toString());
        assertNull(field(form, R.id.edt_company).getError());
        // The name typed as "Reza" is not stored, so the saved profile keeps its old value.
        assertEquals("سارا احمدی", Preference.getPref("name", ""));
        // null means the form started no other activity.
        assertNull(Host.follow(form));
    }

    @Test
    public void editGoesBackToTheCart() throws Exception {
        Activity form = Screens.open(PurchaseActivity.class);
        form.findViewById(R.id.btn_edit).performClick();
        assertTrue(Host.follow(form) instanceof CartActivity);
    }
}
