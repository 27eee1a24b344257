/*
 * Stand-in for the Google Mobile Ads SDK (next-gen), not served as a usable jar here:
 * a load error code.
 */
package unnamed;

public enum yn2 {
    INVALID_REQUEST(1);

    final int code;

    yn2(int code) {
        this.code = code;
    }
}
