/*
 * Static helpers that run Android runtime permission requests through RxPermissions and turn the
 * results into IPermissionCallBack calls. Each request method builds a fresh RxPermissions from
 * the given FragmentActivity or Fragment, subscribes to it, and branches on the emitted result
 * inside the subscriber. The requestPermissions overloads use requestEach, which reports every
 * permission on its own with three possible outcomes. The requestPermissionsPlural overloads use
 * request, which reports one combined outcome with only two. The getRxPermissions helpers return a
 * bare instance for callers who need other RxPermissions operations.
 */
package com.cyretor.qianlibrary.permission;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.orhanobut.logger.Logger;
import com.tbruyelle.rxpermissions3.Permission;
import com.tbruyelle.rxpermissions3.RxPermissions;

import io.reactivex.rxjava3.functions.Consumer;

public class RxPermission {


    /**
     * Single-permission request from an activity: requestEach emits one Permission for the name,
     * so exactly one of the three callback methods is called, whether the grant is new or was
     * given earlier.
     */
    public static void requestPermissions(FragmentActivity activity, IPermissionCallBack IPermissionCallBack, String permissionName) {
        RxPermissions rxPermissions = new RxPermissions(activity);
        rxPermissions.requestEach(permissionName).subscribe(new Consumer<Permission>() {
            @Override
            public void accept(Permission permission) throws Exception {
                // The order of checks matters: granted is tested first, and the rationale flag
                // only splits the denied cases, so a denial that can still be asked again goes to
                // permissionDisGranted and a don't-ask-again denial falls through to
                // permissionDisGrantedDownright.
                if (permission.granted) {
                    // `permission.name` is granted !
                    Logger.d("已经同意:"+permission.name);
                    IPermissionCallBack.permissioGranted();
                } else if (permission.shouldShowRequestPermissionRationale) {
                    // Denied permission without ask never again
                    Logger.e("暂时拒绝:"+permission.name);
                    IPermissionCallBack.permissionDisGranted();
                } else {
                    // Denied permission with ask never again
                    // Need to go to the settings
                    Logger.e("完全拒绝:"+permission.name);
                    IPermissionCallBack.permissionDisGrantedDownright();
                }
            }
        });
    }

    /**
     * Same flow as the activity overload, except the RxPermissions instance is built from the
     * fragment instead of an activity.
     */
    public static void requestPermissions(Fragment fragment, IPermissionCallBack IPermissionCallBack, String permissionName) {
        RxPermissions rxPermissions = new RxPermissions(fragment);
        rxPermissions.requestEach(permissionName).subscribe(new Consumer<Permission>() {
            @Override
            public void accept(Permission permission) throws Exception {
                if (permission.granted) {
                    // `permission.name` is granted !
                    Logger.d("已经同意:"+permission.name);
                    IPermissionCallBack.permissioGranted();
                } else if (permission.shouldShowRequestPermissionRationale) {
                    // Denied permission without ask never again
                    Logger.e("暂时拒绝:"+permission.name);
                    IPermissionCallBack.permissionDisGranted();
                } else {
                    // Denied permission with ask never again
                    // Need to go to the settings
                    Logger.e("完全拒绝:"+permission.name);
                    IPermissionCallBack.permissionDisGrantedDownright();
                }
            }
        });
    }


