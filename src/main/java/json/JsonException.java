package json;

/**
 * The checked error of the JSON type: a malformed text or a missing or mistyped value.
 */
public class JsonException extends Exception {
    public JsonException(String message) {
        super(message);
    }

    public JsonException(Throwable cause) {
        super(cause.getMessage(), cause);
    }
}
