/*
 * Wraps a license error code in a checked exception. The constructor looks the code up in a fixed
 * table to get the message and keeps the code in the public ErrorCode field.
 */
package com.ixrovik.smartchat.exceptions;

import java.util.HashMap;
import java.util.Map;

import license.LicenseError;

public class LicenseVerificationException extends Exception
{
    /**
     * Only three codes have text here. Any other code, or null, gets a null exception message.
     */
    private static final Map<LicenseError, String> map = new HashMap<LicenseError, String>()
    {{
        put(LicenseError.LICENSE_INVALID, "The license supplied is invalid");
        put(LicenseError.UNSUPPORTED_LICENSE_FORMAT, "License format is not supported by the SDK. You might need a newer license");
        put(LicenseError.UNSUPPORTED_SDK_VERSION, "You will need a newer SDK to support this license");
    }};

    public LicenseVerificationException(LicenseError code)
    {
        super(map.get(code));
        ErrorCode = code;
    }
    public final LicenseError ErrorCode;
}
