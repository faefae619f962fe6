package runtime;

import kotlin.jvm.functions.Function1;
import kotlin.reflect.jvm.internal.impl.storage.CancellableSimpleLock;
import kotlin.reflect.jvm.internal.impl.storage.DefaultSimpleLock;

public interface LifecycleListener {
   LifecycleListener.Factory FACTORY = LifecycleListener.Factory.INSTANCE;

   void onStart();

   void onStop();

   /**
    * Stateless singleton, reached through FACTORY.
    */
   public static final class Factory {
      static final LifecycleListener.Factory INSTANCE = new LifecycleListener.Factory();

      public final DefaultSimpleLock create(Runnable runnable, Function1 callback) {
         // If either argument is null, both are dropped and a plain lock is returned. Only a
         // full pair builds a CancellableSimpleLock.
         if (runnable != null && callback != null) {
            return new CancellableSimpleLock(runnable, callback);
         }
         return new DefaultSimpleLock();
      }

      private Factory() {
      }
   }
}
