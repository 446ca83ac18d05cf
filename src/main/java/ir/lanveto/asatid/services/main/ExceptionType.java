/*
 * Maps the exception of a failed request to one of four categories and to a localized message,
 * which MyServiceSyncCallback.onFailureRequest shows.
 */
package ir.lanveto.asatid.services.main;

import com.google.gson.JsonSyntaxException;
import com.google.gson.stream.MalformedJsonException;

import ir.lanveto.asatid.MyApplication;
import ir.lanveto.asatid.R;

import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeoutException;

public enum ExceptionType {
    /**
     * UNKOWN_ERROR matches only the exact class Exception; other unlisted types reach it as the
     * final fallback.
     */
    UNKOWN_ERROR(Exception.class),
    NETWORK_ERROR(UnknownHostException.class),
    CONNECTION_TIME_OUT(TimeoutException.class, SocketTimeoutException.class),
    DATA_INVALID(JsonSyntaxException.class, MalformedJsonException.class);

    private Class<? extends Exception>[] exceptions;

    @SafeVarargs
    ExceptionType(Class<? extends Exception>... exceptions) {
        this.exceptions = exceptions;
    }

    /**
     * Matching compares exact classes, so subclasses do not match: a ConnectException or
     * NullPointerException falls through to UNKOWN_ERROR, while a SocketTimeoutException gives
     * CONNECTION_TIME_OUT.
     */
    public static ExceptionType fromException(Throwable exception) {
        ExceptionType[] exceptionTypes = ExceptionType.values();
        for (ExceptionType exceptionType : exceptionTypes) {
            Class<? extends Exception>[] typeExceptions = exceptionType.exceptions;
            for (Class<? extends Exception> typeException : typeExceptions) {
                if (typeException.equals(exception.getClass())) {
                    return exceptionType;
                }
            }
        }
        // An ExecutionException is unwrapped and its cause is classified, recursively.
        if (exception instanceof ExecutionException)
            return ExceptionType.fromException(exception.getCause());

        return UNKOWN_ERROR;
    }

    /**
     * The string is read through MyApplication.getContext(), so the application context must be
     * available.
     */
    public String getMessage() {
        int messageId;
        switch (this) {
            case NETWORK_ERROR:
                messageId = R.string.message_network_error;
                break;
            case CONNECTION_TIME_OUT:
                messageId = R.string.message_connection_timeout;
                break;
            case DATA_INVALID:
                messageId = R.string.message_data_invalid;
                break;
            default:
                messageId = R.string.message_unkonwn_error;
                break;
        }
        return MyApplication.getContext().getString(messageId);
    }
}
