// Stand-in for CameraX, which can't be had here; hands the code a picture.
package androidx.camera.core

abstract class UseCase
