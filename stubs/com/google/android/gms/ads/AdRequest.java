// Stand-in for the ad request of the Google Mobile Ads SDK, an ad service that is not
// rebuilt here: nothing is ever sent.
package com.google.android.gms.ads;

public class AdRequest {

    public static class Builder {

        public Builder setRequestAgent(String requestAgent) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
