// Stand-in for Fabric's io.fabric.sdk.android.Kit (Fabric SDK, not served by Maven Central):
// a component that Fabric.with registers and that is looked up by its class.
package io.fabric.sdk.android;

import android.content.Context;

import java.util.Collection;
import java.util.Collections;

public abstract class Kit {

    private Context context;

    void attach(Context context) {
        this.context = context;
        onAttached(context);
    }

    protected void onAttached(Context context) {
    }

    /**
     * Kits that this kit brings with it; Fabric registers them too.
     */
    protected Collection<? extends Kit> getKits() {
        return Collections.emptyList();
    }

    public Context getContext() {
        return context;
    }
}
