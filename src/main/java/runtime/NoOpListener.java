/*
 * A shared LifecycleListener whose onStart and onStop do nothing; its private constructor leaves
 * INSTANCE as the way to obtain one.
 */
package runtime;

public final class NoOpListener implements LifecycleListener {
   public static final NoOpListener INSTANCE = new NoOpListener();

   @Override
   public void onStart() {
   }

   @Override
   public void onStop() {
   }

   private NoOpListener() {
   }
}
