/*
 * Mutable holder whose sdkVersion License sets from the "sdk" claim; it stays null until then.
 */
package license;

public class SdkVersionHolder {
    public SemanticVersion sdkVersion;
}
