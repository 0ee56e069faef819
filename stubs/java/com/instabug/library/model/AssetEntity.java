// Stand-in for the Instabug SDK's cached asset (the SDK is not served): a file on the device
// for a remote asset.
package com.instabug.library.model;

import java.io.File;

public class AssetEntity {

    public enum AssetType {
        IMAGE
    }

    private final File file;

    public AssetEntity(File file) {
        this.file = file;
    }

    public File getFile() {
        return file;
    }
}
