/*
 * Dagger-style factory that builds a new ContextHolder on each request from the Context returned
 * by the held provider's b(). The static create and provideInstance let generated code either make
 * the factory or skip it.
 */
package com.lorvatix.mobile.anxinsign.util;

import android.content.Context;

import dagger.a.c;

public final class ContextHolderFactory implements c {
  private final javax.a.a_2<Context> contextProvider;

  public ContextHolderFactory(javax.a.a_2<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public Object b() {
    return createInstance();
  }

  public static ContextHolder provideInstance(javax.a.a_2<Context> contextProvider) {
    return new ContextHolder(contextProvider.b());
  }

  public static ContextHolderFactory create(javax.a.a_2<Context> contextProvider) {
    return new ContextHolderFactory(contextProvider);
  }

  public ContextHolder createInstance() {
    return provideInstance(contextProvider);
  }
}
