/*
 * Picasso helpers: one loads the bundled texture drawable into an ImageView, the other downloads
 * an image and shows it inside a TextView in place of a placeholder substring. The inline version
 * always sets the text, plain while loading or after a failure, and with the image once the bitmap
 * arrives.
 */
package com.seltatix.apps.stock.utils;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;
import com.seltatix.apps.stock.NomNomApplication;
import com.seltatix.apps.stock.R;

import java.lang.ref.WeakReference;
import java.util.HashMap;

public class ImageUtils {
    private static HashMap<String, WeakReference<Bitmap>> bitmapCache = new HashMap<>();

    public static void loadTexture(ImageView img) {
        Picasso.with(NomNomApplication.getInstance())
            .load(R.drawable.texture)
            .into(img);
    }

    public static void loadInlineImageText(final Activity activity, final TextView textView, final String fullMessage, final String selector, final String url) {
        Picasso.with(activity)
            .load(url)
            .into(new Target() {
                @Override
                public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                    Drawable imgDrawable = new BitmapDrawable(activity.getResources(), bitmap);
                    SpannableString spannableString = new SpannableString(fullMessage);
                    // Only the first occurrence of selector is replaced; if selector is absent,
                    // the plain text is shown with no image.
                    if (fullMessage.contains(selector)) {
                        int index = fullMessage.indexOf(selector);
                        // An ImageSpan measures its drawable by its bounds, so they are set to the
                        // bitmap's intrinsic size.
                        imgDrawable.setBounds(0, 0, imgDrawable.getIntrinsicWidth(), imgDrawable.getIntrinsicHeight());
                        // The span covers selector's characters so they are drawn as the image,
                        // with the image's bottom on the text baseline.
                        spannableString.setSpan(new ImageSpan(imgDrawable, ImageSpan.ALIGN_BASELINE), index, index + selector
                            .length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    }
                    textView.setText(spannableString);
                }

                @Override
                public void onBitmapFailed(Drawable errorDrawable) {
                    textView.setText(fullMessage);
                }

                @Override
                public void onPrepareLoad(Drawable placeHolderDrawable) {
                    textView.setText(fullMessage);
                }
            });
    }
}
