/*
 * Sets up process-wide state when the app starts. It keeps the application context in a static
 * field and gives Toasty and ViewPump/Calligraphy inflation the default font from the
 * path_font_default string. It then starts Countly analytics with crash reporting and view
 * tracking, and loads the same font into a public static Typeface. Other classes read the context
 * through getContext and the font through typeface, so both hold a value only once onCreate has
 * run.
 */
package ir.lanveto.asatid;

import android.app.Application;
import android.content.Context;
import android.graphics.Typeface;

import es.dmoral.toasty.Toasty;

import io.github.inflationx.calligraphy3.CalligraphyConfig;
import io.github.inflationx.calligraphy3.CalligraphyInterceptor;
import io.github.inflationx.viewpump.ViewPump;

import ir.lanveto.asatid.app.Constants;
import ir.lanveto.asatid.util.SegmentationCountly;

import ly.count.android.sdk.Countly;

public class MyApplication extends Application {

    public static Typeface typeface;
    static Context context;

    @Override
    public void onCreate() {
        super.onCreate();
        // Set first because initCountly passes this context to SegmentationCountly.get.
        context=getApplicationContext();
        setupToasty();
        setupDefaultFont();

        initCountly();
        typeface = Typeface.createFromAsset(this.getAssets(), this.getResources().getString(R.string.path_font_default));
    }

    private void initCountly() {
        try {
            // The server URL comes from the asatid.countly system property when it is set,
            // otherwise from the built-in default.
            Countly.sharedInstance()
                    .init(this, System.getProperty("asatid.countly", "https://203.0.113.10"), Constants.COUNTLY_KEY);
            Countly.sharedInstance().setLoggingEnabled(true);

            Countly.sharedInstance().enableCrashReporting();

            Countly.sharedInstance().setCustomCrashSegments(SegmentationCountly.get(context));

            Countly.sharedInstance().setViewTracking(true);
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    public static Context getContext(){
        return context;
    }

    private void setupToasty() {
        Typeface typeface = Typeface.createFromAsset(this.getAssets(), getResources().getString(R.string.path_font_default));

        Toasty.Config.getInstance()
                .setToastTypeface(typeface)
                .setTextSize(18)
                .apply();
    }

    private void setupDefaultFont() {
        CalligraphyConfig config = new CalligraphyConfig.Builder()
                .setDefaultFontPath(getResources().getString(R.string.path_font_default))
                .setFontAttrId(R.attr.fontPath)
                .build();
        ViewPump.init(ViewPump.builder()
                .addInterceptor(new CalligraphyInterceptor(config))
                .build());
    }


}
