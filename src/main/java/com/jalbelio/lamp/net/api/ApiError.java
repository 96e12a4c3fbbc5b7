package com.jalbelio.lamp.net.api;

/**
 * A request that failed: the server's code and message, or code -1 for a failure without an
 * answer (no network, bad response).
 */
public class ApiError extends RuntimeException {
    private final int code;
    private final String errorMessage;

    public ApiError(int code, String errorMessage) {
        super(errorMessage);
        this.code = code;
        this.errorMessage = errorMessage;
    }

    /**
     * e itself when it is an ApiError, else an ApiError with code -1 and e's message.
     */
    public static ApiError from(Throwable e) {
        if (e instanceof ApiError) {
            return (ApiError) e;
        }
        String message = e.getMessage() != null ? e.getMessage() : e.toString();
        ApiError error = new ApiError(-1, message);
        error.initCause(e);
        return error;
    }

    public int getCode() {
        return code;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
