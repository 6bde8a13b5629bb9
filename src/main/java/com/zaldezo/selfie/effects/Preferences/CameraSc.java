/*
 * Checks the running app's package name against a required length and three required substrings,
 * all stored Base64-encoded.
 */
package com.zaldezo.selfie.effects.Preferences;

import android.app.Activity;
import android.content.Context;
import android.util.Base64;

import java.util.Locale;

public class CameraSc {
    // Finishes the activity unless the package name passes the encoded length and content checks
    public static void cameraAllowed(Context context) {
        byte[] firstPart = Base64.decode("b20uYmVhdXR5Y2FtZXJhLnM=", 0);
        byte[] secondPart = Base64.decode("Y2FtZXJhLnNlbGZpZS5l", 0);
        byte[] thirdPart = Base64.decode("YS5zZWxmaWUuZWZmZWM=", 0);
        // Both sides are lowercased with the default locale, so the substring checks ignore case.
        String packageName = context.getPackageName().toLowerCase(Locale.getDefault());
        // The cast only runs when a check fails, but then the context must be an Activity or it
        // throws ClassCastException.
        if ((packageName.length() != Integer.valueOf(new String(Base64.decode("MzE=", 0))).intValue()) || (!packageName.contains(new String(thirdPart).toLowerCase(Locale.getDefault()))) || (!packageName.contains(new String(firstPart).toLowerCase(Locale.getDefault()))) || (!packageName.contains(new String(secondPart).toLowerCase(Locale.getDefault()))))
            ((Activity) context).finish();
    }
}
