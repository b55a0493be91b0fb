// Stand-in for the Facebook Audience Network SDK (outside code, an ad service): no ad ever loads.
package com.facebook.ads;

/**
 * This is empty here, unlike the SDK's Ad, which declares destroy().
 */
public interface Ad {
}
