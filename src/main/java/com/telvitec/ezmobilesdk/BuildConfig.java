package com.telvitec.ezmobilesdk;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
