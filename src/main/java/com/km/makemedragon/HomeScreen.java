/*
 * Runs the start screen. On creation it sends a screen view to the application's analytics tracker
 * and shows an ad only when AdMobManager reports one ready. onPickPhoto opens the system image
 * picker; when a picture comes back, onActivityResult turns its Uri into a file path and starts
 * EditScreen with it. onOpenList starts DragonListActivity and closes this screen.
 */
package com.km.makemedragon;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;

import com.dexati.adclient.AdMobManager;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.km.makemedragon.beans.Constants;

/**
 * Start screen: pick a photo to edit, or open the saved GIFs.
 */
public class HomeScreen extends Activity {

    /**
     * Links the picker's result back to onActivityResult, which ignores results with any other
     * request code.
     */
    private static final int REQUEST_PICK_PHOTO = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_screen);
        Tracker t = ((ApplicationController) getApplication()).getTracker();
        t.setScreenName("HomeScreen");
        t.send(new HitBuilders.AppViewBuilder().build());
        if (AdMobManager.isReady(getApplication()))
            AdMobManager.show();
    }

    public void onPickPhoto(View v) {
        // The picker returns the chosen image as a content Uri in the result's data.
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(intent, REQUEST_PICK_PHOTO);
    }

    /**
     * DragonListActivity's back opens a new HomeScreen, so this one finishes.
     */
    public void onOpenList(View v) {
        startActivity(new Intent(this, DragonListActivity.class));
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, another request or a result without a Uri leaves the user on this
        // screen.
        if (requestCode != REQUEST_PICK_PHOTO || resultCode != RESULT_OK || data == null || data.getData() == null)
            return;
        Intent intent = new Intent(this, EditScreen.class);
        // The extra can be null when the Uri has no DATA row.
        intent.putExtra(Constants.EXTRA_FILE_PATH, getPath(data.getData()));
        startActivity(intent);
    }

    /**
     * The file path of a file Uri, or of a media content Uri from its DATA column; null when
     * there is none.
     */
    private String getPath(Uri uri) {
        // A file Uri already holds the path, so no query is needed.
        if ("file".equals(uri.getScheme()))
            return uri.getPath();
        String[] projection = { MediaStore.Images.Media.DATA };
        // try-with-resources closes the cursor; query can return null, which the next line checks.
        try (Cursor cursor = getContentResolver().query(uri, projection, null, null, null)) {
            // Only the first row is read, and column 0 is DATA because the projection has just
            // that column.
            if (cursor != null && cursor.moveToFirst())
                return cursor.getString(0);
        }
        return null;
    }
}
