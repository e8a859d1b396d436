/*
 * Stores strings on disk in a DiskLruCache of up to 10 MB under the app's cache directory, keyed
 * by the MD5 hex of the caller's key. A single lazily created instance opens the cache only when
 * the directory has more usable space than that limit; otherwise reads return null, writes are
 * skipped and removals return false. putCache and the one-argument getCache run on the caller's
 * thread, while setCache and the callback form of getCache move the same work to a background
 * thread. Each entry holds one value at index 0, written and read as bytes in the platform default
 * charset.
 */
package com.peldanex.asouti.manager.net;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.jakewharton.disklrucache.DiskLruCache;
import com.peldanex.asouti.base.BaseApplication;
import com.peldanex.asouti.util.FileUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

//对网络请求的缓存

public final class CacheHelper {
    private static final String TAG = "s";
    private static final String CACHE_DIR = "k_cache";
    /**
     * 1024 * 1024 * 10 = 10,485,760 bytes, used both as the cache's size cap and as the free-space
     * threshold for opening it.
     */
    private static final long DISK_CACHE_SIZE = 1024 * 1024 * 10; // 10MB
    /**
     * The cache is opened with one value per entry, so 0 is the only valid index.
     */
    private static final int DISK_CACHE_INDEX = 0;
    private static volatile CacheHelper instance = null;
    private DiskLruCache mDiskLruCache;

    public static CacheHelper getInstance() {
        if (instance == null) {
            synchronized (CacheHelper.class) {
                if (instance == null) {
                    instance = new CacheHelper();
                }
            }
        }
        return instance;
    }

    private CacheHelper() {
        File diskCacheDir = getDiskCacheDir(BaseApplication.getAppContext(), CACHE_DIR);
        if (diskCacheDir == null) {
            throw new RuntimeException("Storage Error");
        }
        if (!diskCacheDir.exists()) {
            diskCacheDir.mkdirs();
        }
        // With, for example, 8 MB free, the cache is not opened, and mDiskLruCache stays null for
        // the life of this singleton.
        if (diskCacheDir.getUsableSpace() > DISK_CACHE_SIZE) {
            try {
                // Passes versionCode as the app version, so a new versionCode makes DiskLruCache
                // discard the existing entries; an IOException here leaves mDiskLruCache null.
                mDiskLruCache = DiskLruCache.open(diskCacheDir, getAppVersion(BaseApplication.getAppContext()), 1,
                        DISK_CACHE_SIZE);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 写入缓存
     *
     * @param key
     * @param value
     */
    public void putCache(String key, String value) {
        if (mDiskLruCache == null) {
            return;
        }
        OutputStream outputStream = null;
        try {
            // edit returns null while another editor is open on the same entry, and in that case
            // nothing is written.
            DiskLruCache.Editor editor = mDiskLruCache.edit(encryptMD5(key));
            if (editor != null) {
                outputStream = editor.newOutputStream(DISK_CACHE_INDEX);
                outputStream.write(value.getBytes());
                outputStream.flush();
                // commit publishes the new value, and flushing the cache then writes its journal
                // to disk.
                editor.commit();
                mDiskLruCache.flush();
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }


    public void setCache(final String key, final String value) {
        // Hands the write to the executor from ThreadManager and returns at once, without waiting
        // for the disk.
        ThreadManager.getInstance().get().submit(new Runnable() {
            @Override
            public void run() {
                putCache(key, value);
            }
        });
    }

    /**
     * 获取本地缓存
     *
     * @param key
     * @return
     */
    public String getCache(String key) {
        if (mDiskLruCache == null) {
            return null;
        }
        String result = null;
        FileInputStream in = null;
        ByteArrayOutputStream bos = null;
        try {
            DiskLruCache.Snapshot snapshot = mDiskLruCache.get(encryptMD5(key));
            // A null snapshot means no entry exists for this key.
            if (snapshot == null) {
                return null;
            }
            in = (FileInputStream) snapshot.getInputStream(DISK_CACHE_INDEX);
            bos = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            int len;
            // Copies the stream in 1024-byte chunks until read returns -1.
            while ((len = in.read(buffer)) != -1) {
                bos.write(buffer, 0, len);
            }
            byte[] data = bos.toByteArray();
            // Decodes with the default charset, which matches the getBytes call in putCache.
            result = new String(data);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (bos != null) {
                try {
                    bos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return result;
    }

    /**
     * 异步获取本地缓存
     *
     * @param key
     */
    public void getCache(final String key, final CacheCallback callback) {
        // Starts a new thread on each call; the callback runs on that thread and receives null on
        // a miss or when the cache is not open.
        new Thread() {
            @Override
            public void run() {
                String data = getCache(key);
                callback.onGetCache(data);
            }
        }.start();
    }

    /**
     * 移除本地缓存
     *
     * @param key
     * @return
     */
    public boolean removeCache(String key) {
        boolean result = false;
        if (mDiskLruCache != null) {
            try {
                // Returns true only when an entry was actually removed; a missing key or an
                // IOException leaves the result false.
                result = mDiskLruCache.remove(encryptMD5(key));
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    public interface CacheCallback {
        void onGetCache(String data);
    }

    /**
     * 获取缓存地址，默认存储在"/cache"
     *
     * @param context
     * @param uniqueName
     * @return
     */
    private File getDiskCacheDir(Context context, String uniqueName) {
        // The directory is the path FileUtils builds for "/cache", plus the separator and
        // uniqueName; mkdir creates only that last level.
        String cachePath = FileUtils.createPathBasedOnApp(context, "/cache");
        File uniqueDir = new File(cachePath + File.separator + uniqueName);
        if (!uniqueDir.exists()) {
            uniqueDir.mkdir();
        }
        return uniqueDir;
    }


    /**
     * Hashes the UTF-8 bytes into a 16-byte digest and returns 32 lowercase hex characters, a form
     * DiskLruCache accepts as a key; if MD5 or UTF-8 is unavailable, the input is returned
     * unchanged.
     */
    public static String encryptMD5(String string) {
        byte[] hash;
        try {
            hash = MessageDigest.getInstance("MD5").digest(string.getBytes("UTF-8"));
        } catch (NoSuchAlgorithmException | UnsupportedEncodingException e) {
            e.printStackTrace();
            return string;
        }
        StringBuilder hex = new StringBuilder(hash.length * 2);
        for (byte b : hash) {
            // Masking turns a signed byte such as -1 into 255, which gives "ff".
            int unsignedByte = b & 0xFF;
            // Values below 16 get a leading zero, so 10 becomes "0a" and every byte yields exactly
            // two characters.
            if (unsignedByte < 0x10) {
                hex.append("0");
            }
            hex.append(Integer.toHexString(unsignedByte));
        }
        return hex.toString();
    }

    /**
     * Returns the installed versionCode, or 0 when the package lookup fails.
     */
    private int getAppVersion(Context context) {
        PackageManager pm = context.getPackageManager();
        PackageInfo pi = null;
        try {
            pi = pm.getPackageInfo(context.getPackageName(), 0);
            return pi == null ? 0 : pi.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return 0;
    }


}
