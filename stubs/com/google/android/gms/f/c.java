// Stand-in for Play services Tasks' completion listener.
package com.google.android.gms.f;

public interface c<T> {

    void a(h<T> task);
}
