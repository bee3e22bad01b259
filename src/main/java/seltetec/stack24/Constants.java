/*
 * Package-private string constants: a store page address, a notification channel id, and the app
 * token that AdjustManager passes to AdjustConfig.
 */
package seltetec.stack24;

public class Constants {
    static final String MORE_APPS_GPLAY = "https://play.google.com/store/apps/developer?id=Example+Studio";
    static final String NOTIF_CHANNEL_GENERAL = "general_notif";

    //adjust
    static final String ADJUST_APP_TOKEN = "YOUR_ADJUST_APP_TOKEN";
}
