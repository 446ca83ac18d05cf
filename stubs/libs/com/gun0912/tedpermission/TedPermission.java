/*
 * Stand-in for com.gun0912.tedpermission.TedPermission (the tedpermission-normal front end),
 * which the registries do not serve. It hands on to the served tedpermission 3.3.0 core:
 * PermissionBuilder holds the settings and TedPermissionActivity asks and calls the listener.
 */
package com.gun0912.tedpermission;

import android.content.Context;

import com.gun0912.tedpermission.provider.TedPermissionProvider;

public class TedPermission extends PermissionBuilder<TedPermission> {

    private TedPermission() {
        super();
    }

    /**
     * The core reads its context from TedPermissionProvider; it is set from the caller's context
     * here so the builder also works where the provider has not run yet.
     */
    public static TedPermission with(Context context) {
        Context appContext = context.getApplicationContext();
        TedPermissionProvider.context = appContext != null ? appContext : context;
        return new TedPermission();
    }

    public void check() {
        checkPermissions();
    }
}
