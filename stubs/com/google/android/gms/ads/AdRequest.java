// Stand-in for Google Mobile Ads' AdRequest: no network; it only lets an ad be asked for.
package com.google.android.gms.ads;

public class AdRequest {

	public static class Builder {

		public AdRequest build() {
			return new AdRequest();
		}
	}
}
