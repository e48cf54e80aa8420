/*
 * Declares the custom C2D_MESSAGE permission name as a nested string constant.
 */
package com.midanix.bestdpstatus;

public  final class Manifest {
  public static final class permission {
    public static final String C2D_MESSAGE="com.nt.bestdpstatus.permission.C2D_MESSAGE";
  }
}
