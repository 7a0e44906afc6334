/*
 * Holds one download's progress in one-element arrays, so a callee such as the download service's
 * getDownloadingData can fill them in place. Index 0 is the only slot that DownloadProgressTask
 * reads.
 */
package com.dorvinia.subfm.Sub.template13.views;

import java.util.Arrays;

public final class DownloadingData {
    public long[] programIds = new long[1];
    public int[] currentSizes = new int[1];
    public int[] totalSizes = new int[1];
    public float[] speeds = new float[1];
    public boolean[] canNext = new boolean[1];

    @Override
    public final String toString() {
        return "downloadingData [programId=" + Arrays.toString(programIds) + ", currentSize=" + Arrays.toString(currentSizes)
                + ", size=" + Arrays.toString(totalSizes) + ", speed=" + Arrays.toString(speeds) + ", canNext="
                + Arrays.toString(canNext) + "]";
    }
}
