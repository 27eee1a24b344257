/*
 * Stand-in for the Google Mobile Ads SDK (next-gen), not served as a usable jar here:
 * an ad's response info; b() is the name of the network that served it.
 */
package unnamed;

public final class vw3 {
    private final String networkName;

    public vw3(String networkName) {
        this.networkName = networkName;
    }

    public String b() {
        return networkName;
    }
}
