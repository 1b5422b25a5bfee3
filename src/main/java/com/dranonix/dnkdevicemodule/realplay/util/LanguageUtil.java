/*
 * Returns true only when the context's locale country code is IR or AE; a null context is logged
 * and yields false.
 */
package com.dranonix.dnkdevicemodule.realplay.util;

import android.content.Context;

import com.dranonix.bclloglibrary.core.BCLLog;

public class  LanguageUtil {
    public static boolean isNeedTurn(Context context){
        if (context==null){
            BCLLog.e("context == null");
            return false;
        }
       if (context.getResources().getConfiguration().locale.getCountry().equals("IR")){
            return true;
       }else if (context.getResources().getConfiguration().locale.getCountry().equals("AE")){
           return true;
       }
       return  false;
    }
}
