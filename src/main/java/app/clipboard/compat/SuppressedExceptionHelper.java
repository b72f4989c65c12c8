/*
 * Looks up Throwable's addSuppressed and getSuppressed methods once, through reflection, when the
 * nested holder class is first initialized. addSuppressed then attaches a suppressed exception
 * through the cached method, or does nothing if no matching method was found. Any failure,
 * including a failed null check, is rethrown unchanged as an unchecked throw by sneakyThrow.
 * createImplementation separately supplies a fallback thread-local random source.
 */
package app.clipboard.compat;

import java.lang.reflect.Method;

import kotlin.collections.ArraysKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.random.FallbackThreadLocalRandom;
import kotlin.random.Random;

public class SuppressedExceptionHelper {
    public static final class ThrowableMethods {
        /**
         * Null when no public Throwable method named addSuppressed takes exactly one parameter of
         * type Throwable.
         */
        public static final Method addSuppressedMethod;
        /**
         * Matched by name alone, so it holds the first public method called getSuppressed, or null
         * when there is none.
         */
        public static final Method getSuppressedMethod;
        public static final ThrowableMethods INSTANCE = new ThrowableMethods();

        // Looks up Throwable#addSuppressed(Throwable) and Throwable#getSuppressed() reflectively.
        static {
            Method addSuppressed;
            Method getSuppressed;
            Method[] methods = Throwable.class.getMethods();
            Intrinsics.checkNotNullExpressionValue(methods, "throwableMethods");
            int length = methods.length;
            int i = 0;
            // The bound check comes first, so the scan ends with addSuppressed set to null once i
            // reaches length rather than reading past the array; a break keeps the matching
            // element instead.
            while (true) {
                if (i >= length) {
                    addSuppressed = null;
                    break;
                }
                addSuppressed = methods[i];
                if (Intrinsics.areEqual(addSuppressed.getName(), "addSuppressed")) {
                    Class<?>[] parameterTypes = addSuppressed.getParameterTypes();
                    Intrinsics.checkNotNullExpressionValue(parameterTypes, "it.parameterTypes");
                    // singleOrNull yields null unless there is exactly one parameter type, so
                    // overloads with zero or several parameters never match.
                    if (Intrinsics.areEqual(ArraysKt.singleOrNull(parameterTypes), Throwable.class)) {
                        break;
                    }
                }
                i++;
            }
            addSuppressedMethod = addSuppressed;
            // The second scan restarts at index 0 over the same method array and uses the same
            // null-on-exhaustion rule as the first.
            int j = 0;
            while (true) {
                if (j >= length) {
                    getSuppressed = null;
                    break;
                }
                getSuppressed = methods[j];
                if (Intrinsics.areEqual(getSuppressed.getName(), "getSuppressed")) {
                    break;
                } else {
                    j++;
                }
            }
            getSuppressedMethod = getSuppressed;
        }
    }

    /**
     * Each call builds a new instance; nothing is cached here.
     */
    public Random createImplementation() {
        return new FallbackThreadLocalRandom();
    }

    public void addSuppressed(Throwable cause, Throwable exception) {
        try {
            Intrinsics.checkNotNullParameter(cause, "cause");
            Intrinsics.checkNotNullParameter(exception, "exception");
            // Reading this field triggers the holder's static lookup on first use, so the
            // reflection cost is paid once.
            Method method = ThrowableMethods.addSuppressedMethod;
            if (method != null) {
                method.invoke(cause, exception);
            }
        } catch (Throwable throwable) {
            // sneakyThrow never returns; the throw only satisfies the compiler, and the original
            // throwable propagates, such as an InvocationTargetException from invoke.
            throw sneakyThrow(throwable);
        }
    }

    // Rethrows any throwable without declaring checked exceptions.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
