/*
 * Declares the objects the common layer shares through Dagger 1: an event bus, research, category,
 * brand/model and view-pager managers, a statistics helper and a tracker. Each @Singleton provider
 * yields one instance per object graph. The view-pager manager is created anew on each injection.
 * The module is marked incomplete because the Context several providers take must come from the
 * included AndroidModule or the wider graph. Its injects list names the activities, fragments and
 * views that may receive members injection.
 */
package fr.evviro.common.core.inject.module;

import android.content.Context;

import com.atinternet.tracker.Tracker;

import dagger.Module;
import dagger.Provides;

import fr.evviro.common.R;
import fr.evviro.common.activity.CSplashscreenActivity;
import fr.evviro.common.activity.mail.CMailActivity;
import fr.evviro.common.activity.map.AmazonMapActivity;
import fr.evviro.common.activity.map.GoogleMapActivity;
import fr.evviro.common.base.Bus;
import fr.evviro.common.base.MenuActivity;
import fr.evviro.common.core.research.CategoryRegistryManager;
import fr.evviro.common.core.research.VehicleResearchManager;
import fr.evviro.common.filter.manager.BrandModelManager;
import fr.evviro.common.fragment.listing.MapFragment;
import fr.evviro.common.fragment.research.CriteriaAnswerFragment;
import fr.evviro.common.fragment.research.CriteriaFragment;
import fr.evviro.common.fragment.research.ViewPagerFragmentManager;
import fr.evviro.common.track.StatTrackerHelper;
import fr.evviro.common.view.CriteriaRowView;

import javax.inject.Singleton;

/**
 * The adapter class in this package copies these injects, includes and flags, so it must stay in
 * step with them.
 */
@Module(
        complete = false,
        includes = {
                AndroidModule.class
        },
        library = true,
        injects = {
                /** Activities annotated with @Inject **/
                CSplashscreenActivity.class,
                CMailActivity.class,
                MenuActivity.class,
                GoogleMapActivity.class,
                AmazonMapActivity.class,

                /** Fragments annotated with @Inject **/
                CriteriaFragment.class,
                CriteriaAnswerFragment.class,
                MapFragment.class,

                /** Views annotated with @Inject **/
                CriteriaRowView.class,

                Bus.class,
                Tracker.class
        }
)
public class CommonModule {

    @Provides
    @Singleton
    public Bus provideBus() {
        return new Bus();
    }

    @Provides
    @Singleton
    public VehicleResearchManager provideVehicleResearchManager() {
        return new VehicleResearchManager();
    }

    @Provides
    @Singleton
    public CategoryRegistryManager provideCategoryRegistryManager() {
        return new CategoryRegistryManager();
    }

    // No @Singleton, so each request builds a new ViewPagerFragmentManager.
    @Provides
    public ViewPagerFragmentManager provideViewPagerFragmentManager() {
        return new ViewPagerFragmentManager();
    }

    @Provides
    @Singleton
    public BrandModelManager provideBrandModelManager( Bus bus, Context context ) {
        return new BrandModelManager( context, bus );
    }

    @Provides
    @Singleton
    public StatTrackerHelper provideStatTrackerHelper( Context context ) {
        // The track id is read from resources once, when the singleton is first created, using the
        // Context supplied by the graph.
        return new StatTrackerHelper( context.getString( R.string.device_source_track_id ) );
    }

    @Provides
    @Singleton
    public Tracker providesATTracker( Context context ) {
        // The tracker is built from the graph's Context. As a singleton, it is created only once
        // per graph.
        return new Tracker( context );
    }
}
