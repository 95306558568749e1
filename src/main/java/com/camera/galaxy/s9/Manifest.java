/*
 * Holds one permission name as a constant under Manifest.permission.
 */
package com.camera.galaxy.s9;

public final class Manifest {
  public static final class permission {
    public static final java.lang.String C2D_MESSAGE = "com.camera.galaxy.s9.permission.C2D_MESSAGE";
  }
}
