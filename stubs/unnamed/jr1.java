/*
 * Stand-in for the Google Mobile Ads SDK (next-gen), not served as a usable jar here:
 * a task launched in a scope.
 */
package unnamed;

public interface jr1 extends Runnable {
}
