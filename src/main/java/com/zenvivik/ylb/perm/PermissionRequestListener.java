package com.zenvivik.ylb.perm;

import java.util.List;

/**
 * 权限申请结果回调，每次申请只回调其中一个方法
 */
public interface PermissionRequestListener {
    /** 全部权限已授予 */
    void onGrant();

    /** 有权限被拒绝（下次仍可再申请） */
    void onDenied(List<String> deniedPermissionList);

    /** 有权限被拒绝且勾选了不再询问，只能去设置页打开 */
    void onDeniedNoRequest(List<String> noRequestPermissionList);
}
