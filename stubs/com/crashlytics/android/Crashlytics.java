// Stand-in for com.crashlytics.android.Crashlytics (Fabric SDK, not served by Maven Central):
// the crash-reporting kit; its core records the exceptions that the app logs, and it brings the
// Answers kit.
package com.crashlytics.android;

import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.core.CrashlyticsCore;

import java.util.Collection;
import java.util.Collections;

import io.fabric.sdk.android.Fabric;
import io.fabric.sdk.android.Kit;

public class Crashlytics extends Kit {

    public final CrashlyticsCore core = new CrashlyticsCore();
    public final Answers answers = new Answers();

    @Override
    protected Collection<? extends Kit> getKits() {
        return Collections.singletonList(answers);
    }

    public static Crashlytics getInstance() {
        return Fabric.getKit(Crashlytics.class);
    }
}
