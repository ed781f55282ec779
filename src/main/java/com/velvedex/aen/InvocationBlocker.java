/*
 * Lets only one running copy hold an exclusive lock on a single byte of a lock file in the user's
 * root directory, and lock returns true when this process gets it. The file is created if absent
 * and opened read-write where possible. On success it is left open, so the channel keeps holding
 * the lock.
 */
package com.velvedex.aen;

import com.velvedex.common.repository.util.Lib;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.channels.FileChannel;
import java.nio.channels.FileLock;
import java.nio.channels.NonWritableChannelException;

class InvocationBlocker {

    static final boolean SHARED = false;

    static final long LOCKMAX = 0x7fffffff;

    static final long LOCKRANGEMAX = 1024;

    /**
     * LOCKMAX - 1 is 0x7ffffffe; a lock region may lie beyond the end of the file, so locking this
     * byte never makes the empty file grow.
     */
    static final long LOCKBYTE = LOCKMAX - 1;

    static final boolean LOCKBYTE_SHARED = SHARED;

    static final String LOCKED_FILE = "aen.lock";

    public static boolean lock() {
        boolean locked = false;
        String lockedFileName = Lib.getUserRoot() + LOCKED_FILE;
        File f;
        FileLock l = null;

        f = new File(lockedFileName);

        // If the file cannot be created, or the path is not a plain file, lock returns false.
        if (!(f.exists())) {
            try {
                f.createNewFile();
            } catch (Exception e) {
                return locked;
            }
        }

        if (f.isFile()) {
            RandomAccessFile raf = null;
            try {
                try {
                    raf = new RandomAccessFile(f, "rw");
                } catch (Exception e) {
                    // A read-only channel cannot take an exclusive lock: tryLock then throws
                    // NonWritableChannelException, which is caught below, and lock returns false.
                    raf = new RandomAccessFile(f, "r");
                }
                FileChannel fc = raf.getChannel();
                l = null;
                try {
                    // tryLock returns null at once, without waiting, when another process already
                    // holds this byte.
                    l = fc.tryLock(LOCKBYTE, 1, LOCKBYTE_SHARED);
                } catch (NonWritableChannelException e) {
                    if (AenApplicationContext.isDebugMode())
                        System.out.println("Invocation Lock "
                                + "NonWritableChannelException ");
                }
                if (l != null) {
                    if (AenApplicationContext.isDebugMode())
                        System.out.println("Invocation Lock SUCCEEDED" + " ");
                    locked = true;
                } else {
                    if (AenApplicationContext.isDebugMode())
                        System.out.println("Invocation Lock FAILED");
                }

            } catch (IOException e) {
                // On an I/O failure the file is closed and false is returned.
                e.printStackTrace(System.out);

                try {
                    if (raf != null)
                        raf.close();
                } catch (IOException e2) {
                    e2.printStackTrace(System.out);
                }
            }
        }
        return locked;
    }
}
