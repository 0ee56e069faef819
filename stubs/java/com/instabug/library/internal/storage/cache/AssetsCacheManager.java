// Stand-in for the Instabug SDK's asset cache (the SDK is not served): an asset is a file in
// the app's cache named after its address. Nothing is downloaded: an asset not cached fails.
package com.instabug.library.internal.storage.cache;

import android.content.Context;

import com.instabug.library.model.AssetEntity;

import java.io.File;
import java.io.FileNotFoundException;

public class AssetsCacheManager {

    public interface OnDownloadFinished {
        void onSuccess(AssetEntity entity);

        void onFailed(Throwable error);
    }

    public static AssetEntity createEmptyEntity(Context context, String url, AssetEntity.AssetType type) {
        File folder = new File(context.getCacheDir(), "instabug_assets");
        return new AssetEntity(new File(folder, String.valueOf(String.valueOf(url).hashCode())));
    }

    public static void getAssetEntity(Context context, AssetEntity entity, OnDownloadFinished listener) {
        if (entity.getFile().exists()) {
            listener.onSuccess(entity);
        } else {
            listener.onFailed(new FileNotFoundException(entity.getFile().getPath()));
        }
    }
}
