package com.callefen.sdk.analysis;

public final class R {
    private R(){}
}
