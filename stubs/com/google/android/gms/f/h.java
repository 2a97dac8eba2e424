// Stand-in for Play services Tasks' task: a completed one, with its result or its exception.
package com.google.android.gms.f;

public class h<T> {

    private final T result;
    private final Exception exception;

    public h(T result, Exception exception) {
        this.result = result;
        this.exception = exception;
    }

    public h<T> a(c<T> listener) {
        listener.a(this);
        return this;
    }

    public boolean b() {
        return exception == null;
    }

    public T d() {
        return result;
    }

    public Exception e() {
        return exception;
    }
}
