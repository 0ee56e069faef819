/*
 * Dagger factory that builds a ContextPreferencesProvider from an injected Context. get pulls a
 * Context from the provider on each call and passes it to newListener, so every get returns a new
 * instance rather than a shared one.
 */
package com.seltatix.apps.stock.factories;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Creates {@link ContextPreferencesProvider} instances from a provided {@link Context}.
 */

public final class PositionClickListenerFactory implements Factory<ContextPreferencesProvider> {
    private final Provider<Context> contextProvider;

    public PositionClickListenerFactory(Provider<Context> contextProvider) {
        this.contextProvider = contextProvider;
    }

    @Override
    public ContextPreferencesProvider get() {
        return newListener(contextProvider.get());
    }

    public static PositionClickListenerFactory create(Provider<Context> contextProvider) {
        return new PositionClickListenerFactory(contextProvider);
    }

    /**
     * Static entry point that skips the provider, for callers that already hold a Context.
     */
    public static ContextPreferencesProvider newListener(Context context) {
        return new ContextPreferencesProvider(context);
    }

}
