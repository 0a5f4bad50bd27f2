/*
 * Plays one animated file whose path arrives in the "image" intent extra, reports a screen view,
 * and lets the user share that file. onCreate keeps the path in mImageurl, which onShare later
 * turns into a file Uri. A missing file is only logged, so the screen still opens.
 */
package com.km.makemedragon;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.dexati.adclient.AdMobManager;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.km.makemedragon.views.AnimatedGifImageView;

import java.io.File;
import java.io.FileNotFoundException;

public class DragonPreviewActivity extends Activity {

	private AnimatedGifImageView mGifMovieViewer;
	private String mImageurl;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_dragon_preview);
		this.mGifMovieViewer = (AnimatedGifImageView) findViewById(R.id.gif_movie_viewer);
		// Same key that DragonListActivity puts the path under.
		this.mImageurl = getIntent().getStringExtra("image");

		try {
			this.mGifMovieViewer.setAnimatedGif(mImageurl,
					AnimatedGifImageView.TYPE.FIT_CENTER);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
		Tracker t = ((ApplicationController) getApplication()).getTracker();
		t.setScreenName("DragonPreviewActivity");
		t.send(new HitBuilders.AppViewBuilder().build());

		if (AdMobManager.isReady(this.getApplication())) {
			AdMobManager.show();
		}
	}

	public void onShare(View v) {

		Intent sharingIntent = new Intent(Intent.ACTION_SEND);
		Uri phototUri = Uri.fromFile(new File(mImageurl));
		sharingIntent.setData(phototUri);
		// setType clears the data set just above, so the file reaches the target app only through
		// EXTRA_STREAM.
		sharingIntent.setType("image/gif");
		sharingIntent.putExtra(Intent.EXTRA_STREAM, phototUri);
		startActivity(Intent.createChooser(sharingIntent, "Share image using"));
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// Applies the fade transition to the screen being returned to.
		overridePendingTransition(R.anim.fade_in, R.anim.fade_out);

	}

}
