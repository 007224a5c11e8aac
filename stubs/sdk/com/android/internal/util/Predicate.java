// Stand-in for a hidden interface of older Android platforms that Fresco 0.12.0 was built against
// (its image pipeline filters cache keys with it); Android 15 no longer has it.
package com.android.internal.util;

public interface Predicate<T> {
    boolean apply(T t);
}
