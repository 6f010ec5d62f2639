/*
 * Holds one permission name string constant inside a nested permission class.
 */
package com.ixtarex.gryb;

public final class Manifest {
  public static final class permission {
    public static final String C2D_MESSAGE="com.markattendence.markattendence.permission.C2D_MESSAGE";
  }
}
