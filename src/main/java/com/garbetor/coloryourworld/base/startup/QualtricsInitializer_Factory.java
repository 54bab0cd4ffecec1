/*
 * Lets Dagger create QualtricsInitializer objects, which take no constructor arguments. create
 * returns one static factory shared by all callers, while get, provideInstance and
 * newQualtricsInitializer each return a newly constructed initializer rather than a cached one.
 */
package com.garbetor.coloryourworld.base.startup;

import dagger.internal.Factory;

public final class QualtricsInitializer_Factory implements Factory<QualtricsInitializer> {
  private static final QualtricsInitializer_Factory INSTANCE = new QualtricsInitializer_Factory();

  @Override
  public QualtricsInitializer get() {  
    return provideInstance();
  }

  public static QualtricsInitializer provideInstance() {  
    return new QualtricsInitializer();
  }

  public static QualtricsInitializer_Factory create() {
    return INSTANCE;
  }

  public static QualtricsInitializer newQualtricsInitializer() {
    return new QualtricsInitializer();
  }
}
