/*
 * Stand-in for the Google Mobile Ads SDK (next-gen), not served as a usable jar here:
 * the stand-in's own name for a property whose value is set and read through its
 * owner, as the SDK's delegated properties are.
 */
package ads_mobile_sdk;

public final class Delegate {
    private volatile Object value;

    public void setValue(Object owner, Object property, Object value) {
        this.value = value;
    }

    public Object getValue(Object owner, Object property) {
        return value;
    }
}
