/*
 * Stand-in for the Google Mobile Ads SDK (next-gen), not served as a usable jar here:
 * a property whose value is set through its owner, as the SDK's delegated properties are.
 */
package ads_mobile_sdk;

public final class Delegate {
    private Object value;

    public void setValue(Object owner, Object property, Object value) {
        this.value = value;
    }
}
