package com.mireto.media;

import com.evtavia.webrtckmp.n1_2;
import com.evtavia.webrtckmp.o0_2;
import com.evtavia.webrtckmp.t_2;
import com.evtavia.webrtckmp.u1_2;
import com.evtavia.webrtckmp.w1_2;
import com.evtavia.webrtckmp.y0_2;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import annotations.NonNull;
import annotations.Nullable;

public abstract class c_2 {

    /**
     * Both maps are keyed by string id and keep insertion order, so iteration follows the order
     * entries were added.
     */
    @NonNull
    private final Map<String, w1_2> a = new LinkedHashMap<>();
    @NonNull
    private final Map<String, u1_2> b = new LinkedHashMap<>();

    public abstract void a();

    @Nullable
    public abstract Object b(@NonNull Continuation<? super b_2> continuation);

    @NonNull
    public final Map<String, u1_2> c() {
        // Returns the live map, not a copy, so callers' changes are seen by this class and its
        // subclasses.
        return this.b;
    }

    @NonNull
    public final Map<String, w1_2> d() {
        return this.a;
    }

    @NonNull
    public abstract String e();

    @NonNull
    public abstract y0_2 f();

    @Nullable
    public abstract Object g(@NonNull String id, @NonNull Continuation<? super n1_2> continuation);

    @Nullable
    public abstract Object h(@NonNull String id, @NonNull Continuation<? super n1_2> continuation);

    @Nullable
    public abstract Object i(@NonNull Continuation<? super n1_2> continuation);

    @Nullable
    public abstract Object j(@NonNull e_2 params, @NonNull Continuation<? super Unit> continuation);

    @Nullable
    public abstract Object k(@NonNull String id, @NonNull Continuation<? super b_2> continuation);

    @Nullable
    public abstract Object l(@NonNull String id, @Nullable o0_2 options,
                             @NonNull Continuation<? super Unit> continuation);

    @Nullable
    public abstract Object m(@NonNull Continuation<? super b_2> continuation);

    @Nullable
    public abstract Object n(@NonNull String id, @NonNull Continuation<? super b_2> continuation);

    @Nullable
    public abstract Object o(@NonNull f_2 params,
                             @NonNull Continuation<? super g_2> continuation);

    @Nullable
    public abstract Object p(@NonNull String id, long value,
                             @NonNull Continuation<? super Unit> continuation);

    @Nullable
    public abstract Object q(@NonNull String id, @NonNull Object value,
                             @NonNull Continuation<? super Unit> continuation);

    @Nullable
    public abstract Object r(@NonNull String id, @NonNull Continuation<? super b_2> continuation);

    @Nullable
    public abstract Object s(@NonNull String id, @NonNull Continuation<? super b_2> continuation);

    @Nullable
    public abstract Object t(@NonNull List<t_2> items, @NonNull Continuation<? super Unit> continuation);
}
