// Stand-in for XXPermissions' PermissionFragment: a headless fragment that asks for the permissions and
// hands the answer to the interceptor.
package com.hjq.permissions;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

public final class PermissionFragment extends Fragment {
    private static final int REQUEST_CODE = 1025;
    private List<String> permissions;
    private OnPermissionInterceptor interceptor;
    private OnPermissionCallback callback;

    /**
     * Adds a fragment to the activity that asks for the permissions once it is created.
     */
    public static void launch(@NonNull Activity activity, @NonNull List<String> permissions,
                              @NonNull OnPermissionInterceptor interceptor, @Nullable OnPermissionCallback callback) {
        PermissionFragment fragment = new PermissionFragment();
        fragment.permissions = permissions;
        fragment.interceptor = interceptor;
        fragment.callback = callback;
        // Kept across configuration changes, since the request's fields cannot be restored.
        fragment.setRetainInstance(true);
        activity.getFragmentManager().beginTransaction().add(fragment, null).commitAllowingStateLoss();
    }

    /**
     * All-files access is asked on its settings page, any other permission by the system dialog.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A list holding all-files access opens only its settings page, so the other permissions
        // in it are never asked; the library asks for them too.
        if (permissions.contains(Permission.MANAGE_EXTERNAL_STORAGE)) {
            startActivityForResult(XXPermissions.getSettingsIntent(getActivity(), permissions), REQUEST_CODE);
        } else {
            requestPermissions(permissions.toArray(new String[0]), REQUEST_CODE);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_CODE) {
            deliverResult(false);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == REQUEST_CODE) {
            deliverResult(true);
        }
    }

    /**
     * Reports the grants, or the denials with doNotAskAgain (a denied runtime permission whose
     * rationale is no longer shown; never for the settings page), then ends the request and removes
     * this fragment.
     */
    private void deliverResult(boolean runtime) {
        Activity activity = getActivity();
        List<String> grantedList = new ArrayList<>();
        List<String> deniedList = new ArrayList<>();
        boolean doNotAskAgain = false;
        for (String permission : permissions) {
            if (XXPermissions.isGranted(activity, permission)) {
                grantedList.add(permission);
            } else {
                deniedList.add(permission);
                doNotAskAgain |= runtime && !shouldShowRequestPermissionRationale(permission);
            }
        }
        boolean allGranted = deniedList.isEmpty();
        if (allGranted) {
            interceptor.grantedRequest(activity, permissions, grantedList, true, callback);
        } else {
            interceptor.deniedRequest(activity, permissions, deniedList, doNotAskAgain, callback);
        }
        interceptor.finishRequest(activity, permissions, allGranted, callback);
        getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
    }
}
