/*
 * Build-time constants: package name string, release build type, debugging off.
 */
package facedetect.sdk;

public final class FaceDetectConstants {
  public static final String PACKAGE_NAME = "com.example.facedetect.sdk";
  public static final String BUILD_TYPE = "release";
  public static final boolean DEBUG = false;
}
