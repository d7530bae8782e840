/*
 * Sets up shared services once when the application process starts: a Picasso singleton for image
 * loading, a Google Analytics tracker kept in static fields for use anywhere in the app, and the
 * AdMob SDK.
 */
package com.renvator.app.algnote;

import android.app.Application;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;
import com.squareup.picasso.OkHttpDownloader;
import com.squareup.picasso.Picasso;

public class App extends Application {
    public static GoogleAnalytics analytics;
    public static Tracker tracker;

    @Override
    public void onCreate() {
        super.onCreate();

        Picasso.Builder builder = new Picasso.Builder(this);

        // The second argument is the disk cache size in bytes, so Integer.MAX_VALUE sets the
        // largest possible cap.
        builder.downloader(new OkHttpDownloader(this, Integer.MAX_VALUE));
        // Picasso allows the singleton to be set only once, and only before anything else has used
        // it.
        Picasso.setSingletonInstance(builder.build());

        // google analytics
        analytics = GoogleAnalytics.getInstance(this);

        analytics.setDryRun(false);

        // Hits queue locally and are sent every 1800 seconds, which is 30 minutes.
        analytics.setLocalDispatchPeriod(1800);
        analytics.enableAutoActivityReports(this);

        // The tracker is stored statically so any screen can send hits.
        tracker = analytics.newTracker(getString(R.string.ga_tracker_id));

        tracker.enableExceptionReporting(true);
        tracker.enableAutoActivityTracking(true);
        tracker.enableAdvertisingIdCollection(true);


        // google AdMob
        MobileAds.initialize(getApplicationContext(), getString(R.string.banner_ad_unit_id));
    }

}
