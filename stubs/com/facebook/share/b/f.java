// Stand-in for the Facebook SDK's link content and its builder.
package com.facebook.share.b;

import android.net.Uri;

public class f {

    public final Uri link;
    public final String hashtag;

    private f(Uri link, String hashtag) {
        this.link = link;
        this.hashtag = hashtag;
    }

    public static class a_2 {
        private Uri link;
        private String hashtag;

        public a_2 a(Uri link) {
            this.link = link;
            return this;
        }

        public a_2 f(String hashtag) {
            this.hashtag = hashtag;
            return this;
        }

        public f a() {
            return new f(link, hashtag);
        }
    }
}
