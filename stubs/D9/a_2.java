package D9;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the third-party ad-tracking SDK that GSApplication starts: a config builder, a
 * start call that checks the config and answers its callback, and a call that logs that tracking
 * started. It sends nothing anywhere.
 */
public final class a_2 {

    private a_2() {
    }

    /** The SDK's config: the context, the app's package id and the ad platform's app id. */
    public static final class d_2 {
        final Context context;
        String appId;
        String platformAppId;
        boolean built;

        public d_2(Context context) {
            this.context = context;
        }

        public d_2 x(String appId) {
            this.appId = appId;
            return this;
        }

        public d_2 y(String platformAppId) {
            this.platformAppId = platformAppId;
            return this;
        }

        public d_2 v() {
            built = true;
            return this;
        }
    }

    /** The start callback: a() on success, b(code, message) on failure. */
    public interface e_2 {
        void a();

        void b(int code, String msg);
    }

    public static void t(d_2 config, e_2 listener) {
        if (config == null || !config.built) {
            listener.b(1, "config not built");
        } else if (config.context == null) {
            listener.b(2, "no context");
        } else if (isBlank(config.appId) || isBlank(config.platformAppId)) {
            listener.b(3, "app id missing");
        } else {
            listener.a();
        }
    }

    public static void F() {
        Log.i("TikTokSDK", "tracking started");
    }

    private static boolean isBlank(String value) {
        return value == null || value.trim().isEmpty();
    }
}
