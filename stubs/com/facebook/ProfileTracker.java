// Stand-in for the Facebook SDK's profile tracker.
package com.facebook;

public abstract class ProfileTracker {

    protected abstract void onCurrentProfileChanged(Profile oldProfile, Profile newProfile);
}
