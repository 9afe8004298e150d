/*
 * Decides membership by encrypting "yes" plus the user id with NativeClass.aesEncrypt and
 * comparing it with the encrypted flags stored on StorageUser. PayActivity.resetUser writes those
 * flags, encrypting "no" when the server reports no membership, so a comparison passes only for a
 * membership value of 1.
 */
package com.gardetec.tc.engine;

import android.content.Context;

import com.gardetec.tc.bean.user.StorageUser;
import com.white.commonlib.utils.NativeClass;

public class VipChecker {

    //考点 题库会员 校验
    public static boolean isTikuVip(Context context, StorageUser user) {
        if (user != null) {
            String my1 = NativeClass.aesEncrypt(context, "yes" + user.getUserid());
            String my2 = NativeClass.aesEncrypt(context, "yes" + user.getUserid());
            return my1.equals(user.ps2) && my2.equals(user.ps1);
        }
        return false;
    }

    /**
     * Checks ps2 alone against the encrypted "yes" plus user id.
     */
    public static boolean isTikuVipO(Context context, StorageUser user) {
        if (user != null) {
            String my1 = NativeClass.aesEncrypt(context, "yes" + user.getUserid());
            return my1.equals(user.ps2);
        }
        return false;
    }
}
