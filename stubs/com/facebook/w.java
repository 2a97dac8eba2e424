// Stand-in for the Facebook SDK's profile: the current one is kept until logout.
package com.facebook;

public class w {

    private static w current;
    private final String id;
    private final String name;

    public w(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public static w a() {
        return current;
    }

    public static void a(w profile) {
        current = profile;
    }

    public String c() {
        return id;
    }

    public String d() {
        return name;
    }
}
