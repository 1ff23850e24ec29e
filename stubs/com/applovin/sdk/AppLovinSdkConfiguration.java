// Stand-in for the AppLovin MAX SDK: the configuration the SDK started with.
package com.applovin.sdk;

public interface AppLovinSdkConfiguration {
}
