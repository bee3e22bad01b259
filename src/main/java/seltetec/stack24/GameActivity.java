/*
 * Base activity that publishes itself through a static accessor and, on creation, sets up the
 * notification channel and loads the product catalogue from a bundled JSON resource. Products are
 * looked up by SKU. Notification scheduling saves the message in shared preferences before asking
 * GeneralNotifManager to set the alarm whose receiver later reads it.
 */
package seltetec.stack24;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

import org.axmol.lib.AxmolGLSurfaceView;
import org.json.JSONArray;
import org.json.JSONObject;

public abstract class GameActivity extends BaseGameActivity {
    /**
     * Set in onCreate and cleared in onDestroy, so getActivity returns null outside that window.
     */
    private static GameActivity mGameActivity;

    protected ArrayList<IProduct> mIProducts = new ArrayList<>();

    @Override
    protected void onCreate (Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        mGameActivity = this;
        GeneralNotifManager.createNotifChannel(this);
        loadBillingProducts();
    }

    /**
     * Reads the whole raw resource as UTF-8 and expects a JSON array of objects with sku, title,
     * consumable, type and price. Products get 1-based indexes in file order. An error on any
     * entry stops parsing and keeps the products added before it.
     */
    private void loadBillingProducts(){
        try{
            InputStream is = getResources().openRawResource(R.raw.products);
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            String jsonString = new String(buffer, StandardCharsets.UTF_8);
            JSONArray arr = new JSONArray(jsonString);
            for (int i = 0; i < arr.length(); i++){
                JSONObject obj = arr.getJSONObject(i);
                mIProducts.add( new IProduct((i + 1),
                        obj.getString("sku"),
                        obj.getString("title"),
                        obj.getBoolean("consumable"),
                        obj.getString("type"),
                        obj.getDouble("price")));
            }
        }catch (Exception ignored){}
    }

    /**
     * Matches case-insensitively and returns the first match, or null when no product has that
     * SKU.
     */
    protected IProduct getIProduct(String sku){
        for(int i = 0; i < mIProducts.size(); i++){
            if( mIProducts.get(i).sku.equalsIgnoreCase(sku) ){
                return mIProducts.get(i);
            }
        }
        return null;
    }

    public static GameActivity getActivity(){
        return mGameActivity;
    }

    @Override
    protected void onResume()
    {
        super.onResume();

        if (getCurrentFocus() != AxmolGLSurfaceView.getInstance()) {
            // Steals the app focus back from a external system activity when the app resumes
            AxmolGLSurfaceView.getInstance().requestFocus();
        }
    }

    @Override
    protected void onDestroy ()
    {
        super.onDestroy();
        mGameActivity = null;
    }

    public void scheduleNotif(int notifType, String notifTitle, String notifText, int triggerAfter){
        // Uses the same preferences file and keys that GeneralNotifManager.onReceive reads, so the
        // text has to be saved before the alarm fires.
        final SharedPreferences settings = getSharedPreferences(getApplicationContext().getPackageName() + "_preferences", Context.MODE_PRIVATE);
        final SharedPreferences.Editor editor = settings.edit();
        editor.putString("push_title", notifTitle);
        editor.putString("push_txt", notifText);
        editor.putInt("push_type", notifType);
        editor.apply();
        // Cancelling first and then scheduling leaves one pending alarm, due triggerAfter seconds
        // from now.
        GeneralNotifManager.cancelNotif(this);
        GeneralNotifManager.scheduleNotif(this, triggerAfter);
    }

    public void cancelNotif(){
        GeneralNotifManager.cancelNotif(this);
    }
}
