// Stand-in for the ad error of Facebook's Audience Network SDK, which is not served here.
package com.facebook.ads;

public class AdError {
}
