/*
 * Holds the app id, the app name and the ad slot ids the ad code reads, and BANNER_POS_ID is the
 * code id of the banner request.
 */
package ttad;

public class Constant {
    public static final String APP_ID="YOUR_PANGLE_APP_ID";
    public static final String	 APP_NAME="枪火街头";
    public static final String BANNER_POS_ID = "945331328";

    public static final String SPLASH_POS_ID = "887353297";

    public static final String INTERSTITIAL_POS_ID = "945331330";
    public static final String REWARD_VIDEO_POS_ID = "945331332";
}
