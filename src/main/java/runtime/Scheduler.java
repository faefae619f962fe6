/*
 * Declares the scheduling operations: tasks can be scheduled plainly, once or under a condition,
 * each returning an ActiveCheck. It also builds filters, thunks, memoized nullable functions and
 * blocking runs, and exposes an Executor and a nullable-value cache.
 */
package runtime;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.reflect.jvm.internal.impl.storage.CacheWithNullableValues;
import kotlin.reflect.jvm.internal.impl.storage.MemoizedFunctionToNullable;

public interface Scheduler {
   ActiveCheck schedule(Function0 task, Object value);

   ActiveCheck scheduleWhen(Function0 task, Function1 condition, Function1 callback);

   Matcher createFilter(Function1 predicate);

   Executor getFactory();

   ActiveCheck scheduleOnce(Function0 task);

   Object runBlocking(Function0 block);

   Thunk createThunk(Function0 block);

   CacheWithNullableValues getDispatcher();

   MemoizedFunctionToNullable createSignal(Function1 handler);
}
