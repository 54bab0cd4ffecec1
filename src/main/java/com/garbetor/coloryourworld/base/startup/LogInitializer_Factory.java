/*
 * Lets Dagger create LogInitializer objects, which need no dependencies. create always hands back
 * one shared factory, yet get, provideInstance and newLogInitializer each build a new initializer
 * per call.
 */
package com.garbetor.coloryourworld.base.startup;

import dagger.internal.Factory;

public final class LogInitializer_Factory implements Factory<LogInitializer> {
  private static final LogInitializer_Factory INSTANCE = new LogInitializer_Factory();

  @Override
  public LogInitializer get() {  
    return provideInstance();
  }

  public static LogInitializer provideInstance() {  
    return new LogInitializer();
  }

  public static LogInitializer_Factory create() {
    return INSTANCE;
  }

  public static LogInitializer newLogInitializer() {
    return new LogInitializer();
  }
}
