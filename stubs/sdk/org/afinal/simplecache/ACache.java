// Stand-in for ASimpleCache's ACache (not served): a file cache in the app's cache folder that keeps at most a given number of entries, dropping the oldest.
package org.afinal.simplecache;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;
import java.util.Comparator;

public class ACache {

    private final File dir;
    private final int maxCount;

    private ACache(File dir, int maxCount) {
        this.dir = dir;
        this.maxCount = maxCount;
    }

    /**
     * The cache named cacheName under the app's cache folder, holding at most maxCount entries.
     */
    public static ACache get(Context ctx, String cacheName, int maxCount) {
        File dir = new File(ctx.getCacheDir(), cacheName);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return new ACache(dir, maxCount);
    }

    /**
     * Stores data under key, replacing what was there.
     */
    public void put(String key, byte[] data) {
        File file = newFile(key);
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            out.write(data);
        } catch (IOException e) {
            e.printStackTrace();
            file.delete();
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * The bytes stored under key, or null when there are none.
     */
    public byte[] getAsBinary(String key) {
        File file = file(key);
        if (file == null) {
            return null;
        }
        RandomAccessFile in = null;
        try {
            in = new RandomAccessFile(file, "r");
            byte[] data = new byte[(int) in.length()];
            in.readFully(data);
            file.setLastModified(System.currentTimeMillis());
            return data;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * The file stored under key, or null when there is none.
     */
    public File file(String key) {
        File file = fileFor(key);
        return file.exists() ? file : null;
    }

    /**
     * The file to write the entry for key into. Room is made for it first: when the cache is full,
     * the entries used longest ago are dropped.
     */
    public File newFile(String key) {
        File file = fileFor(key);
        if (!file.exists()) {
            File[] files = dir.listFiles();
            if (files != null && files.length >= maxCount) {
                Arrays.sort(files, new Comparator<File>() {
                    @Override
                    public int compare(File f1, File f2) {
                        return Long.compare(f1.lastModified(), f2.lastModified());
                    }
                });
                for (int i = 0; i <= files.length - maxCount; i++) {
                    files[i].delete();
                }
            }
        }
        return file;
    }

    private File fileFor(String key) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(key.getBytes("UTF-8"));
            StringBuilder name = new StringBuilder();
            for (byte b : digest) {
                name.append(String.format("%02x", b & 0xff));
            }
            return new File(dir, name.toString());
        } catch (NoSuchAlgorithmException | IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
