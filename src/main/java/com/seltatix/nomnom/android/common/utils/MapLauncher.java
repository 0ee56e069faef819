/*
 * Opens a map app at a coordinate with a labelled pin, or shows a toast when no app can handle the
 * geo URI.
 */
package com.seltatix.nomnom.android.common.utils;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.widget.Toast;

import java.util.List;

public class MapLauncher {

    public static void openMap(final Activity activity, double lat, double lng, String place) {
        PackageManager packageManager = activity.getPackageManager();

        String uriLabel = "geo:"+lat+","+lng;

        // With lat 1.5, lng 2.5 and place "Cafe" the URI is "geo:1.5,2.5?q=1.5%2C2.5(Cafe)&z=16";
        // the label goes in brackets after the query coordinates, and z=16 sets the zoom.
        uriLabel+="?q="+Uri.encode(lat+","+lng+"("+place+")")+"&z=16";

        Uri uri = Uri.parse(uriLabel);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);


        // Checking for a handler first avoids the exception that startActivity throws when no
        // activity matches.
        List<ResolveInfo> list = packageManager.queryIntentActivities(intent,0);
        if(list.size()>0){
            activity.startActivity(intent);
        }else{
            Toast.makeText(activity, "There is no application installed on your device to show direction.", Toast.LENGTH_SHORT).show();
        }

    }
}
