/*
 * Keeps the local sticker pack in step with the version announced in a JSONStartImage. When the
 * version differs and the network is up, it records the new version at once, downloads the zip on
 * a background thread, unpacks it into the sticker cache directory and reads poster/index.json
 * into StickerStore. A failed download puts the previous version back, so the next check tries
 * again.
 */
package com.quadatra.getfun.util;

import android.net.Uri;
import android.text.TextUtils;

import com.quadatra.getfun.app.APP;
import com.quadatra.getfun.jsonbean.JSONStartImage;
import com.quadatra.getfun.jsonbean.StickerEntity;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class StickerDownloader {

    /**
     * 贴图版本有变化时下载新的贴图包
     */
    public static void checkStickerUpdate(JSONStartImage data) {
        // On a first run, the comparison is against 0.
        String stickerVersion = PrefUtil.getString("sticker_version", "0");
        String newVersion = data.getPictureStickerVersion();
        String newUrl = data.getPictureStickerUrl();

        // Saving the new version before the download starts means a second check during the
        // download sees it as current and does not start another one.
        if(NetworkUtil.isNetworkAvailable(APP.getContext()) && !TextUtils.isEmpty(newUrl) && !stickerVersion.equals(newVersion)) {
            PrefUtil.putString("sticker_version", newVersion);
            downloadSticker(newUrl, stickerVersion);
        }
    }

    private static void downloadSticker(final String url, final String oldVersion) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Uri uri = Uri.parse(url);
                    // Retrofit needs a base URL, so one is built from the scheme and host of the
                    // pack URL; the full URL is then passed through the @Url parameter. The call
                    // runs synchronously on this worker thread.
                    retrofit2.Response<okhttp3.ResponseBody> response = new retrofit2.Retrofit.Builder()
                            .baseUrl(uri.getScheme() + "://" + uri.getHost())
                            .build()
                            .create(StickerApi.class)
                            .get(url)
                            .execute();

                    // If unpacking succeeds but index.json is missing or unreadable, the new
                    // version stays stored, since loadStickerIndex catches its own errors.
                    if(response != null && response.isSuccessful()) {
                        okhttp3.ResponseBody body = response.body();
                        String cacheDir = AppHelper.getCacheSubdirPath(APP.getContext(), "sticker");
                        if(!TextUtils.isEmpty(cacheDir)) {
                            unzip(body.byteStream(), cacheDir);
                            loadStickerIndex(cacheDir + File.separator + "poster");
                        }
                    } else {
                        // 如果下载失败，把版本号恢复成之前的版本
                        PrefUtil.putString("sticker_version", oldVersion);
                    }

                } catch (Exception e) {
                    PrefUtil.putString("sticker_version", oldVersion);
                }
            }
        })
        .start();
    }

    private static void unzip(InputStream inputStream, String dstPath) throws IOException {
        // A trailing slash is added because entry names are appended to dstPath by plain string
        // concatenation.
        if (!dstPath.endsWith("/")) {

            dstPath += "/";
        }

        File newPath = new File(dstPath);
        if (!newPath.exists()) {
            newPath.mkdirs();
        }

        BufferedInputStream bi;
        ZipInputStream zi;
        ZipEntry zipEntry;
        String buildPath;

        byte[] buf = new byte[4096];
        int size;

        // Canonical base path with a trailing separator; each entry's canonical path is compared
        // against it.
        String basePath = newPath.getCanonicalPath() + File.separator;

        bi = new BufferedInputStream(inputStream);
        zi = new ZipInputStream(bi);
        while ((zipEntry = zi.getNextEntry()) != null) {
            buildPath = dstPath + zipEntry.getName();

            File file = new File(buildPath);
            String canonicalPath = file.getCanonicalPath();
            // Entries whose resolved path falls outside the target directory, such as names
            // containing ../, are skipped and not written. The second test lets through an entry
            // that resolves to the base directory itself.
            if (!canonicalPath.startsWith(basePath)
                    && !(canonicalPath + File.separator).equals(basePath)) {
                zi.closeEntry();
                continue;
            }
            if (!zipEntry.isDirectory()) {
                // Parent directories are created because a zip may list a file before, or without,
                // its directory entry.
                File fileParent = file.getParentFile();
                if (!fileParent.exists()) {
                    fileParent.mkdirs();
                }
                FileOutputStream fo =
                        new FileOutputStream(file);
                // Reads until the current entry ends; the same 4096-byte buffer is reused for
                // every entry.
                while ((size = zi.read(buf)) > 0) {
                    fo.write(buf, 0, size);
                }
                fo.close();
            } else {
                file.mkdirs();
            }

            zi.closeEntry();
        }
    }

    private static void loadStickerIndex(String path) {
        try {
            // The lines of index.json are joined without line breaks, which leaves the JSON
            // meaning unchanged because newlines can only appear as whitespace between tokens.
            File index = new File(path + File.separator + "index.json");
            if(index.exists()) {
                StringBuilder stringBuilder = new StringBuilder();
                FileInputStream stream = new FileInputStream(index);
                InputStreamReader streamReader = new InputStreamReader(stream, "UTF-8");
                BufferedReader bufferedReader = new BufferedReader(streamReader);
                String line;

                while ((line = bufferedReader.readLine()) != null) {
                    stringBuilder.append(line);
                }

                StickerEntity sticker = new Gson().fromJson(stringBuilder.toString(), new TypeToken<StickerEntity>() {}.getType());
                // Paths are set only when count is positive. Each listed name is made absolute by
                // prefixing the poster directory, so .../sticker/poster and a.png give
                // .../sticker/poster/a.png.
                if(sticker != null && sticker.getCount() > 0) {
                    StickerStore.setStickerCount(sticker.getCount());

                    ArrayList<String> stickerFiles = new ArrayList<>();
                    for (String stickerFileName : sticker.getList()) {
                        stickerFiles.add(path + File.separator + stickerFileName);
                    }
                    StickerStore.setStickerPaths(stickerFiles);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Generic GET that takes a full URL and returns the raw body; it is used only for the pack
     * download.
     */
    private interface StickerApi {
        @retrofit2.http.GET
        retrofit2.Call<okhttp3.ResponseBody> get(@retrofit2.http.Url String path);
    }
}
