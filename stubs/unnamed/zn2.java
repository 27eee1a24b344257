/*
 * Stand-in for the Google Mobile Ads SDK (next-gen), not served as a usable jar here:
 * a load error; r0().c is its code.
 */
package unnamed;

public final class zn2 {
    public final int c;
    public final String d;

    public zn2(yn2 code, String message, Object responseInfo) {
        this.c = code.code;
        this.d = message;
    }

    public zn2 r0() {
        return this;
    }
}
