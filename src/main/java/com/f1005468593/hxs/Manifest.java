/*
 * Holds the app-scoped permission name used for JPush messages.
 */
package com.f1005468593.hxs;

public final class Manifest {
  public static final class permission {
    public static final String JPUSH_MESSAGE = "com.vendor.server.permission.JPUSH_MESSAGE";
  }
}
