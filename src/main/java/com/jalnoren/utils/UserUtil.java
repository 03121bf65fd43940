/*
 * Derives the child's age from the stored birth time, and opens a group page through an
 * app-specific link.
 */
package com.jalnoren.utils;

import android.content.Intent;
import android.net.Uri;

import com.jalnoren.app.App;
import com.jalnoren.plugins.pao.AgeSettingPao;

/**
 * The user's age and groups.
 */
public class UserUtil {
    private static final long YEAR_MILLIS = 365L * 24 * 3600 * 1000;

    /**
     * The child's age in years from the age setting's birth time, "" when none is set.
     */
    public static String getAge4SelfAd() {
        long birth = AgeSettingPao.getAgeTime();
        // Counts 365-day years and truncates, so a birth 3.9 such years ago gives "3".
        return birth <= 0 ? "" : String.valueOf((System.currentTimeMillis() - birth) / YEAR_MILLIS);
    }

    /**
     * Opens the QQ group page for the group key; false when it can't be opened.
     */
    public static boolean joinQQGroup(String groupKey) {
        // The group key is appended unchanged to the end of the link.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26k%3D" + groupKey));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Any failure to start, such as no app handling the link's scheme, returns false instead
        // of throwing.
        try {
            App.get().startActivity(intent);
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
