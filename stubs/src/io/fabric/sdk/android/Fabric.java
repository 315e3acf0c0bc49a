// Stand-in for Fabric (the crash-report service's set-up, not served): logs what it is given.
package io.fabric.sdk.android;

import android.content.Context;
import android.util.Log;

import java.util.Arrays;

public class Fabric {

    private final String description;

    private Fabric(String description) {
        this.description = description;
    }

    /**
     * Only logs and returns its argument, whereas Fabric itself initializes the built instance and
     * starts its kits.
     */
    public static Fabric with(Fabric fabric) {
        Log.i("Fabric", "started: " + fabric.description);
        return fabric;
    }

    public static class Builder {
        private final Context context;
        private Object[] kits = new Object[0];
        private String appIdentifier;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder kits(Object... kits) {
            this.kits = kits;
            return this;
        }

        public Builder appIdentifier(String appIdentifier) {
            this.appIdentifier = appIdentifier;
            return this;
        }

        public Fabric build() {
            return new Fabric(context.getPackageName() + " as " + appIdentifier + ", kits " + Arrays.toString(kits));
        }
    }
}
