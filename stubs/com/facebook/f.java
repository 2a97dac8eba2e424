// Stand-in for the Facebook SDK's exception for a refused authorization.
package com.facebook;

public class f extends i {

    public f(String message) {
        super(message);
    }
}
