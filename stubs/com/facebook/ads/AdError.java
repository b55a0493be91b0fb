// Stand-in for the Facebook Audience Network SDK (outside code, an ad service): no ad ever loads.
package com.facebook.ads;

/** The only error this stand-in reports: no ad to fill the placement. */
public class AdError {
}
