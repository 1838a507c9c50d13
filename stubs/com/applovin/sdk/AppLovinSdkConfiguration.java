package com.applovin.sdk;

/*
 * Stand-in for the AppLovin SDK (10.0-10.2 API, with MAX), which is not served: the configuration handed to the initialization listener.
 */

public class AppLovinSdkConfiguration {
}
