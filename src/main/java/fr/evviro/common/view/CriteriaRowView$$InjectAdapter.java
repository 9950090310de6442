/*
 * Lets Dagger fill CriteriaRowView's injected field. The constructor registers a members-only,
 * non-singleton binding. attach asks the linker for the VehicleResearchManager binding,
 * getDependencies reports it as a members dependency, and injectMembers copies its instance into
 * the view. attach must run before injectMembers, because the binding field is null until then.
 */
package fr.evviro.common.view;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import fr.evviro.common.core.research.VehicleResearchManager;

import java.util.Set;

/**
 * DI injector for CriteriaRowView.
 */
public final class CriteriaRowView$$InjectAdapter extends Binding<CriteriaRowView>
    implements MembersInjector<CriteriaRowView> {
  private Binding<VehicleResearchManager> mVehicleResearchManager;

  public CriteriaRowView$$InjectAdapter() {
    super(null, "members/fr.evviro.common.view.CriteriaRowView", false, CriteriaRowView.class);
  }

  @Override
  public void attach(Linker linker) {
    mVehicleResearchManager = (Binding<VehicleResearchManager>) linker.requestBinding(
        "fr.evviro.common.core.research.VehicleResearchManager",
        CriteriaRowView.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(mVehicleResearchManager);
  }

  @Override
  public void injectMembers(CriteriaRowView object) {
    object.mVehicleResearchManager = mVehicleResearchManager.get();
  }
}
