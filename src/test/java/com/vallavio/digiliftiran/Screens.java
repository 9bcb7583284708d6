/*
 * Static helpers for the app's tests. open builds an explicit intent against the application and
 * hands it to Host.start, which sets up the activity and waits until its AsyncTasks finish. The
 * reading helpers take a view's text, its visibility, a RecyclerView's item count and a bound row.
 */
package com.vallavio.digiliftiran;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import host.Host;

/** Opens screens with the intents the app sends, and reads them and their lists' rows. */
final class Screens {

    private Screens() {
    }

    static Activity open(Class<? extends Activity> screen) throws Exception {
        return Host.start(new Intent(RuntimeEnvironment.getApplication(), screen));
    }

    static Activity open(Class<? extends Activity> screen, String key, String value) throws Exception {
        return Host.start(new Intent(RuntimeEnvironment.getApplication(), screen).putExtra(key, value));
    }

    static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /**
     * Answers View.VISIBLE, INVISIBLE or GONE.
     */
    static int shown(Activity screen, int id) {
        return screen.findViewById(id).getVisibility();
    }

    /**
     * The count comes from the adapter, so it includes rows that are not laid out; a list with no
     * adapter throws a NullPointerException.
     */
    static int count(Activity screen, int listId) {
        return ((RecyclerView) screen.findViewById(listId)).getAdapter().getItemCount();
    }

    static View row(Activity screen, int listId, int position) {
        RecyclerView list = screen.findViewById(listId);
        // Scrolling and then idling the main looper lets the RecyclerView lay out and bind the
        // row. Without the idle, findViewHolderForAdapterPosition can give null for a row off
        // screen, and the next line then throws.
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
