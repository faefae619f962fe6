/*
 * GPU stand-in (test class path only): replaces the host's EGLContextImpl, which EGL10's constants
 * create and whose GLImpl has natives that fail in the host JVM. It holds no GL.
 */
package com.google.android.gles_jni;

import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.opengles.GL;

public class EGLContextImpl extends EGLContext {
    public EGLContextImpl(long context) {
    }

    @Override
    public GL getGL() {
        return null;
    }
}
