// Stand-in for the legacy AdMob SDK (com.google.ads), called members only: an ad.
package com.google.ads;

public interface Ad {
}