    /**
     * With an array, requestEach emits one Permission per name, so the callback can be called
     * several times with mixed outcomes. For example, with camera granted and storage refused with
     * don't-ask-again, both permissioGranted and permissionDisGrantedDownright are called. Only
     * the log line carries the permission name, so the callback cannot tell which permission a
     * call refers to.
     */
    public static void requestPermissions(FragmentActivity activity, IPermissionCallBack IPermissionCallBack, String[] permissionName) {
        RxPermissions rxPermissions = new RxPermissions(activity);
        rxPermissions.requestEach(permissionName).subscribe(new Consumer<Permission>() {
            @Override
            public void accept(Permission permission) throws Exception {
                if (permission.granted) {
                    // `permission.name` is granted !
                    Logger.d("已经同意:"+permission.name);
                    IPermissionCallBack.permissioGranted();
                } else if (permission.shouldShowRequestPermissionRationale) {
                    // Denied permission without ask never again
                    Logger.e("暂时拒绝:"+permission.name);
                    IPermissionCallBack.permissionDisGranted();
                } else {
                    // Denied permission with ask never again
                    // Need to go to the settings
                    Logger.e("完全拒绝:"+permission.name);
                    IPermissionCallBack.permissionDisGrantedDownright();
                }
            }
        });
    }

    /**
     * Fragment counterpart of the array overload above, with the same one-callback-per-permission
     * behaviour.
     */
    public static void requestPermissions(Fragment fragment, IPermissionCallBack IPermissionCallBack, String[] permissionName) {
        RxPermissions rxPermissions = new RxPermissions(fragment);
        rxPermissions.requestEach(permissionName).subscribe(new Consumer<Permission>() {
            @Override
            public void accept(Permission permission) throws Exception {
                if (permission.granted) {
                    // `permission.name` is granted !
                    Logger.d("已经同意:"+permission.name);
                    IPermissionCallBack.permissioGranted();
                } else if (permission.shouldShowRequestPermissionRationale) {
                    // Denied permission without ask never again
                    Logger.e("暂时拒绝:"+permission.name);
                    IPermissionCallBack.permissionDisGranted();
                } else {
                    // Denied permission with ask never again
                    // Need to go to the settings
                    Logger.e("完全拒绝:"+permission.name);
                    IPermissionCallBack.permissionDisGrantedDownright();
                }
            }
        });
    }


    /**
     * request folds all permissions into a single Boolean, so the callback runs once:
     * permissioGranted if every permission is granted, now or earlier, otherwise
     * permissionDisGranted. permissionDisGrantedDownright is never called here, so a permanent
     * refusal reaches the caller the same way as a temporary one.
     */
    public static void requestPermissionsPlural(FragmentActivity activity, IPermissionCallBack IPermissionCallBack, String[] permissionName) {
        RxPermissions rxPermissions = new RxPermissions(activity);
        rxPermissions.request(permissionName).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean isAllGranted) throws Exception {
                if (isAllGranted ) {
                    // 用户通过全部权限请求（包含用户以前允许授权）

                    Logger.d("用户通过全部权限请求");
                    IPermissionCallBack.permissioGranted();
                } else {
                    //用户至少有一个请求失败
                    Logger.e("有至少一个权限请求未通过");
                    // Any single denial lands here; for example, three permissions with two
                    // granted still produce permissionDisGranted.
                    IPermissionCallBack.permissionDisGranted();
                }
            }
        });
    }

    /**
     * Fragment counterpart of requestPermissionsPlural above.
     */
    public static void requestPermissionsPlural(Fragment fragment, IPermissionCallBack IPermissionCallBack, String[] permissionName) {
        RxPermissions rxPermissions = new RxPermissions(fragment);
        rxPermissions.request(permissionName).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean isAllGranted) throws Exception {
                if (isAllGranted ) {
                    // 用户通过全部权限请求（包含用户以前允许授权）

                    Logger.d("用户通过全部权限请求");
                    IPermissionCallBack.permissioGranted();
                } else {
                    //用户至少有一个请求失败
                    Logger.e("有至少一个权限请求未通过");
                    IPermissionCallBack.permissionDisGranted();
                }
            }
        });
    }


    /**
     * Each call returns a new instance; nothing is cached or shared with the request methods.
     */
    public static RxPermissions getRxPermissions(FragmentActivity activity) {
        return new RxPermissions(activity);
    }

    public static RxPermissions getRxPermissions(Fragment fragment) {
        return new RxPermissions(fragment);
    }

}
