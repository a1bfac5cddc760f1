/*
 * Dagger factory that builds a StringFormatter from a Context and a ProductNameMapper taken from
 * their providers. create stores the providers, get resolves both and delegates to newInstance,
 * and newInstance can also be called directly with values already in hand.
 */
package com.callefen.aria.domain.ext;

import android.content.Context;

import com.callefen.aria.data.mapper.ProductNameMapper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class StringFormatter_Factory implements Factory<StringFormatter> {
  private final Provider<Context> contextProvider;

  private final Provider<ProductNameMapper> productNameMapperProvider;

  public StringFormatter_Factory(Provider<Context> contextProvider,
      Provider<ProductNameMapper> productNameMapperProvider) {
    this.contextProvider = contextProvider;
    this.productNameMapperProvider = productNameMapperProvider;
  }

  @Override
  public StringFormatter get() {
    // Each call asks both providers again and constructs a new StringFormatter; any sharing comes
    // from how the providers are scoped.
    return newInstance(contextProvider.get(), productNameMapperProvider.get());
  }

  public static StringFormatter_Factory create(Provider<Context> contextProvider,
      Provider<ProductNameMapper> productNameMapperProvider) {
    return new StringFormatter_Factory(contextProvider, productNameMapperProvider);
  }

  public static StringFormatter newInstance(Context context, ProductNameMapper productNameMapper) {
    return new StringFormatter(context, productNameMapper);
  }
}
