// Stand-in for GeTui push, not the push service: it prints and records that push started.
package com.igexin.sdk;

import android.content.Context;

public class PushManager {

    private static final PushManager instance = new PushManager();

    /** Whether initialize was called, for tests. */
    public static boolean started;

    public static PushManager getInstance() {
        return instance;
    }

    public void initialize(Context context) {
        System.out.println("PushManager.initialize " + context.getPackageName());
        started = true;
    }
}
