/*
 * Parses dotted numeric versions and orders them field by field: major, then minor, then patch,
 * then an optional build number that defaults to 0.
 */
package license;

public class SemanticVersion {
    public final int major;
    public final int minor;
    public final int patch;
    public int build = 0;

    /**
     * Needs at least three numeric parts. "1.2" throws ArrayIndexOutOfBoundsException, "1.2.3-rc"
     * throws NumberFormatException, and any parts after the fourth are ignored.
     */
    public SemanticVersion(String semanticVersionString) {
        String[] versionParts = semanticVersionString.split("\\.");
        major = Integer.parseInt(versionParts[0]);
        minor = Integer.parseInt(versionParts[1]);
        patch = Integer.parseInt(versionParts[2]);

        if (versionParts.length > 3){
            build = Integer.parseInt(versionParts[3]);
        }
    }

    /**
     * Compares numbers, not strings, so 1.10.0 is newer than 1.9.5. A missing build counts as 0,
     * so 1.2.3 compares equal to 1.2.3.0.
     */
    public final int compareTo(SemanticVersion b) {
        if (this.major > b.major) return 1;
        if (this.major < b.major) return -1;
        if (this.minor > b.minor) return 1;
        if (this.minor < b.minor) return -1;
        if (this.patch > b.patch) return 1;
        if (this.patch < b.patch) return -1;
        if (this.build > b.build) return 1;
        if (this.build < b.build) return -1;
        return 0;
    }

    public boolean isNewerThan(SemanticVersion b) {
        return this.compareTo(b) > 0;
    }

    @Override
    public boolean equals(Object other) {

        if (other == this) return true;
        if (!(other instanceof SemanticVersion)) return false;

        SemanticVersion otherV = (SemanticVersion) other;
        if (this.compareTo(otherV) != 0) {
            return false;
        }

        return true;
    }

}
