// Stand-in for the Facebook Audience Network (not rebuilt).
package com.facebook.ads;

public class AdError {
}
