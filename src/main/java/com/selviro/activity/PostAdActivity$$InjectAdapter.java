/*
 * Connects PostAdActivity to Dagger's object graph. attach asks the Linker for two bindings,
 * getDependencies reports both as member-injection dependencies, and get builds an activity and
 * passes it to injectMembers. attach must run before get or injectMembers, because both read the
 * binding fields that attach fills.
 */
package com.selviro.activity;

import com.selviro.base.PABServiceManager;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import fr.evviro.common.activity.CPostAdActivity;

import java.util.Set;

import javax.inject.Provider;

public final class PostAdActivity$$InjectAdapter extends Binding<PostAdActivity> implements Provider<PostAdActivity>, MembersInjector<PostAdActivity> {
  private Binding<PABServiceManager> mServiceManager;
  private Binding<CPostAdActivity> supertype;

  public PostAdActivity$$InjectAdapter() {
    super("com.selviro.activity.PostAdActivity", "members/com.selviro.activity.PostAdActivity", false, PostAdActivity.class);
  }

  @Override
  public void attach(Linker linker) {
    mServiceManager = (Binding<PABServiceManager>) linker.requestBinding("com.selviro.base.PABServiceManager", PostAdActivity.class, getClass().getClassLoader());
    // The "members/" key asks for the superclass's member injector instead of a provider, so
    // fields that CPostAdActivity declares are wired as well.
    supertype = (Binding<CPostAdActivity>) linker.requestBinding("members/fr.evviro.common.activity.CPostAdActivity", PostAdActivity.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Both bindings go into the members set and none into getBindings, because they are used only
    // to fill fields and never to call a constructor.
    injectMembersBindings.add(mServiceManager);
    injectMembersBindings.add(supertype);
  }

  @Override
  public PostAdActivity get() {
    PostAdActivity result = new PostAdActivity();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(PostAdActivity object) {
    object.mServiceManager = mServiceManager.get();
    // This class's own field is set first, then the superclass's injector fills the inherited
    // fields.
    supertype.injectMembers(object);
  }

}
