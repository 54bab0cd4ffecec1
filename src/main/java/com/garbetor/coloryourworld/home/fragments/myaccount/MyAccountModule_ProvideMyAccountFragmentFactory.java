/*
 * Supplies a MyAccountFragment by calling provideMyAccountFragment on a held MyAccountModule. This
 * works both through the Factory instance and through the static entry points.
 */
package com.garbetor.coloryourworld.home.fragments.myaccount;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class MyAccountModule_ProvideMyAccountFragmentFactory implements Factory<MyAccountFragment> {
  private final MyAccountModule module;

  public MyAccountModule_ProvideMyAccountFragmentFactory(MyAccountModule module) {  
    this.module = module;
  }

  @Override
  public MyAccountFragment get() {  
    return provideInstance(module);
  }

  public static MyAccountFragment provideInstance(MyAccountModule module) {  
    return proxyProvideMyAccountFragment(module);
  }

  public static MyAccountModule_ProvideMyAccountFragmentFactory create(MyAccountModule module) {  
    return new MyAccountModule_ProvideMyAccountFragmentFactory(module);
  }

  /**
   * Every path ends here. A null from the module method is turned into a NullPointerException with
   * the shown message rather than being returned.
   */
  public static MyAccountFragment proxyProvideMyAccountFragment(MyAccountModule instance) {  
    return Preconditions.checkNotNull(
        instance.provideMyAccountFragment(), 
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
