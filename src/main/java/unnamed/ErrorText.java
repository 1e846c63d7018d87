package unnamed;

public final class ErrorText {

    private ErrorText() {
    }

    public static String describe(final Throwable th) {
        final String message = th.getMessage();
        return message != null ? th.getClass().getSimpleName() + ": " + message : th.getClass().getSimpleName();
    }
}
