/*
 * Requests one Android runtime permission and reports the outcome through a PermissionCallback.
 * requestPermission answers at once if the permission is already granted. Otherwise it registers a
 * one-off launcher under a unique key, attaches a lifecycle observer, and launches the request.
 * Either the result path or the activity's ON_DESTROY unregisters the launcher, and
 * getAndSet(null) on the shared AtomicReference lets only the first of them do so. The result path
 * reaches the activity only through a WeakReference.
 */
package com.lz.ad.expand.material.util;

import permission.PermissionCallback;

import android.content.Context;
import android.content.pm.PackageManager;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResultLauncher;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import androidx.activity.result.contract.ActivityResultContracts;

import java.lang.ref.WeakReference;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

public abstract class PermissionUtils {

    public static boolean checkPermission(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Supplies the numeric suffix for registry keys, so two requests on the same activity never
     * register under the same key.
     */
    private static final AtomicInteger requestCounter = new AtomicInteger();

    private static void onPermissionResult(AtomicReference<ActivityResultLauncher<String>> launcher,
                                           WeakReference<ComponentActivity> weakRef, LifecycleEventObserver observer,
                                           PermissionCallback callback, String permission, Boolean isGranted) {
        // getAndSet(null) hands the launcher to whichever of this path or the ON_DESTROY observer
        // runs first, so unregister happens once.
        ActivityResultLauncher<String> registered = launcher.getAndSet(null);
        if (registered != null) {
            registered.unregister();
        }
        ComponentActivity activity = weakRef.get();
        // If the activity has been collected, no callback is delivered at all.
        if (activity == null) {
            return;
        }
        activity.getLifecycle().removeObserver(observer);
        if (isGranted) {
            callback.onSuccess(permission);
        } else {
            // -1: no rationale to show, 0: rationale may be shown
            callback.onFailed(!ActivityCompat.shouldShowRequestPermissionRationale(activity, permission) ? -1 : 0, null);
        }
    }

    /**
     * 申请单个权限
     *
     * @param activity   Activity
     * @param permission 权限
     * @param callback   申请回调
     */
    public static void requestPermission(ComponentActivity activity, String permission, PermissionCallback callback) {
        // An already-granted permission succeeds synchronously, without registering anything or
        // touching the lifecycle.
        if (checkPermission(activity, permission)) {
            callback.onSuccess(permission);
            return;
        }
        WeakReference<ComponentActivity> weakRef = new WeakReference<>(activity);
        final AtomicReference<ActivityResultLauncher<String>> launcher = new AtomicReference<>();
        LifecycleEventObserver observer = new LifecycleEventObserver() {
            @Override
            public void onStateChanged(LifecycleOwner owner, Lifecycle.Event event) {
                if (event == Lifecycle.Event.ON_DESTROY) {
                    ActivityResultLauncher<String> registered = launcher.getAndSet(null);
                    if (registered != null) {
                        registered.unregister();
                    }
                    owner.getLifecycle().removeObserver(this);
                }
            }
        };
        // For example, the first call uses key "permission_rq0" and the next uses
        // "permission_rq1".
        String key = "permission_rq" + requestCounter.getAndIncrement();
        // A keyed register call on the registry is not tied to the activity lifecycle, so the
        // observer below has to handle cleanup if no result ever arrives.
        ActivityResultLauncher<String> registered = activity.getActivityResultRegistry().register(key,
                new ActivityResultContracts.RequestPermission(), (Boolean isGranted) -> onPermissionResult(launcher, weakRef, observer,
                        callback, permission, isGranted));
        // The launcher is stored before launching so the result callback can always find and
        // unregister it.
        launcher.set(registered);
        activity.getLifecycle().addObserver(observer);
        // Launching comes last, so the observer is attached before any result can arrive.
        registered.launch(permission);
    }
}
