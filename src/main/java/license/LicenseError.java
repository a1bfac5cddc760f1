/*
 * Failure codes carried by LicenseVerificationException out of the License parsing and checking
 * steps.
 */
package license;

public enum LicenseError {
    LICENSE_INVALID,
    UNSUPPORTED_LICENSE_FORMAT,
    UNSUPPORTED_SDK_VERSION
}
