/*
 * Describes an API entry by a name and a builder that creates its clients, with option types
 * chosen from ApiOptions. Client declares the contract that built clients implement.
 * AbstractClientBuilder forwards the deprecated builder method to buildClient. In this base class
 * buildClient throws UnsupportedOperationException, so every usable builder subclass must override
 * it.
 */
package u5;

import android.accounts.Account;
import android.content.Context;
import android.os.Looper;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.Scope;

import java.util.Set;

import v5.x_2;

public final class Api<O extends Api.ApiOptions> {
    public final String name;
    public final AbstractClientBuilder builder;

    public static class ClientKey<C> {
    }

    public interface Client {
        Set<Scope> a();

        void b(String p0);

        boolean c();

        String d();

        void e(x_2 p0);

        void f(w5.b_2.c_2 p0);

        boolean g();

        boolean h();

        int i();

        t5.c_2[] j();

        String k();

        void l(w5.i_2 p0, Set<Scope> p1);

        boolean m();
    }

    public interface ApiOptions {
        /**
         * Shared instance for APIs that take no options. Its int constructor behaves the same as
         * the no-argument one.
         */
        NoOptions NO_OPTIONS = new NoOptions(0);

        final class NoOptions implements ApiOptions {
            public NoOptions() {
            }

            public NoOptions(int i) {
            }
        }

        interface HasGoogleSignInAccountOptions extends ApiOptions {
            GoogleSignInAccount getGoogleSignInAccount();
        }

        interface HasAccountOptions extends ApiOptions {
            Account getAccount();
        }
    }

    /**
     * clientKey is not stored. Its type parameter must match the builder's client type C, which
     * the compiler enforces at the call site.
     */
    public <C extends Client> Api(String name, AbstractClientBuilder<C, O> builder, ClientKeyHolder<C> clientKey) {
        this.name = name;
        this.builder = builder;
    }

    public static final class ClientKeyHolder<C extends Client> extends ClientKey<C> {
    }

    public abstract static class AbstractClientBuilder<T extends Client, O> extends BaseClientBuilder<T, O> {
        @Deprecated
        public Client buildClientDeprecated(Context context, Looper looper, w5.c_2 settings, ApiOptions apiOptions, LegacyApi.LegacyCallbacks legacyCallbacks, LegacyApi.LegacyListener legacyListener) {
            return buildClient(context, looper, settings, apiOptions, legacyCallbacks, legacyListener);
        }

        /**
         * The base version always throws, and buildClientDeprecated inherits that failure unless
         * one of the two methods is overridden.
         */
        public Client buildClient(Context context, Looper looper, w5.c_2 settings, ApiOptions apiOptions, v5.c_2 callbacks, v5.j_2 listener) {
            throw new UnsupportedOperationException("buildClient must be implemented");
        }
    }

    public abstract static class BaseClientBuilder<T, O> {
    }
}
