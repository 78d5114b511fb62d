// Stand-in for Facebook Audience Network's Ad (outside library): marker for an ad object.
package com.facebook.ads;

public interface Ad {
}
