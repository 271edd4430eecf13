// Stand-in for the ad type of Facebook's Audience Network SDK, which is not served here.
package com.facebook.ads;

public interface Ad {
}
