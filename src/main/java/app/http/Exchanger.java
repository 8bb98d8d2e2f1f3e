package app.http;

import exchange.ExchangeChain;

import java.io.IOException;

/**
 * Turns one exchange chain into a Response; I/O failures propagate as IOException.
 */
public interface Exchanger {
    Response intercept(ExchangeChain chain) throws IOException;
}
