// Stand-in for the AppLovin MAX SDK: a loaded ad; none is ever loaded here.
package com.applovin.mediation;

public interface MaxAd {
    double getRevenue();

    String getNetworkName();

    MaxAdFormat getFormat();

    String getAdUnitId();
}
