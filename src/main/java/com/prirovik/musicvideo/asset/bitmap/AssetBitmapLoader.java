/*
 * Turns asset paths into bitmaps by copying each asset to a real file and then reusing the parent
 * source's file-based decoding.
 */
package com.prirovik.musicvideo.asset.bitmap;

import android.graphics.Bitmap;

import app.graphics.source.AssetBitmapSource;

import com.prirovik.musicvideo.MusicVideoApplication;
import com.prirovik.musicvideo.asset.copy.AssetCopier;

import java.io.File;

public class AssetBitmapLoader extends AssetBitmapSource {
    public AssetBitmapLoader(String assetPath) {
        super(assetPath);
    }

    // Copies the asset into the external cache first, so it can be decoded from a file path.
    @Override
    protected Bitmap loadBitmap(String assetPath, int maxWidth, int maxHeight) {
        // The asset path is reused under the cache dir, so images/a.png becomes <external
        // cache>/images/a.png and nested folders must exist before the copy.
        File tempFile = new File(MusicVideoApplication.getAppContext().getExternalCacheDir(), assetPath);
        if (!tempFile.getParentFile().exists()) {
            tempFile.getParentFile().mkdirs();
        }
        // copyAsset throws unchecked on failure, so decoding is never attempted on a missing file.
        AssetCopier.copyAsset(assetPath, tempFile, MusicVideoApplication.getAppContext().getAssets());
        return super.loadBitmap(tempFile.getAbsolutePath(), maxWidth, maxHeight);
    }
}
