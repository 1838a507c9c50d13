/*
 * Application entry point. onCreate registers the app as the static instance and then starts
 * services in a fixed order: app config, Facebook and AdMob, the background thread helper, the
 * error handler, the event bus, the remaining third-party SDKs, analytics and the default font.
 * Static accessors give code without a Context access to the instance and its context.
 * StorageHelper, SwitchState and ThirdPartySdkInitializer rely on these, so they work only after
 * onCreate has set the instance. The device's Android ID is read once and cached.
 */
package com.prirovik.musicvideo;

import android.content.Context;
import android.provider.Settings;

import androidx.multidex.MultiDex;

import com.quatatro.common.Analytics;
import com.quatatro.common.sticker.ControlledSticker;
import com.facebook.FacebookSdk;
import com.facebook.appevents.AppEventsLogger;
import com.google.android.gms.ads.MobileAds;
import com.prirovik.musicvideo.events.Bus;
import com.prirovik.musicvideo.util.BackgroundThreadHelper;
import com.prirovik.zenutilis.AppConfig;
import com.prirovik.zenutilis.BaseApplication;
import com.prirovik.zenutilis.log.ErrorLogger;
import com.zentertain.videoflip.R;

import uk.co.chrisjenx.calligraphy.CalligraphyConfig;

public class MusicVideoApplication extends BaseApplication {

    private static String androidId;

    /**
     * Reads Settings.Secure.ANDROID_ID on the first call and caches it. If the read returns null
     * or throws, a fixed fallback string is cached instead, so later calls neither return null nor
     * retry.
     */
    public static String getAndroidId() {
        if (androidId == null) {
            try {
                androidId = Settings.Secure.getString(getInstance().getContentResolver(), Settings.Secure.ANDROID_ID);
                if (androidId == null) {
                    androidId = "0000000000000000";
                }
            } catch (Exception e) {
                androidId = "0000000000000000";
            }
        }
        return androidId;
    }

    /**
     * Public key, set your public key from Google Play
     */
    public static String publicKey = "YOUR_GOOGLE_PLAY_PUBLIC_KEY";

    /**
     * The running application instance.
     */
    public static MusicVideoApplication instance;

    private void initialize() {
        // This is set first because getApp and getAppContext return it, and later steps such as
        // ThirdPartySdkInitializer.init call those accessors.
        instance = this;
        AppConfig.init(getPackageName(), true);
        ControlledSticker.isHomepage = false;
        // On a device FacebookInitProvider has started the SDK by now; a host that installs no
        // content providers (Robolectric) has not, and activateApp needs it.
        FacebookSdk.sdkInitialize(this);
        AppEventsLogger.activateApp(this);
        MobileAds.initialize(this, getString(R.string.admob_id));
        BackgroundThreadHelper.getHelper();
        // From this point, errors passed to ErrorLogger go to ExceptionLogger, which reports them
        // to Crashlytics.
        ErrorLogger.setHandler(new ExceptionLogger());
        initBus();
        ThirdPartySdkInitializer.init();
        Analytics.initialize(this);
        initFonts();
    }

    private void initBus() {
        // Called only so that the bus singleton is created during startup.
        Bus.getInstance();
    }

    public static MusicVideoApplication getApp() {
        return getInstance();
    }

    public static Context getAppContext() {
        return getApp().getApplicationContext();
    }


    public static MusicVideoApplication getInstance() {
        return instance;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex is installed in attachBaseContext, which runs before onCreate. This lets
        // classes in secondary dex files load before any initialization code needs them.
        MultiDex.install(this);
    }

    /**
     * Makes Lato-Regular from assets Calligraphy's default font, and registers R.attr.fontPath as
     * the attribute that picks a font for a single view.
     */
    protected void initFonts() {
        CalligraphyConfig.Builder builder = new CalligraphyConfig.Builder();
        builder.setDefaultFontPath("fonts/Lato-Regular.ttf");
        builder.setFontAttrId(R.attr.fontPath);
        CalligraphyConfig.initDefault(builder.build());
    }

    @Override
    public void onCreate() {
        super.onCreate();
        initialize();
    }
}
