/*
 * Holds the license settings: the JWS algorithm that parseClaims requires, PEM-formatted RSA
 * public key text in the armored form that parsePublicKey strips, and the armor format number that
 * extractPayload demands.
 */
package license;

public class LicenseConstants {
    public final static String LicensePayloadAlgorithm = "RS256";
    public static String publicKeyPem = "-----BEGIN PUBLIC KEY-----\nMIIBojANBgkqhkiG9w0BAQEFAAOCAY8AMIIBigKCAYEAvEr8day+WmPjJFNDOzNY\ngXrKVuo1slK0galm9J62i9Lk2JA5zrvl92LQeP5qUhk2aCw/eaO76T6oaoDoVgvE\noWZDZKIyCnsJAOd1JpZ8a5WyvQxwhN1mDaKfZTJ3EacxbIEK0lrt5CA4tNFFHHit\nbqx6HOUx6XrO7vF55YgsNEX5RWCBdjRbPPCB1Ut/5GNMWp7cC9WmMumemnwlVOGW\niRX0i0cQE+Xx2Ttw2sD7JGzBL8VXS5yFB5Qs8Kflrh7WvO606K97BSnNc36mk3Yd\n0c2F7WWM6oth5uCPTXWcG2xPrzZMzr62/L3Gk7E1DvBurrJVN3TMrBmwu2HdX0w/\n5PmNjliddMpqB+X2/Sbth4WS87LxdooevWMBGxP7+nc6WFccCgJHg7zY4x/vPIOw\n9HyH6AFPWmFP1xAeNcyxBqrnap3aidONo+es8eqAR8gaymyYFDB3JIPwSfMMvhfO\nELPcJNy9nLL0DLUzihIlghfVKuG2AA4yxr7hP3Z/Wi5PAgMBAAE=\n-----END PUBLIC KEY-----\n";

    public static final int LicenseFormatVersion = 1;

}
