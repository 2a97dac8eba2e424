// Stand-in for the Facebook SDK's sharer and its result.
package com.facebook.share;

public interface a_2 {

    class a_3 {
    }
}
