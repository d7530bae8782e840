package com.renvator.app.algnote;

import android.app.Application;
import android.content.Context;

import com.b.b.s;
import com.b.b.t;
import com.google.android.gms.ads.h;
import com.google.android.gms.analytics.c;
import com.google.android.gms.analytics.g;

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

        t.a_2 builder = new t.a_2(this);

        builder.a(new s(this, Integer.MAX_VALUE));
        t.a(builder.a());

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
