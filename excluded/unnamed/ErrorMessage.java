package unnamed;

public final class ErrorMessage implements ResultState {
    public final String message;

    public ErrorMessage(String message) {
        this.message = message;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        // An object of any other type, or null, is never equal.
        if (!(other instanceof ErrorMessage) || !this.message.equals(((ErrorMessage) other).message)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return this.message.hashCode();
    }

    @Override
    public final String toString() {
        // Example: message "timeout" prints as Error(message=timeout).
        return TextConcat.concat("Error(message=", this.message, ")");
    }
}
