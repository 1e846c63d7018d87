/*
 * Formats a throwable as its simple class name, plus ": message" when it has one.
 */
package unnamed;

public final class ErrorText {

    public static String describe(final Throwable th) {
        return th.getClass().getSimpleName() + (th.getMessage() != null ? ": " + th.getMessage() : "");
    }
}
