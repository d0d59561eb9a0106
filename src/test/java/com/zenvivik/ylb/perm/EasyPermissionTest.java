/*
 * Checks which callback EasyPermission gives its listener for the PHONE group. onGrant comes when
 * the group is already granted or when every result is a grant. onDeniedNoRequest comes on a
 * denial while the rationale flag is false, and onDenied on a denial while that flag is true. The
 * listener records each callback name with its permission list in events, so one string shows both
 * which callback ran and what it was given. Results are delivered by calling
 * onRequestPermissionsResult with the request code and permissions the shadow recorded.
 */
package com.zenvivik.ylb.perm;

import android.Manifest;
import android.app.Application;
import android.content.pm.PackageManager;
import android.support.v4.app.FragmentActivity;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class EasyPermissionTest {
    /**
     * JUnit creates a new instance for each test, so events is always empty when a test begins.
     */
    final List<String> events = new ArrayList<>();
    PermissionRequestListener l = new PermissionRequestListener() {
        public void onGrant() { events.add("grant"); }
        public void onDenied(List<String> p) { events.add("denied" + p); }
        public void onDeniedNoRequest(List<String> p) { events.add("forever" + p); }
    };

    private FragmentActivity start() {
        return Robolectric.buildActivity(FragmentActivity.class).setup().get();
    }

    @Test public void grantedAlready() {
        FragmentActivity a = start();
        // With the group granted in advance, the listener hears onGrant during request itself,
        // with no request recorded or result needed.
        Shadows.shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions(Permission.Group.PHONE);
        EasyPermission.with(a).addPermissions(Permission.Group.PHONE).request(l);
        assertEquals("[grant]", events.toString());
    }

    @Test public void grantedAfterAsking() {
        FragmentActivity a = start();
        EasyPermission.with(a).addPermissions(Permission.Group.PHONE).request(l);
        // Nothing is reported until the result comes back.
        assertTrue(events.isEmpty());
        ShadowActivity.PermissionsRequest r = Shadows.shadowOf(a).getLastRequestedPermission();
        assertNotNull(r);
        // The group is asked as two permissions, so two results are given, and 0 is
        // PERMISSION_GRANTED for both.
        a.onRequestPermissionsResult(r.requestCode, r.requestedPermissions, new int[]{0, 0});
        assertEquals("[grant]", events.toString());
    }

    @Test public void deniedForever() {
        FragmentActivity a = start();
        EasyPermission.with(a).addPermissions(Permission.Group.PHONE).request(l);
        ShadowActivity.PermissionsRequest r = Shadows.shadowOf(a).getLastRequestedPermission();
        // -1 is PERMISSION_DENIED for the first permission, READ_PHONE_STATE; only the denied one
        // is listed, and with the rationale flag left false the denial is reported as permanent.
        a.onRequestPermissionsResult(r.requestCode, r.requestedPermissions, new int[]{-1, 0});
        assertEquals("[forever[android.permission.READ_PHONE_STATE]]", events.toString());
    }

    @Test public void deniedCanAskAgain() {
        FragmentActivity a = start();
        // With the rationale flag true, the same denial can be asked about again, so onDenied is
        // called instead.
        Shadows.shadowOf(a.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.READ_PHONE_STATE, true);
        EasyPermission.with(a).addPermissions(Permission.Group.PHONE).request(l);
        ShadowActivity.PermissionsRequest r = Shadows.shadowOf(a).getLastRequestedPermission();
        a.onRequestPermissionsResult(r.requestCode, r.requestedPermissions, new int[]{-1, 0});
        assertEquals("[denied[android.permission.READ_PHONE_STATE]]", events.toString());
    }
}
