/*
 * Fills a LinearLayout with one square ImageView per drawable resource ID, and each view reports
 * its ID to an EffectSelectListener when tapped.
 */
package com.km.makemedragon.utils;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.km.makemedragon.R;
import com.km.makemedragon.beans.EffectSelectListener;

import java.util.ArrayList;

public class UtilUIEffectMenu {
    public static ArrayList<ImageView> shapeViews = new ArrayList<ImageView>();

    public static void loadEffects(final Context context, LinearLayout llEffectsList,
            final EffectSelectListener listener, int[] resources) {

        // Dimension converted to pixels and used as both width and height of every image.
        final int imageSize = (int) context.getResources().getDimension(R.dimen.texture_view_size);

        if (llEffectsList != null) {
            // Clears earlier images so that repeated calls replace the strip rather than append to
            // it.
            llEffectsList.removeAllViewsInLayout();
        }
        // One view per ID in array order; an empty array leaves the layout empty.
        for (int i = 0; i < resources.length; i++) {
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(imageSize, imageSize);
            layoutParams.setMargins(5, 5, 5, 5);
            final ImageView imageView = new ImageView(context);
            imageView.setLayoutParams(layoutParams);
            imageView.setImageResource(resources[i]);
            // the view id carries the drawable resource id back to the listener
            imageView.setId(resources[i]);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onStickerSelect(imageView.getId());
                }
            });

            llEffectsList.addView(imageView);

        }

    }
}
