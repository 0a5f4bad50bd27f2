/*
 * Follows the launcher intent to HomeScreen under Robolectric. It then checks that a picked photo
 * opens EditScreen with its path, and that the list button opens the saved-GIF list and finishes
 * home.
 */
package com.km.makemedragon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.km.makemedragon.beans.Constants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class HomeScreenTest {

    @Test
    public void pickedPhotoOpensEditScreenAndListButtonOpensList() {
        Context app = RuntimeEnvironment.getApplication();
        // The package's launch intent must resolve to HomeScreen.
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(HomeScreen.class.getName(), launcher.getComponent().getClassName());
        HomeScreen home = Robolectric.buildActivity(HomeScreen.class, launcher).setup().get();
        assertTrue(ShadowLog.getLogsForTag("Analytics").toString().contains("HomeScreen"));

        // The pick button asks for a result with ACTION_PICK. Returning a file Uri must start
        // EditScreen with that file's path in EXTRA_FILE_PATH.
        home.findViewById(R.id.button_pick).performClick();
        Intent pick = shadowOf(home).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        File photo = new File("/sdcard/photo.png");
        shadowOf(home).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        Intent edit = shadowOf(home).getNextStartedActivity();
        assertEquals(EditScreen.class.getName(), edit.getComponent().getClassName());
        assertEquals(photo.getPath(), edit.getStringExtra(Constants.EXTRA_FILE_PATH));

        // Opening the list also finishes HomeScreen.
        home.findViewById(R.id.button_list).performClick();
        assertEquals(DragonListActivity.class.getName(),
                shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        assertTrue(home.isFinishing());
    }
}
