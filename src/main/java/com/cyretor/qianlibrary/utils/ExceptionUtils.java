/*
 * Logs an error through Logger as "errCode:errMsg", attaching the throwable when one is given.
 */
package com.cyretor.qianlibrary.utils;

import android.text.TextUtils;

import com.orhanobut.logger.Logger;

public class ExceptionUtils {

    public static void printException(Throwable e,int errCode ,String errMsg){
        if(e != null){
            if(!TextUtils.isEmpty(errMsg)){
                Logger.e(e, errCode+":"+ errMsg);
            }else{
                Logger.e(e, "");
            }
        }else{
            // Without a throwable, nothing is logged when errMsg is null or empty.
            if(!TextUtils.isEmpty(errMsg)){
                Logger.e(errCode+":"+ errMsg);
            }
        }

    }

}
