/*
 * Comparator whose ordering is fixed by kind at construction: 0 orders PhotoBucket values through
 * PhotoViewModel.compareBuckets, so it follows the saved sort setting, and any other kind compares
 * the a() values of two b0_2.c_2 arguments.
 */
package com.velvatra.cloudexplorer.screen.photo;

import com.velvatra.cloudexplorer.model.PhotoBucket;

import java.util.Comparator;

import o7.b0_2;

public final class PhotoComparator implements Comparator {
    public final int kind;

    public PhotoComparator(int kind) {
        this.kind = kind;
    }

    @Override
    public final int compare(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                return PhotoViewModel.compareBuckets((PhotoBucket) obj, (PhotoBucket) obj2);
            default:
                // Arguments of any other type throw ClassCastException here.
                b0_2.c_2 first = (b0_2.c_2) obj;
                b0_2.c_2 second = (b0_2.c_2) obj2;
                return first.a().compareTo(second.a());
        }
    }
}
