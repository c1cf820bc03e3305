/*
 * Callback for the outcome of a permission request made through RxPermission.
 */
package com.cyretor.qianlibrary.permission;

public interface IPermissionCallBack {
    void permissioGranted();
    void permissionDisGranted();
    void permissionDisGrantedDownright();
}
