/*
 * Lazily builds the single Billing implementation named in the app's manifest. The first
 * getInstance call runs createBilling and caches the result in a static field, which later calls
 * reuse. createBilling reads the class name from the application meta-data key billing_class and
 * instantiates that class by reflection through its no-argument constructor.
 */
package com.cyvelix.bubblegame.billing;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.cyvelix.bubblegame.BubbleApplication;

public class BillingFacade {

    private static Billing instance;

    public static Billing getInstance() {
        if (instance == null) {
            instance = createBilling();
        }
        return instance;
    }

    private static final Billing createBilling() {
        final String packageName = BubbleApplication.getInstance().getPackageName();
        String className = "";
        try {
            final ApplicationInfo applicationInfo = BubbleApplication.getInstance().getPackageManager()
                    .getApplicationInfo(packageName, PackageManager.GET_META_DATA);
            // If the lookup throws, className stays the empty string, and Class.forName below then
            // fails with it.
            className = applicationInfo.metaData.getString("billing_class");
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        try {
            // The named class must be public, have an accessible no-argument constructor and
            // implement Billing, or a reflection exception or a ClassCastException results.
            return (Billing) Class.forName(className).newInstance();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        // Reached only when one of the reflection failures above was caught and printed; the
        // message carries the class name that was tried.
        throw new RuntimeException("Can not initial Billing by class name " + className);
    }
}
