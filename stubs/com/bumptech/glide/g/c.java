package com.bumptech.glide.g;

import com.bumptech.glide.load.c_2;
import com.bumptech.glide.signature.StringSignature;

/**
 * Bridge for the shrunk name the app used for Glide's StringSignature.
 */
public class c extends StringSignature implements c_2 {
    public c(String signature) {
        super(signature);
    }
}
