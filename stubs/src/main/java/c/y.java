package c;

import java.util.concurrent.TimeUnit;

import okhttp3.CookieJar;
import okhttp3.OkHttpClient;

/**
 * Stand-in for OkHttp's client under the obfuscated name the app calls (c.y, its builder c.y.a_2):
 * hands on to okhttp3.OkHttpClient.
 */
public class y {
    public final OkHttpClient client;

    y(OkHttpClient client) {
        this.client = client;
    }

    public static class a_2 {
        private final OkHttpClient.Builder builder = new OkHttpClient.Builder();

        /** read timeout */
        public a_2 a(long timeout, TimeUnit unit) {
            builder.readTimeout(timeout, unit);
            return this;
        }

        /** write timeout */
        public a_2 b(long timeout, TimeUnit unit) {
            builder.writeTimeout(timeout, unit);
            return this;
        }

        /** connect timeout */
        public a_2 c(long timeout, TimeUnit unit) {
            builder.connectTimeout(timeout, unit);
            return this;
        }

        public a_2 a(CookieJar cookieJar) {
            builder.cookieJar(cookieJar);
            return this;
        }

        public y b() {
            return new y(builder.build());
        }
    }
}
