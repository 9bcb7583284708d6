package host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.vallavio.digiliftiran.classes.setting;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.IOException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

import shopapi.ShopApi;

/**
 * Stand-in for the part of Android that runs around the app, under Robolectric: it starts
 * activities from their intents, runs AsyncTasks one at a time on a worker it can watch (as
 * AsyncTask.execute does), and reads the screen. It also points the app's addresses at the shop
 * API stand-in, and sends non-ASCII characters in a URL percent-encoded as UTF-8, as Android's
 * HTTP stack does (the JDK's sends them raw).
 */
public final class Host {

    private static final AtomicInteger pending = new AtomicInteger();
    private static final ExecutorService worker = Executors.newSingleThreadExecutor(runnable -> {
        Thread thread = new Thread(runnable, "AsyncTask");
        thread.setDaemon(true);
        return thread;
    });
    private static final Executor watched = task -> {
        pending.incrementAndGet();
        worker.execute(() -> {
            try {
                task.run();
            } finally {
                pending.decrementAndGet();
            }
        });
    };

    private Host() {
    }

    /** Starts the shop API stand-in and points the app's setting addresses at it. */
    public static void pointAtShop() throws Exception {
        String base = ShopApi.start();
        setting.url_main = base + ShopApi.API;
        setting.url_sliders_image = base + ShopApi.IMAGE_FOLDERS[0];
        setting.url_products_image = base + ShopApi.IMAGE_FOLDERS[1];
        setting.url_gallery_image = base + ShopApi.IMAGE_FOLDERS[2];
        ShadowPausedAsyncTask.overrideExecutor(watched);
        if (System.getProperties().putIfAbsent("host.http", "android") == null) {
            URL jdkHttp = new URL("http://localhost/");
            URL.setURLStreamHandlerFactory(protocol -> !"http".equals(protocol) ? null : new URLStreamHandler() {
                @Override
                protected URLConnection openConnection(URL url) throws IOException {
                    // A URL made against jdkHttp keeps the JDK's own handler.
                    return new URL(jdkHttp, asciiOnly(url.toString())).openConnection();
                }
            });
        }
    }

    private static String asciiOnly(String url) {
        StringBuilder ascii = new StringBuilder();
        for (byte b : url.getBytes(StandardCharsets.UTF_8)) {
            ascii.append(b >= 0 ? String.valueOf((char) b) : String.format("%%%02X", b & 0xff));
        }
        return ascii.toString();
    }

    /** Opens the app as the launcher does: the manifest's launcher intent, the application first. */
    public static Activity launch() throws Exception {
        return start(RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName()));
    }

    /** Starts the activity an intent names, brings it to the front and lets its requests finish. */
    public static Activity start(Intent intent) throws Exception {
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        settle();
        return activity;
    }

    /**
     * Lets pending requests finish (a reply may be what asks for the next screen), then starts the
     * activity that the given one asked for last, or answers null when it asked for none.
     */
    public static Activity follow(Activity from) throws Exception {
        settle();
        Intent next = shadowOf(from).getNextStartedActivity();
        return next == null ? null : start(next);
    }

    /** Runs the main thread until no AsyncTask is left running or waiting. */
    public static void settle() throws InterruptedException {
        long deadline = System.currentTimeMillis() + 20_000;
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            if (pending.get() == 0) {
                shadowOf(Looper.getMainLooper()).idle();
                if (pending.get() == 0) return;
            }
            Thread.sleep(5);
        }
        throw new IllegalStateException("AsyncTasks still running after 20 s");
    }

    /** The action bar title, then the texts of the views on screen, top to bottom. */
    public static List<String> screen(Activity activity) {
        List<String> lines = new ArrayList<>();
        if (activity instanceof AppCompatActivity && ((AppCompatActivity) activity).getSupportActionBar() != null) {
            lines.add("[" + ((AppCompatActivity) activity).getSupportActionBar().getTitle() + "]");
        }
        collect(activity.findViewById(android.R.id.content), lines);
        return lines;
    }

    private static void collect(View view, List<String> lines) {
        if (!view.isShown() || !view.getGlobalVisibleRect(new Rect())) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            lines.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), lines);
        }
    }
}
