/*
 * GPU stand-in (test class path only): a Robolectric shadow of android.opengl.GLSurfaceView. The
 * host has no GPU, so once the view is attached to its window (the surface exists, sized as the
 * device's display) it runs the renderer on a thread of its own: onSurfaceCreated,
 * onSurfaceChanged, then onDrawFrame in a loop, with queued events in between. Its GL10 is a
 * Proxy whose glGetString answers "OpenGL ES 2.0"; nothing is drawn.
 */
package net.lannetec.yatzy.dice.host;

import android.opengl.GLSurfaceView;
import android.util.DisplayMetrics;
import android.view.SurfaceHolder;
import java.lang.reflect.Proxy;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.opengles.GL10;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowGLSurfaceView;

@Implements(GLSurfaceView.class)
public class ShadowGpuSurfaceView extends ShadowGLSurfaceView {
    static final GL10 GL = (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(), new Class<?>[] {GL10.class},
            (proxy, method, args) -> {
                if (method.getName().equals("glGetString")) {
                    return (Integer) args[0] == GL10.GL_VERSION ? "OpenGL ES 2.0" : "";
                }
                Class<?> type = method.getReturnType();
                return type == boolean.class ? Boolean.FALSE : type == int.class ? 0 : null;
            });

    @RealObject private GLSurfaceView view;
    private GLSurfaceView.Renderer renderer;
    private final Queue<Runnable> events = new ConcurrentLinkedQueue<>();
    private volatile boolean paused;
    private volatile boolean running;
    private Thread thread;

    /**
     * A second call just replaces the renderer here, while GLSurfaceView throws
     * IllegalStateException.
     */
    @Implementation
    protected void setRenderer(GLSurfaceView.Renderer renderer) {
        this.renderer = renderer;
    }

    /**
     * Ignored: this stub draws every 10 ms whatever the mode is, unlike GLSurfaceView, where
     * RENDERMODE_WHEN_DIRTY draws only after requestRender.
     */
    @Implementation
    protected void setRenderMode(int renderMode) {
    }

    @Implementation
    protected void requestRender() {
    }

    @Implementation
    protected void queueEvent(Runnable event) {
        events.add(event);
    }

    @Implementation
    protected void surfaceCreated(SurfaceHolder holder) {
    }

    @Implementation
    protected void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        start(width, height);
    }

    @Implementation
    protected void surfaceDestroyed(SurfaceHolder holder) {
    }

    /**
     * This only skips onDrawFrame, and queued events keep running, whereas GLSurfaceView's onPause
     * suspends its GL thread.
     */
    @Override
    @Implementation
    protected void onPause() {
        paused = true;
    }

    @Override
    @Implementation
    protected void onResume() {
        paused = false;
    }

    @Override
    @Implementation
    protected void onAttachedToWindow() {
        DisplayMetrics metrics = view.getResources().getDisplayMetrics();
        surfaceChanged(view.getHolder(), 0, metrics.widthPixels, metrics.heightPixels);
    }

    @Implementation
    protected void onDetachedFromWindow() {
        running = false;
    }

    private synchronized void start(int width, int height) {
        if (thread != null || renderer == null) {
            return;
        }
        running = true;
        thread = new Thread(() -> {
            renderer.onSurfaceCreated(GL, EGLContext.CONFIG);
            renderer.onSurfaceChanged(GL, width, height);
            while (running) {
                for (Runnable event; (event = events.poll()) != null; ) {
                    event.run();
                }
                if (!paused) {
                    renderer.onDrawFrame(GL);
                }
                try {
                    Thread.sleep(10);
                } catch (InterruptedException e) {
                    return;
                }
            }
        }, "GLThread stand-in");
        thread.setDaemon(true);
        thread.start();
    }
}
