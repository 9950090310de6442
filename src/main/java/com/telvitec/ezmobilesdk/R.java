package com.telvitec.ezmobilesdk;

public final class R {
    public static final class attr {
    }
    public static final class raw {
        public static int sdkinit=0x7f020000;
    }
}
