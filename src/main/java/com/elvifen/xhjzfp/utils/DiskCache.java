/*
 * Stores strings as files in one directory, each value optionally prefixed with an expiry header,
 * and keeps the directory within a byte limit and a file-count limit. Static factories hand out
 * one DiskCache per absolute directory path and process id. Each DiskCache owns a FileCache that
 * maps keys to files, keeps the total bytes and the file count in atomic counters, and keeps a map
 * from each file to its last-use time. put deletes the old file, writes the new one, then calls
 * recordWrite, which deletes the least recently used files until the limits hold. getAsString
 * touches the file, reads it, and deletes it if its header has expired; the counters are first
 * filled by a background scan started in the constructor.
 */
package com.elvifen.xhjzfp.utils;

import android.content.Context;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

/**
 * 磁盘的一个简单缓存方案
 */
public class DiskCache {
    /**
     * Keyed by absolute directory path plus "_" and the process id. Entries are never removed, so
     * each instance lives as long as the process.
     */
    private static Map<String, DiskCache> instances = new HashMap<>();

    private FileCache fileCache;

    public static DiskCache getDefault(Context context) {
        // The default cache is the "ACache" subdirectory of the app's cache directory.
        return getNamed(context, "ACache");
    }


    public static DiskCache getNamed(Context context, String cacheName) {
        File f = new File(context.getCacheDir(), cacheName);
        // 50 * 1000 * 1000 = 50,000,000 bytes, and Integer.MAX_VALUE files, so in practice only
        // the byte limit causes eviction.
        return getInstance(f, 50 * 1000 * 1000, Integer.MAX_VALUE);
    }

    /**
     * 每个进程、每个缓存目录只保留一个实例
     */
    public static DiskCache getInstance(File cacheDir, long maxSize, int maxCount) {
        // Concatenating a File with a String uses the File's path text, so this lookup key matches
        // the getAbsolutePath key stored below. A later call for the same directory with other
        // limits gets the existing instance, and its limits are not applied.
        DiskCache cache = instances.get(cacheDir.getAbsoluteFile() + pidSuffix());
        if (cache == null) {
            cache = new DiskCache(cacheDir, maxSize, maxCount);
            instances.put(cacheDir.getAbsolutePath() + pidSuffix(), cache);
        }
        return cache;
    }

    private static String pidSuffix() {
        return "_" + android.os.Process.myPid();
    }

    /**
     * 建立缓存目录。
     *
     * @param cacheDir
     * @param maxSize
     * @param maxCount
     */
    private DiskCache(File cacheDir, long maxSize, int maxCount) {
        // Throws a RuntimeException when the directory is missing and cannot be created; an
        // existing directory is reused with its files.
        if (!cacheDir.exists() && !cacheDir.mkdirs()) {
            throw new RuntimeException("can't make dirs in " + cacheDir.getAbsolutePath());
        }

        this.fileCache = new FileCache(cacheDir, maxSize, maxCount);
    }

