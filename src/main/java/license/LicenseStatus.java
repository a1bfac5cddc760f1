/*
 * Three-way license state that, unlike a boolean, can record that no answer is known yet.
 */
package license;

public enum LicenseStatus {
    Unknown,
    Inactive,
    Active
}
