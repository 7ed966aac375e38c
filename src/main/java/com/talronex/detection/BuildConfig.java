package com.talronex.detection;

public final class BuildConfig {

  public final static boolean DEBUG = true;

}