    /**
     * 存储数据
     *
     * @param key
     * @param value
     */
    public void put(String key, String value) {
        // Any earlier value for this key is removed first, so it is not counted twice. The text is
        // written in the platform default charset.
        fileCache.remove(key);
        File file = fileCache.getFile(key);
        BufferedWriter bufferedWriter = null;
        try {
            // FileWriter truncates any leftover file; the 1024-char buffer is flushed in finally.
            bufferedWriter = new BufferedWriter(new FileWriter(file), 1024);
            bufferedWriter.write(value);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (bufferedWriter != null) {
                try {
                    bufferedWriter.flush();
                    bufferedWriter.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            // Runs even when the write threw, so the file is recorded with whatever length it
            // ended up with.
            fileCache.recordWrite(file);
        }
    }

    /**
     * 存储数据，并设置过期时间。
     *
     * @param key
     * @param value
     * @param saveTime 存储时间，单位：秒
     */
    public void putWithExpiry(String key, String value, int saveTime) {
        // The header stores the current time, so expiry counts from this write; saveTime is in
        // seconds.
        put(key, CacheUtils.withTimestampHeader(saveTime, value));
    }

    /**
     * 取得一个值作为字符
     *
     * @param key
     * @return String
     */
    public String getAsString(String key) {
        // Touching before the read refreshes the file's time, so a read counts as use for
        // eviction.
        File file = fileCache.touchFile(key);
        String s = null;
        BufferedReader bufferedReader = null;

        if (file.exists()) {
            try {
                bufferedReader = new BufferedReader(new FileReader(file));
                String readString = "";
                String currentLine;
                // readLine drops line terminators, so a multi-line value comes back joined with no
                // line breaks.
                while ((currentLine = bufferedReader.readLine()) != null) {
                    readString += currentLine;
                }
                // A value without a valid header is returned unchanged and never expires.
                if (!CacheUtils.isExpired(readString)) {
                    s = CacheUtils.stripHeader(readString);
                } else {
                    if (bufferedReader != null) {
                        try {
                            bufferedReader.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                    // An expired entry is deleted and null is returned; the finally block still
                    // runs and closes the reader again.
                    remove(key);
                    return s;
                }
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                if (bufferedReader != null) {
                    try {
                        bufferedReader.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return s;
    }

    /**
     * 移除一个数值
     *
     * @param key
     * @return
     */
    public boolean remove(String key) {
        return fileCache.remove(key);
    }

    private static class CacheUtils {
        private static final String mSeparator = " ";

        /**
         * getBytes uses the platform default charset; the header itself is ASCII, so its byte
         * positions match its char positions.
         */
        private static boolean isExpired(String value) {
            return checkExpired(value.getBytes());
        }

        private static boolean checkExpired(byte[] readBytes) {
            String[] strings = splitHeader(readBytes);
            if (strings == null || strings.length != 2) {
                return false;
            } else {
                String saveTimeString = strings[0];
                // Strips the zero padding that timestampPrefix adds before parsing.
                while (saveTimeString.startsWith("0")) {
                    saveTimeString = saveTimeString.substring(1, saveTimeString.length());
                }
                long saveTime = Long.valueOf(saveTimeString);
                long holdSeconds = Long.valueOf(strings[1]);
                // Example: header "0000000001000-60 x" gives saveTime 1000 and holdSeconds 60. The
                // entry expires once the clock passes 1000 + 60 * 1000 = 61000 ms.
                long expiresAt = saveTime + holdSeconds * 1000;
                if (System.currentTimeMillis() > expiresAt) {
                    return true;
                }
            }
            return false;
        }


        private static String withTimestampHeader(int holdTime, String content) {
            return timestampPrefix(holdTime) + content;
        }

        private static String stripHeader(String cacheString) {
            if (cacheString == null) {
                return null;
            }
            byte[] readBytes = cacheString.getBytes();
            if (hasHeader(readBytes)) {
                // Returns everything after the first space, so spaces inside the value itself are
                // kept.
                return cacheString.substring(cacheString.indexOf(mSeparator.charAt(0)) + 1, cacheString.length());
            }
            return cacheString;
        }

        private static boolean hasHeader(byte[] val) {
            // Matches the header shape. The value must be longer than 15 bytes, byte 13 must be
            // '-' right after the 13-digit time, and the first space must come after index 14, so
            // the hold time has at least one digit.
            return val != null && val.length > 15 && val[13] == '-' && indexOfChar(val, ' ') > 14;
        }

        private static String[] splitHeader(byte[] readBytes) {
            if (!hasHeader(readBytes)) {
                return null;
            }
            String saveTimeStr = new String(copyOfRange(readBytes, 0, 13));
            // The hold time is the bytes between the '-' at 13 and the first space.
            String holdTimeStr = new String(copyOfRange(readBytes, 14, indexOfChar(readBytes, ' ')));
            return new String[]{saveTimeStr, holdTimeStr};
        }

        private static int indexOfChar(byte[] data, char c) {
            for (int i = 0; i < data.length; ++i) {
                if (data[i] == c) {
                    return i;
                }
            }
            return -1;
        }

        private static byte[] copyOfRange(byte[] original, int from, int to) {
            int newLength = to - from;
            if (newLength < 0) {
                throw new IllegalArgumentException(from + " > " + to);
            }
            byte[] copy = new byte[newLength];
            // Copies only what remains of original; if to runs past its end, the tail of copy
            // stays zero.
            System.arraycopy(original, from, copy, 0, Math.min(original.length - from, newLength));
            return copy;
        }

        private static String timestampPrefix(int holdTime) {
            String time = System.currentTimeMillis() + "";
            // Left-pads the millisecond time to 13 digits so the '-' always lands at index 13,
            // where hasHeader looks for it.
            while (time.length() < 13) {
                time = "0" + time;
            }
            return time + "-" + holdTime + mSeparator;
        }
    }

    public class FileCache {
        /**
         * Maps each tracked file to its last-use time in ms. These are the only files eviction can
         * choose. The map is wrapped as synchronized because the scan thread writes to it while
         * callers use it.
         */
        private final Map<File, Long> lastModifiedMap = Collections.synchronizedMap(new HashMap<File, Long>());
        protected File cacheDir;
        private final long maxSize;
        private final int maxCount;
        private final AtomicLong currentSize;
        private final AtomicInteger currentCount;

        /**
         * 新建一个文件的缓存。
         * <p>Cached files are deleted when <code>recordWrite</code> is called and a limit is exceeded.
         * cacheDir:文件的缓存处。
         * maxSize:文件所占的最大空间。
         * maxCount：文件的最大个数。
         */
        private FileCache(File cacheDir, long maxSize, int maxCount) {
            this.cacheDir = cacheDir;
            this.maxSize = maxSize;
            this.maxCount = maxCount;
            this.currentSize = new AtomicLong();
            this.currentCount = new AtomicInteger();
            startScan();
        }

        /**
         * 后台统计已有缓存文件的大小和个数
         */
        private void startScan() {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    int size = 0;
                    int count = 0;
                    // If listFiles returns null (directory missing or unreadable), the counters
                    // keep their current values.
                    File[] cachedFiles = cacheDir.listFiles();
                    if (cachedFiles != null) {
                        for (File cachedFile : cachedFiles) {
                            size += fileSize(cachedFile);
                            count += 1;
                            lastModifiedMap.put(cachedFile, cachedFile.lastModified());
                        }
                        // set() replaces the counters, so writes recorded before the scan ends are
                        // overwritten by the scanned totals.
                        currentSize.set(size);
                        currentCount.set(count);
                    }
                }
            }).start();
        }

        /**
         * 记录一次写入，超出个数或空间限制时删除最旧的文件。
         *
         * @param newFile
         */
        private void recordWrite(File newFile) {
            // Makes room by count first. With c files tracked, it evicts one at a time until c + 1
            // <= maxCount. Example: maxCount 3 and c 3 evicts one file, leaving 2 before the new
            // file makes 3.
            int count = currentCount.get();
            while ((++count) > maxCount) {
                long size = evictOldest();
                currentSize.addAndGet(-size);
                count = currentCount.addAndGet(-1);
            }
            currentCount.addAndGet(1);
            long fileSize = fileSize(newFile);
            long usedSize = currentSize.get();
            // The new file is not in lastModifiedMap yet, so it cannot evict itself. The loop
            // stops once the map is empty, even if the new file alone exceeds maxSize.
            while (usedSize + fileSize > maxSize && !lastModifiedMap.isEmpty()) {
                long size = evictOldest();
                usedSize = currentSize.addAndGet(-size);
            }
            currentSize.addAndGet(fileSize);
            Long now = System.currentTimeMillis();
            newFile.setLastModified(now);
            // From here the new file is tracked and can be chosen for later eviction.
            lastModifiedMap.put(newFile, now);
        }

        /**
         * 刚使用完一个文件，你可以使用这个，尽早更换此文件的日期。
         *
         * @param key
         * @return
         */
        private File touchFile(String key) {
            File file = getFile(key);
            if (file.exists()) {
                Long now = System.currentTimeMillis();
                file.setLastModified(now);
                lastModifiedMap.put(file, now);
            }
            return file;
        }

        private File getFile(String key) {
            // The file name is the key's hashCode in decimal, so two keys with equal hash codes
            // share one file.
            return new File(cacheDir, "" + key.hashCode());
        }

        private boolean remove(String key) {
            File file = getFile(key);
            // The size is read before delete, because length() returns 0 for a missing file.
            long size = fileSize(file);
            boolean removed = file.delete();
            // The counters change only when the file was both deleted and tracked, so removing an
            // unknown key leaves them alone.
            if (removed && lastModifiedMap.remove(file) != null) {
                currentCount.addAndGet(-1);
                currentSize.addAndGet(-size);
            }
            return removed;
        }

        /**
         * 删除最久未使用的文件，返回其大小
         */
        private long evictOldest() {
            long returnSize = 0;
            // Returns 0 with no file to evict, so callers subtract nothing.
            if (lastModifiedMap.isEmpty()) {
                return returnSize;
            }
            File eldestFile = null;
            Long eldestAge = null;
            Set<Map.Entry<File, Long>> entries = lastModifiedMap.entrySet();
            // Iterating the entry set of a synchronizedMap needs the map's own lock; the scan and
            // the puts take the same lock.
            synchronized (lastModifiedMap) {
                for (Map.Entry<File, Long> entry : entries) {
                    if (eldestFile == null) {
                        eldestFile = entry.getKey();
                        eldestAge = entry.getValue();
                    } else {
                        Long age = entry.getValue();
                        if (age < eldestAge) {
                            eldestAge = age;
                            eldestFile = entry.getKey();
                        }
                    }
                }
            }

            returnSize = fileSize(eldestFile);
            // If deletion fails, the entry stays tracked unless its file is already gone; its size
            // is still returned and subtracted.
            if (eldestFile.delete() || !eldestFile.exists()) {
                lastModifiedMap.remove(eldestFile);
            }
            return returnSize;

        }

        private long fileSize(File file) {
            return file.length();
        }
    }
}
