package com.renvator.app.algnote;

import android.app.Application;
import android.content.Context;

import com.google.android.gms.ads.h;
import com.google.android.gms.analytics.c;
import com.google.android.gms.analytics.g;
import com.squareup.picasso.OkHttpDownloader;
import com.squareup.picasso.Picasso;

/**
 * Application.onCreate runs once per process before any activity starts, so the analytics and
 * tracker statics are set before any screen reads them.
 */
public class App extends Application {
    public static c analytics;
    public static g tracker;

    @Override
    public void onCreate() {
        super.onCreate();

        Picasso.Builder builder = new Picasso.Builder(this);

        builder.downloader(new OkHttpDownloader(this, Integer.MAX_VALUE));
        Picasso.setSingletonInstance(builder.build());

        // google analytics
        analytics = c.a((Context) this);

        analytics.b(false);

        analytics.a(1800);
        analytics.a(this);

        // The tracker id and the ad unit id come from string resources.
        tracker = analytics.a(getString(R.string.ga_tracker_id));

        tracker.a(true);
        tracker.c(true);
        tracker.b(true);


        // google AdMob
        h.a(getApplicationContext(), getString(R.string.banner_ad_unit_id));
    }

}
