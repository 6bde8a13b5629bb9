/*
 * Shares one default set of Universal Image Loader display options.
 */
package com.zaldezo.selfie.effects.constants;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

public class Constants {

    public static final DisplayImageOptions options = DisplayImageOptions.createSimple();
}
