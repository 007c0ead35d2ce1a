// Stand-in for the JPush service: the alias is kept in memory.
package cn.jpush.android.api;

import android.content.Context;

public class JPushInterface {

    private static String sAlias;

    public static void setAlias(Context context, int sequence, String alias) {
        sAlias = alias;
    }

    /** The alias set last, for the host and tests. */
    public static String getAlias() {
        return sAlias;
    }
}
