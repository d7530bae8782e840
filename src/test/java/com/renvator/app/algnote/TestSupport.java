package com.renvator.app.algnote;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/**
 * Shared test helpers: waiting for background work, reading a screen, the website stand-in.
 */
public final class TestSupport {

    /**
     * Runs the main looper with time until done holds: background work (fetches, Picasso)
     * reports there.
     */
    public static void waitFor(BooleanSupplier done) throws InterruptedException {
        // At most 200 rounds of 300 ms looper time and 50 ms real sleep. The sleep lets background
        // threads run, and the idle runs what they posted.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
            Thread.sleep(50);
        }
        // Checks once more, so a condition that became true in the last round still passes.
        assertTrue("timed out", done.getAsBoolean());
    }

    /**
     * Lets pending main-thread work and short background work finish.
     */
    public static void settle() throws InterruptedException {
        // Always five rounds with no condition: 1.5 s of looper time and about 100 ms of real
        // time.
        for (int i = 0; i < 5; i++) {
            ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
            Thread.sleep(20);
        }
    }

    /**
     * The texts of the shown, non-empty TextViews under view, one a line.
     */
    public static String texts(View view) {
        List<String> lines = new ArrayList<>();
        collect(view, lines);
        return String.join("\n", lines);
    }

    private static void collect(View view, List<String> lines) {
        // Hidden or gone views are skipped together with their children, so only what shows is
        // read.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            lines.add(((TextView) view).getText().toString());
        }
        // The instanceof test comes first, so leaf views run no iterations; children are read
        // depth-first, in order.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            collect(((ViewGroup) view).getChildAt(i), lines);
        }
    }

    /**
     * The titles listed on the main screen's page at position.
     */
    public static String page(Activity activity, int position) {
        ViewGroup pager = (ViewGroup) activity.findViewById(R.id.postListViewpager);
        // position is the index of a pager child, and each of those pages has its list as its
        // first child.
        ListView list = (ListView) ((ViewGroup) pager.getChildAt(position)).getChildAt(0);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getCount(); i++) {
            // String.valueOf gives each item's toString; the tests compare these with post titles.
            titles.add(String.valueOf(list.getItemAtPosition(i)));
        }
        return String.join("\n", titles);
    }

    /**
     * The menu item with that title, in menu or its sub-menus.
     */
    public static MenuItem item(Menu menu, String title) {
        for (int i = 0; i < menu.size(); i++) {
            MenuItem item = menu.getItem(i);
            // A sub-menu is searched before the item's own title, so a match inside it wins; the
            // result is null when nothing matches.
            MenuItem found = item.hasSubMenu() ? item(item.getSubMenu(), title) : null;
            if (found != null || title.equals(String.valueOf(item.getTitle()))) {
                return found != null ? found : item;
            }
        }
        return null;
    }

    /**
     * Serves the site stand-in's files (stubs/site) where the website_url setting points, and
     * keeps the requested paths; files holds texts served in place of files by path; with
     * failPosts set, the posts answer HTTP 500.
     */
    public static class Site implements AutoCloseable {
        public final List<String> requests = Collections.synchronizedList(new ArrayList<String>());
        public final Map<String, String> files = new ConcurrentHashMap<>();
        public volatile boolean failPosts;
        private final HttpServer server;

        public Site() throws IOException {
            // Binds to the host and port of the website_url setting, so the app's own fetches
            // reach this server.
            URI site = URI.create(RuntimeEnvironment.getApplication().getString(R.string.website_url));
            server = HttpServer.create(new InetSocketAddress(site.getHost(), site.getPort()), 0);
            server.createContext("/", exchange -> {
                String path = exchange.getRequestURI().getPath();
                requests.add(path);
                Path file = Paths.get("stubs/site", path);
                String text = files.get(path);
                // A files entry wins over a file on disk. failPosts fails only paths under
                // /posts/, and anything else stays served.
                boolean ok = (text != null || Files.isRegularFile(file)) && !(failPosts && path.startsWith("/posts/"));
                byte[] body = !ok ? new byte[0] : text != null ? text.getBytes(StandardCharsets.UTF_8) : Files.readAllBytes(file);
                // A length of -1 means the 500 has no body; the write of the empty array then adds
                // nothing.
                exchange.sendResponseHeaders(ok ? 200 : 500, ok ? body.length : -1);
                exchange.getResponseBody().write(body);
                exchange.close();
            });
            server.start();
        }

        @Override
        public void close() {
            // Stops with no delay, so the next test can bind the same port.
            server.stop(0);
        }
    }
}
