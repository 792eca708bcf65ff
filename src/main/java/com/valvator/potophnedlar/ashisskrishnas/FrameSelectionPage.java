package com.valvator.potophnedlar.ashisskrishnas;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

/**
 * The app's start. It shows the ten frames; a tap stores the frame's index under "FrameSelected"
 * and opens EditingPage.
 */
public class FrameSelectionPage extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_frame_selection);
    }

    /**
     * android:onClick of each frame. The view's tag holds its index in missuframes, 0 to 9.
     */
    public void selectFrame(View view) {
        PreferenceManager.getDefaultSharedPreferences(this).edit()
                .putInt("FrameSelected", Integer.parseInt((String) view.getTag())).apply();
        startActivity(new Intent(this, EditingPage.class));
    }

    /**
     * Uses only its Context argument, since EditingPage calls it on an instance made with new.
     * Returns 0 when nothing is stored.
     */
    public int sharedPreferenceReturningInteger(Context context, String key) {
        return PreferenceManager.getDefaultSharedPreferences(context).getInt(key, 0);
    }
}
