package network;

/** Why a call failed: the HTTP status (-1 without an answer) and a message for the user. */
public class ApiError {
    public final int code;
    public final String message;

    public ApiError(int code, String message) {
        this.code = code;
        this.message = message;
    }
}
