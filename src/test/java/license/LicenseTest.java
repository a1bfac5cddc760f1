package license;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import android.util.Base64;

import com.ixrovik.smartchat.exceptions.LicenseVerificationException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;
import java.util.zip.Deflater;

@RunWith(RobolectricTestRunner.class)
public class LicenseTest {

    /** Armor and raw-DEFLATE+Base64 encoding as License expects, around the given token. */
    private static String armored(int format, String token) {
        Deflater deflater = new Deflater(Deflater.DEFAULT_COMPRESSION, true);
        deflater.setInput(token.getBytes(StandardCharsets.UTF_8));
        deflater.finish();
        byte[] out = new byte[1024];
        int n = deflater.deflate(out);
        String payload = Base64.encodeToString(out, 0, n, Base64.NO_WRAP);
        return "--BEGIN-LIC+" + format + "+salt--" + payload + "--END-LIC--";
    }

    private static LicenseError refusal(String licence) {
        try {
            new License(licence, LicenseConstants.publicKeyPem);
            fail("licence accepted");
            return null;
        } catch (LicenseVerificationException e) {
            return e.ErrorCode;
        }
    }

    private static String b64url(String json) {
        return Base64.encodeToString(json.getBytes(StandardCharsets.UTF_8), Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);
    }

    @Test
    public void refusesAMadeUpLicence() {
        String claims = b64url("{\"version\":1,\"id\":\"x\",\"name\":\"x\",\"data\":1,\"android\":{\"sdk\":\"8.3.11\"}}");
        // unsigned, and signed with a made-up signature
        assertEquals(LicenseError.LICENSE_INVALID, refusal(armored(1, b64url("{\"alg\":\"none\"}") + "." + claims + ".")));
        assertEquals(LicenseError.LICENSE_INVALID, refusal(armored(1, b64url("{\"alg\":\"RS256\"}") + "." + claims + "." + b64url("sig"))));
        assertEquals(LicenseError.LICENSE_INVALID, refusal("not a licence"));
    }

    @Test
    public void refusesAnotherLicenceFormat() {
        assertEquals(LicenseError.UNSUPPORTED_LICENSE_FORMAT, refusal(armored(2, "a.b.c")));
    }
}
