/*
 * Small file and array helpers for a storage layer: random hex names, a page-size lookup,
 * whole-file reads, replace-by-rename writes, recursive deletion and a search over key/value int
 * pairs. Writes create a sibling temp file through ae, fill it, then rename it over the target.
 * Reads size a buffer from the file length and fill it through the looping reader. Most I/O
 * failures are swallowed and become false, null or a no-op.
 */
package com.kwad.sdk.utils.a;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.security.SecureRandom;

final class h_2 {

    /**
     * 随机字符串生成 (32个字符)
     *
     * @return 随机字符串
     */
    static String SL() {
        final byte[] hexBytes = new byte[16];
        a_2.bcO.nextBytes(hexBytes);
        final char[] out = new char[32];
        for (int i = 0, j = 0; i < 16; i++) {
            // Masking with 0xF0 before the shift keeps a negative byte from sign-extending into an
            // out-of-range index; for byte 0xA7 this writes 'a' then '7'.
            out[j++] = a_2.bcP[(0xF0 & hexBytes[i]) >> 4];
            out[j++] = a_2.bcP[0x0F & hexBytes[i]];
        }
        return new String(out);
    }

    /**
     * 通过 Unsafe 反射获取内存页大小, 失败时返回 4096
     */
    static int SM() {
        int pageSize = 4096;
        try {
            final Class<?> c = Class.forName("sun.misc.Unsafe");
            final Field f = c.getDeclaredField("theUnsafe");
            f.setAccessible(true);

            final Method pageSizeMethod2 = c.getDeclaredMethod("pageSize");
            pageSizeMethod2.setAccessible(true);

            final Object obj = f.get(null);
            pageSize = ((Integer) pageSizeMethod2.invoke(obj)).intValue();
        } catch (final Throwable e) {
            // ignore
        }
        return pageSize;
    }

    static void a(final File f, final byte[] buf, final int expectedLength) throws IOException {
        int len;
        int offset = 0;
        final RandomAccessFile raf = new RandomAccessFile(f, "rw");
        try {
            // read may return fewer bytes than asked, so this loops until expectedLength bytes
            // arrive or read returns -1 at end of file. On a short file the tail of buf keeps its
            // old contents. buf must hold at least expectedLength bytes.
            while (offset < expectedLength && (len = raf.read(buf, offset, expectedLength - offset)) >= 0) {
                offset += len;
            }
        } finally {
            closeQuietly(raf);
        }
    }

    static boolean a(final File destination, final byte[] contents) {
        boolean result = false;
        try {
            // The data is written to a sibling named after the destination plus ".tmp", so "data"
            // becomes "data.tmp". The destination itself is only touched by the final delete and
            // rename.
            final File temp = new File(destination.getParent(), destination.getName() + ".tmp");
            if (!ae(temp)) {
                return result;
            }

            final RandomAccessFile raf = new RandomAccessFile(temp, "rw");
            try {
                // setLength cuts off any longer leftover content from an earlier temp file before
                // the new bytes are written.
                raf.setLength(contents.length);
                raf.write(contents);
            } finally {
                closeQuietly(raf);
            }

            if (destination.exists() && !destination.delete()) {
                return result;
            }

            result = temp.renameTo(destination);
        } catch (Exception e) {
        }
        return result;
    }

    static boolean ae(final File file) throws IOException {
        if (file.isFile()) {
            return true;
        }

        final File parent = file.getParentFile();
        // Returns false when the path has no parent, or when createNewFile finds something already
        // there, such as a directory of that name.
        return parent != null && (parent.isDirectory() || parent.mkdirs()) && file.createNewFile();
    }

    static byte[] af(final File file) throws IOException {
        if (!file.isFile()) {
            return null;
        }
        final long fileSize = file.length();
        if ((fileSize >> 32) != 0) {
            throw new IllegalArgumentException("file too large, path:" + file.getPath());
        }
        final int length = (int) fileSize;
        final byte[] buf = new byte[length];
        a(file, buf, length);
        return buf;
    }

    /**
     * Children are deleted first because File.delete fails on a non-empty directory. listFiles
     * returns null on an I/O error, and the directory's own delete is still tried in that case.
     */
    private static void ag(final File file) {
        if (file.isDirectory()) {
            final File[] children = file.listFiles();
            if (children != null) {
                for (final File child : children) {
                    ag(child);
                }
            }
        }

        file.delete();
    }

    /**
     * 在偶数位置(键)上二分查找:
     * 找到时返回该键所在对的下标, 否则返回最后一个小于 key 的对的下标 (没有则为 -1)
     */
    static int binarySearch(final int[] a, final int key) {
        int low = 0;
        int high = (a.length >> 1) - 1;

        while (low <= high) {
            final int mid = (low + high) >>> 1;
            final int midVal = a[mid << 1];

            if (midVal < key) {
                low = mid + 1;
            } else if (midVal > key) {
                high = mid - 1;
            } else {
                return mid;
            }
        }
        // With keys 10, 20 and 30 at indexes 0, 2 and 4, key 20 returns pair 1. Key 25 ends with
        // high at 1, the pair holding 20. Key 5 returns -1.
        return high;
    }

    static void closeQuietly(final Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (Exception e) {
            }
        }
    }

    /**
     * A missing root does nothing, and any exception from the recursive delete is swallowed.
     */
    static void h(final File root) {
        try {
            if (root.exists()) {
                ag(root);
            }
        } catch (final Exception e) {
        }
    }

    /**
     * Holds the SecureRandom and lowercase hex digit table that SL reads.
     */
    static final class a_2 {

        static final SecureRandom bcO = new SecureRandom();

        static final char[] bcP = {
                '0', '1', '2', '3', '4', '5', '6', '7',
                '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'
        };

    }

}
