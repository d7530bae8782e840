package com.renvator.app.algnote;

import com.squareup.picasso.Picasso;

import java.lang.reflect.Field;

/**
 * The test version of App, which Robolectric takes in its place by this name. Robolectric makes a
 * new application for every test in one process, and Picasso's shared instance may be set only
 * once in a process, so it is cleared before App sets it again.
 */
public class TestApp extends App {

    @Override
    public void onCreate() {
        try {
            // Clears Picasso's static singleton by reflection; a missing field fails the test here
            // instead of later in App's setup.
            Field singleton = Picasso.class.getDeclaredField("singleton");
            singleton.setAccessible(true);
            singleton.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        // Cleared first, so App's own setting of the shared instance is the only one in this
        // application.
        super.onCreate();
    }
}
