/*
 * Checks that the profile screen shows saved values and refreshes them after an edit. The setup
 * saves a profile, then the test opens the edit screen from the profile's edit button. It changes
 * the email, clears the company and saves, which finishes the edit screen. Pausing and resuming
 * the profile controller must then show the new values next to the unchanged name.
 */
package com.vallavio.digiliftiran;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;


import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import host.Host;

/** The profile shows the saved values, and edits show on it when the user comes back. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {

    @Before
    public void pointAtShop() throws Exception {
        Host.pointAtShop();
        PurchaseTest.saveProfile();
    }

    @Test
    public void editedValuesShowOnTheProfile() throws Exception {
        // The controller is kept so the same profile activity can be paused and resumed after
        // editing.
        ActivityController<ProfileActivity> controller = Robolectric.buildActivity(ProfileActivity.class).setup();
        Activity profile = controller.get();
        assertEquals("0012345678", Screens.text(profile, R.id.txt_codemeli));

        profile.findViewById(R.id.btn_edit).performClick();
        Activity edit = Host.follow(profile);
        assertTrue(edit instanceof EditProfileActivity);
        // The edit screen starts filled with the saved email.
        assertEquals("sara@example.com", ((EditText) edit.findViewById(R.id.edt_email)).getText().toString());
        ((EditText) edit.findViewById(R.id.edt_email)).setText("sara@lift.ir");
        ((EditText) edit.findViewById(R.id.edt_company)).setText("");
        edit.findViewById(R.id.btn_save).performClick();
        assertTrue(edit.isFinishing());

        // Pausing and resuming without recreating the activity shows the refresh happens on
        // resume.
        controller.pause().resume();
        assertEquals("sara@lift.ir", Screens.text(profile, R.id.txt_email));
        // A cleared company is saved as empty and shown as empty.
        assertEquals("", Screens.text(profile, R.id.txt_company));
        assertEquals("سارا احمدی", Screens.text(profile, R.id.txt_name));
    }
}
