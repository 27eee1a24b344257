/*
 * Stand-in for the Google Mobile Ads SDK (next-gen), not served as a usable jar here:
 * where the InMobi adapter keeps the consent object.
 */
package unnamed;

import org.json.JSONObject;

public final class m72 {
    public static JSONObject a;

    private m72() {
    }
}
