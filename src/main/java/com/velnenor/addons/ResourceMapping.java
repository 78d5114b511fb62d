/*
 * Lets an add-on translate the app's resource ids into its own package's ids.
 */
package com.velnenor.addons;

/**
 * Maps the app's resource ids to the matching ids of an add-on's package.
 */
public interface ResourceMapping {
    int[] getRemoteIds(int[] localIds);
}
