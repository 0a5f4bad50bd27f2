package com.km.makemedragon;

public final class BuildConfig {
  public static final boolean DEBUG = false;
}
