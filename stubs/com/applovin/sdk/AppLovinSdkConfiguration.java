/*
 * Stand-in for the AppLovin SDK (10.0-10.2 API, with MAX), which is not served: the configuration
 * handed to the initialization listener.
 */
package com.applovin.sdk;

public class AppLovinSdkConfiguration {
}
