package com.bumptech.glide.g;

import com.bumptech.glide.load.c_2;
import com.bumptech.glide.signature.EmptySignature;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;

/**
 * Bridge for the shrunk name the app used for Glide's EmptySignature: a() gives the one empty
 * signature, which adds nothing to the cache key.
 */
public final class b implements c_2 {
    private static final b EMPTY = new b();

    public static b a() {
        return EMPTY;
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) throws UnsupportedEncodingException {
        EmptySignature.obtain().updateDiskCacheKey(messageDigest);
    }
}
