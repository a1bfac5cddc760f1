/*
 * Checks a signed license string and exposes its claims. The constructor runs a fixed chain:
 * extractPayload takes the body out of the --BEGIN-LIC ... --END-LIC-- armor, decodeAndInflate
 * turns it from Base64 raw-deflate data into a JWS string, parsePublicKey builds the RSA key, and
 * parseClaims checks the signature and the RS256 header before any field is read. Failures surface
 * as a LicenseVerificationException that carries a LicenseError. checkSdkVersion reads the SDK
 * version that the constructor stores, so it needs a fully built instance.
 */
package license;

import static license.LicenseError.LICENSE_INVALID;
import static license.LicenseError.UNSUPPORTED_LICENSE_FORMAT;
import static license.LicenseError.UNSUPPORTED_SDK_VERSION;

import android.util.Base64;

import com.ixrovik.smartchat.exceptions.LicenseVerificationException;

import io.jsonwebtoken.Claims;
import io.jsonwebtoken.Jws;
import io.jsonwebtoken.Jwts;

import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.X509EncodedKeySpec;
import java.util.LinkedHashMap;
import java.util.zip.DataFormatException;
import java.util.zip.Inflater;

public final class License {
    public final int dataCode;
    public final String licenseName;
    public final String licenseId;
    public final int version;
    public final String rawLicense;
    public final SdkVersionHolder sdkHolder = new SdkVersionHolder();

    public License(String license, String publicKey) throws LicenseVerificationException {
        try {
            this.rawLicense = license;

            String isolatedPayload = extractPayload(license);
            String inflatedPayload = decodeAndInflate(isolatedPayload);

            PublicKey pk = parsePublicKey(publicKey);
            Claims claims = parseClaims(inflatedPayload, pk);

            version = claims.get("version", Integer.class);
            // Claim versions up to 1 pass; a version 2 license fails with
            // UNSUPPORTED_LICENSE_FORMAT rather than LICENSE_INVALID.
            if (version > 1) {
                throw new LicenseVerificationException(UNSUPPORTED_LICENSE_FORMAT);
            }

            licenseId = claims.get("id", String.class);
            licenseName = claims.get("name", String.class);
            dataCode = claims.get("data", Integer.class);

            // The android claim comes back as a JSON object map, and its sdk entry is the lowest
            // SDK version that checkSdkVersion accepts.
            LinkedHashMap<String, String> android = claims.get("android", LinkedHashMap.class);

            String sdkString = android.get("sdk");
            if (sdkString == null) {
                throw new LicenseVerificationException(LICENSE_INVALID);
            }

            sdkHolder.sdkVersion = new SemanticVersion(sdkString);
        } catch (LicenseVerificationException lve) {
            throw lve;
        } catch (Exception e) {
            throw new LicenseVerificationException(LICENSE_INVALID);
        }
    }

    /**
     * Inflates raw deflate data (nowrap mode: no zlib header or checksum) in 1024-byte chunks and
     * appends each chunk as UTF-8. The loop ends when the stream finishes or when inflate returns
     * 0 because it wants more input than it was given.
     */
    public static String decodeAndInflate(String payload) throws DataFormatException {
        byte[] licenseData = Base64.decode(payload, Base64.DEFAULT);

        boolean noHeader = true;
        Inflater decompresser = new Inflater(noHeader);
        decompresser.setInput(licenseData, 0, licenseData.length);
        int bufferMax = 1024;
        int read = 1;
        byte[] buffer = new byte[bufferMax];
        StringBuilder inflatedPayload = new StringBuilder();

        while (!decompresser.finished() && read > 0) {
            read = decompresser.inflate(buffer);
            inflatedPayload.append(new String(buffer, 0, read, StandardCharsets.UTF_8));
        }
        decompresser.end();
        return inflatedPayload.toString();
    }

    /**
     * Strips the PEM armor lines and newlines, Base64-decodes the rest into DER
     * SubjectPublicKeyInfo bytes, and loads them as an RSA public key.
     */
    public static PublicKey parsePublicKey(String publicKey) throws NoSuchAlgorithmException, InvalidKeySpecException {
        String pemString = publicKey.replace("-----BEGIN PUBLIC KEY-----", "");
        pemString = pemString.replace("-----END PUBLIC KEY-----", "").replace("\n", "");
        byte[] certData = Base64.decode(pemString, Base64.DEFAULT);

        X509EncodedKeySpec spec = new X509EncodedKeySpec(certData);
        KeyFactory kf = KeyFactory.getInstance("RSA");
        return kf.generatePublic(spec);
    }

    /**
     * Example: "--BEGIN-LIC+1+abc--PAYLOAD--END-LIC--" splits on "--" into "", "BEGIN-LIC+1+abc",
     * "PAYLOAD" and "END-LIC", because the trailing empty string is dropped. That gives 4 tokens.
     * The header "BEGIN-LIC+1+abc" splits on "+" into a format of 1, which matches
     * LicenseFormatVersion, and a salt of "abc". The method returns "PAYLOAD". A payload that
     * contains "--" changes the token count and is rejected.
     */
    public static String extractPayload(String license) throws LicenseVerificationException {
        String trimmedLicense = license.trim().replace("\n", "").replace("\r", "");

        if (trimmedLicense.startsWith("--BEGIN-LIC") && trimmedLicense.endsWith("--END-LIC--")) {
            String[] tokens = trimmedLicense.split("--");
            if (tokens.length != 4) {
                throw new LicenseVerificationException(LICENSE_INVALID);
            }

            String licenseVersion = tokens[1];

            String[] licenseVersionParts = licenseVersion.split("\\+", 3);
            int formatVersion = Integer.parseInt(licenseVersionParts[1]);
            if (formatVersion != LicenseConstants.LicenseFormatVersion) {
                throw new LicenseVerificationException(UNSUPPORTED_LICENSE_FORMAT);
            }

            String salt = licenseVersionParts[2];
            if (salt == null) {
                throw new LicenseVerificationException(LICENSE_INVALID);
            }

            return tokens[2];
        }
        throw new LicenseVerificationException(LICENSE_INVALID);
    }

    /**
     * Throws only when the license asks for a newer SDK than the one given. With a license sdk of
     * 2.1.0, a running 2.0.5 fails because its minor version is lower, while 2.1.0 or 3.0.0
     * passes.
     */
    public void checkSdkVersion(String sdkVersion) throws LicenseVerificationException {
        if (sdkHolder.sdkVersion.isNewerThan(new SemanticVersion(sdkVersion))) {
            throw new LicenseVerificationException(UNSUPPORTED_SDK_VERSION);
        }
    }

    /**
     * jjwt verifies the signature against the key. The header check after it also rejects any
     * token whose declared algorithm is not RS256, and reports it as LICENSE_INVALID.
     */
    public static Claims parseClaims(String payload, PublicKey key) throws Exception {
        Jws<Claims> tokenClaims = Jwts.parserBuilder().setSigningKey(key).build().parseClaimsJws(payload);
        String jwsAlgorithm = tokenClaims.getHeader().getAlgorithm();

        if (!jwsAlgorithm.equals(LicenseConstants.LicensePayloadAlgorithm)) {
            throw new LicenseVerificationException(LICENSE_INVALID);
        }
        return tokenClaims.getBody();
    }

}
