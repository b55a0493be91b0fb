/*
 * Holds app-wide settings as mutable public static fields: several web links, a numeric app
 * identifier and the app's display name.
 */
package tordarix.englishgrammar;

public class Glob {
    public static String GSM_link = "http://sampledeveloper.example/service/storeGCM/sample_developer";
    public static String app_link = "https://play.google.com/store/apps/details?id=sampledeveloper.englishgrammar";
    public static String acc_link = "https://play.google.com/store/apps/developer?id=Sample+Developer";
    public static String privacy_link = "http://privacy.sampledeveloper.example/";
    /**
     * Not final, so any code can reassign it at run time.
     */
    public static int appID = 0;
    public static String app_name = "English Grammar";
}
