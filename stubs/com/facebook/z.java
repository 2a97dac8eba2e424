// Stand-in for the Facebook SDK's profile tracker.
package com.facebook;

public abstract class z {

    protected abstract void a(w oldProfile, w newProfile);
}
