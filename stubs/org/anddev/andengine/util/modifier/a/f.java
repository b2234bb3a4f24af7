// Stand-in for the AndEngine engine: an ease function (quadratic out, as c).
package org.anddev.andengine.util.modifier.a;

public class f extends c {
	private static final f INSTANCE = new f();

	public static f a() {
		return INSTANCE;
	}
}
