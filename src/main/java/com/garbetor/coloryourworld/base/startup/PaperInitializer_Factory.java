/*
 * Lets Dagger create PaperInitializer objects without any dependencies. The single factory
 * returned by create holds no state, and every get, provideInstance or newPaperInitializer call
 * still constructs a fresh initializer.
 */
package com.garbetor.coloryourworld.base.startup;

import dagger.internal.Factory;

public final class PaperInitializer_Factory implements Factory<PaperInitializer> {
  private static final PaperInitializer_Factory INSTANCE = new PaperInitializer_Factory();

  @Override
  public PaperInitializer get() {  
    return provideInstance();
  }

  public static PaperInitializer provideInstance() {  
    return new PaperInitializer();
  }

  public static PaperInitializer_Factory create() {
    return INSTANCE;
  }

  public static PaperInitializer newPaperInitializer() {
    return new PaperInitializer();
  }
}
