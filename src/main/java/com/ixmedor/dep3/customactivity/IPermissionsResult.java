/*
 * Contract the activity calls with each permission request result.
 */
package com.ixmedor.dep3.customactivity;

public interface IPermissionsResult {

    //实现这个方法来判断权限授予的情况
    void onRequestPermissionsResult(int requestCode,String[] permissions,int[] grantResults);
}
