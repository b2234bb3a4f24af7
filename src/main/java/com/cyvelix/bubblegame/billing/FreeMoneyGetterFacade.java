/*
 * Works the same way as the billing facade, but for FreeMoneyGetter. The first getInstance call
 * reads the class name under the free_money_class meta-data key of the app's own package. It
 * instantiates that class reflectively and caches it statically for all later calls.
 */
package com.cyvelix.bubblegame.billing;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.cyvelix.bubblegame.BubbleApplication;

public class FreeMoneyGetterFacade {
	private static FreeMoneyGetter instance;

	public static FreeMoneyGetter getInstance() {
		if (instance == null) {
			instance = createFreeMoneyGetter();
		}

		return instance;
	}

	private static final FreeMoneyGetter createFreeMoneyGetter() {

		final String packageName = BubbleApplication.getInstance().getPackageName();
		String className = "";
		try {
			final ApplicationInfo applicationInfo = BubbleApplication.getInstance().getPackageManager()
					.getApplicationInfo(packageName, PackageManager.GET_META_DATA);
			className = applicationInfo.metaData.getString("free_money_class");
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}

		// Each reflection failure is printed and falls through to the RuntimeException naming the
		// class. An empty name left by a failed lookup also fails here.
		try {
			return (FreeMoneyGetter) Class.forName(className).newInstance();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (InstantiationException e) {
			e.printStackTrace();
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}

		throw new RuntimeException("Can not initial FreeMoneyGetter by class name " + className);
	}

}
