/*
 * Checks that an add-on's resource mapping turns this app's ids into the ids of the same type and
 * name in the add-on context's package, here the framework's. With no add-on context, each call
 * returns a new empty array.
 */
package com.velnenor.addons;

import static org.junit.Assert.*;

import android.content.*;

import com.appstech.barcelona.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;

@RunWith(RobolectricTestRunner.class)
public class ResourceMappingTest {
    @Test
    public void mapsIdsByNameAndCaches() {
        var app = RuntimeEnvironment.getApplication();
        // Same names, other ids: the framework's.
        var m = new AddOnImpl(app, new ContextWrapper(app) {
            public String getPackageName() { return "android"; }
        }, "a", "a", "", 0).getResourceMapping();
        int[] ids = {R.layout.preference_list_fragment};
        var remote = m.getRemoteIds(ids);
        assertEquals("android:layout/preference_list_fragment", app.getResources().getResourceName(remote[0]));
        // A clone with equal content returns the very same array, so results are cached by array
        // content, not by identity.
        assertSame(remote, m.getRemoteIds(ids.clone()));
        var none = new AddOnImpl(app, null, "b", "b", "", 0).getResourceMapping();
        assertEquals(0, none.getRemoteIds(ids).length);
        assertNotSame(none.getRemoteIds(ids), none.getRemoteIds(ids));
    }
}
