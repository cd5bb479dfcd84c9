package com.mivanor.voice_battle_lite;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
