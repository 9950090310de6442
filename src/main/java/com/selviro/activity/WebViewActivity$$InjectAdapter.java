/*
 * Connects WebViewActivity to Dagger's object graph. attach resolves the PABServiceManager binding
 * and the superclass member injector, getDependencies adds both to the member set, and get
 * constructs an activity and fills it through injectMembers. Calling get or injectMembers before
 * attach would use unset binding fields.
 */
package com.selviro.activity;

import com.selviro.base.PABServiceManager;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import fr.evviro.common.activity.CWebViewActivity;

import java.util.Set;

import javax.inject.Provider;

public final class WebViewActivity$$InjectAdapter extends Binding<WebViewActivity> implements Provider<WebViewActivity>, MembersInjector<WebViewActivity> {
  private Binding<PABServiceManager> mServiceManager;
  private Binding<CWebViewActivity> supertype;

  public WebViewActivity$$InjectAdapter() {
    super("com.selviro.activity.WebViewActivity", "members/com.selviro.activity.WebViewActivity", false, WebViewActivity.class);
  }

  @Override
  public void attach(Linker linker) {
    mServiceManager = (Binding<PABServiceManager>) linker.requestBinding("com.selviro.base.PABServiceManager", WebViewActivity.class, getClass().getClassLoader());
    // The "members/" key of CWebViewActivity yields the injector for the superclass's own fields.
    supertype = (Binding<CWebViewActivity>) linker.requestBinding("members/fr.evviro.common.activity.CWebViewActivity", WebViewActivity.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(mServiceManager);
    injectMembersBindings.add(supertype);
  }

  @Override
  public WebViewActivity get() {
    WebViewActivity result = new WebViewActivity();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(WebViewActivity object) {
    object.mServiceManager = mServiceManager.get();
    // The service manager is assigned first, then the superclass's injector fills its fields.
    supertype.injectMembers(object);
  }

}
