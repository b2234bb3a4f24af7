// Stand-in for the legacy AdMob SDK (com.google.ads), called members only: an ad request.
package com.google.ads;

public class AdRequest {

	public enum ErrorCode {
		NETWORK_ERROR
	}
}
