/*
 * GPU stand-in (test class path only): replaces the host's EGLContext, whose EGL has natives that
 * throw in the host JVM. getEGL() answers with a java.lang.reflect.Proxy of EGL10 that accepts
 * every call and offers one config: RGBA8888, depth 16, stencil 8. Nothing is drawn.
 */
package javax.microedition.khronos.egl;

import com.google.android.gles_jni.EGLContextImpl;
import java.lang.reflect.Proxy;
import javax.microedition.khronos.opengles.GL;

/**
 * Only one config is ever offered: eglChooseConfig ignores the requested attributes and reports
 * one match, where Android's EGL filters the configs by them.
 */
public abstract class EGLContext {
    private static final EGLDisplay DISPLAY = new EGLDisplay() {};
    private static final EGLSurface SURFACE = new EGLSurface() {};
    public static final EGLConfig CONFIG = new EGLConfig() {};
    private static final EGLContext CONTEXT = new EGLContextImpl(1);
    private static final EGL EGL_INSTANCE = (EGL) Proxy.newProxyInstance(EGLContext.class.getClassLoader(),
            new Class<?>[] {EGL10.class}, (proxy, method, args) -> {
                switch (method.getName()) {
                    case "eglChooseConfig":
                        EGLConfig[] configs = (EGLConfig[]) args[2];
                        if (configs != null && configs.length > 0) configs[0] = CONFIG;
                        ((int[]) args[4])[0] = 1;
                        return true;
                    case "eglGetConfigAttrib":
                        ((int[]) args[3])[0] = attribute((Integer) args[2]);
                        return true;
                    case "eglGetError":
                        return EGL10.EGL_SUCCESS;
                    case "eglGetDisplay":
                    case "eglGetCurrentDisplay":
                        return DISPLAY;
                    case "eglCreateContext":
                    case "eglGetCurrentContext":
                        return CONTEXT;
                    case "eglCreateWindowSurface":
                    case "eglCreatePbufferSurface":
                    case "eglCreatePixmapSurface":
                    case "eglGetCurrentSurface":
                        return SURFACE;
                    case "eglQueryString":
                        return "";
                    case "hashCode":
                        return System.identityHashCode(proxy);
                    case "equals":
                        return proxy == args[0];
                    case "toString":
                        return "EGL stand-in";
                    default:
                        // Any other EGL10 call, such as eglMakeCurrent or eglSwapBuffers, returns
                        // true or null and does no work, where Android's EGL does it natively.
                        return method.getReturnType() == boolean.class ? Boolean.TRUE : null;
                }
            });

    static int attribute(int name) {
        switch (name) {
            case EGL10.EGL_RED_SIZE:
            case EGL10.EGL_GREEN_SIZE:
            case EGL10.EGL_BLUE_SIZE:
            case EGL10.EGL_ALPHA_SIZE:
                return 8;
            case EGL10.EGL_DEPTH_SIZE:
                return 16;
            case EGL10.EGL_STENCIL_SIZE:
                return 8;
            case EGL10.EGL_RENDERABLE_TYPE:
                return 4;
            default:
                return 0;
        }
    }

    public static EGL getEGL() {
        return EGL_INSTANCE;
    }

    public abstract GL getGL();
}
