package com.tormetix.android;

public final class Manifest {
  
public static final class permission {
          /**
           * GCM expects this name to be the app package followed by ".permission.C2D_MESSAGE".
           */
          public static final String C2D_MESSAGE="com.tormetix.android.permission.C2D_MESSAGE";
      }
}
