/*
 * Stand-in for the Mintegral SDK (BannerSize), an ad service not served as a usable jar here. Type
 * 4 is the standard 320x50 dp banner; other types take the given size.
 */
package com.mbridge.msdk.out;

public class BannerSize {
    public static final int STANDARD_TYPE = 4;
    private final int width;
    private final int height;

    public BannerSize(int type, int width, int height) {
        this.width = type == STANDARD_TYPE ? 320 : width;
        this.height = type == STANDARD_TYPE ? 50 : height;
    }

    public int getHeight() {
        return height;
    }
}
