// Stand-in for the maker's PDF engine (absent): outcome of a verification, a value or an error.
package com.lorvatix.mobile.pdfreader.util;

public class Result<T> {
    private final T result;
    private final Throwable error;

    private Result(T result, Throwable error) {
        this.result = result;
        this.error = error;
    }

    public static <T> Result<T> success(T result) {
        return new Result<>(result, null);
    }

    public static <T> Result<T> failure(Throwable error) {
        return new Result<>(null, error);
    }

    public boolean isSuccess() {
        return error == null;
    }

    public T getResult() {
        return result;
    }

    public Throwable getError() {
        return error;
    }
}
