package runtime;

import kotlin.jvm.functions.Function1;

public interface LifecycleListener {
   LifecycleListener.Factory FACTORY = LifecycleListener.Factory.INSTANCE;

   void onStart();

   void onStop();

   /**
    * Stateless singleton, reached through FACTORY.
    */
   public static final class Factory {
      static final LifecycleListener.Factory INSTANCE = new LifecycleListener.Factory();

      public final CallbackHolder create(Runnable runnable, Function1 callback) {
         CallbackHolder holder;
         // If either argument is null, both are dropped and a plain holder is returned. Only a
         // full pair builds a RunnableCallbackHolder.
         if (runnable != null && callback != null) {
            holder = new RunnableCallbackHolder(runnable, callback);
         } else {
            holder = new CallbackHolder(null, 1, null);
         }

         return holder;
      }

      private Factory() {
      }
   }
}
