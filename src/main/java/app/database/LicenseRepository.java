package app.database;

import license.LicenseStatus;

/**
 * Contract for reading and setting the stored license status; LicenseDao implements it.
 */
public interface LicenseRepository {
    public LicenseStatus getStatus();
    public void setStatus(LicenseStatus status);
}
