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
         DefaultSimpleLock holder;
         // If either argument is null, both are dropped and a plain holder is returned. Only a
         // full pair builds a CancellableSimpleLock.
         if (runnable != null && callback != null) {
            holder = new CancellableSimpleLock(runnable, callback);
         } else {
            holder = new DefaultSimpleLock();
         }

         return holder;
      }

      private Factory() {
      }
   }
}
