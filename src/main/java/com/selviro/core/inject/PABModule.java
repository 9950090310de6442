/*
 * Dagger module that adds the database bindings on top of CommonModule and lists the application,
 * activities, fragments and service manager that may be injected from the graph. complete = false
 * lets its providers depend on bindings, such as Context, that come from other modules. library =
 * true stops Dagger from flagging bindings that no listed injection target uses. Both providers
 * are singletons: the database helper is obtained once from OrmLite's OpenHelperManager, and the
 * criteria DAO is derived from that helper. Any new class that needs field injection from this
 * graph has to be added to the injects list.
 */
package com.selviro.core.inject;

import android.content.Context;

import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.selviro.activity.AboutActivity;
import com.selviro.activity.BoatListingActivity;
import com.selviro.activity.BoatSearchActivity;
import com.selviro.activity.ContactActivity;
import com.selviro.activity.PostAdActivity;
import com.selviro.activity.PubActivity;
import com.selviro.activity.ShareAppActivity;
import com.selviro.activity.SplashscreenActivity;
import com.selviro.activity.WebViewActivity;
import com.selviro.activity.mail.MailActivity;
import com.selviro.activity.mail.MailTabletActivity;
import com.selviro.base.PABApplication;
import com.selviro.base.PABServiceManager;
import com.selviro.db.DatabaseHelper;
import com.selviro.fragment.listing.AnnounceDetailFragment;
import com.selviro.fragment.listing.AnnounceDetailPagerFragment;
import com.selviro.fragment.listing.BoatListingFragment;
import com.selviro.fragment.research.EnginePowerPickerFragment;
import com.selviro.fragment.research.SearchViewPagerFragment;
import com.selviro.fragment.secondary.ContactFragment;

import dagger.Module;
import dagger.Provides;

import fr.evviro.common.activity.BigImageActivity;
import fr.evviro.common.core.inject.module.CommonModule;
import fr.evviro.common.db.criteria.PersistableCriteria;
import fr.evviro.common.db.dao.CriteriaDao;
import fr.evviro.common.fragment.listing.CarouselImageFragment;
import fr.evviro.common.fragment.listing.MailFragment;
import fr.evviro.common.fragment.research.BrandModelFragment;
import fr.evviro.common.fragment.research.DistrictPickerFragment;
import fr.evviro.common.fragment.research.NumericInputFragment;
import fr.evviro.common.fragment.secondary.AboutFragment;
import fr.evviro.common.fragment.secondary.PostAdFragment;

import java.sql.SQLException;

import javax.inject.Singleton;

import timber.log.Timber;

@Module(
        complete = false,

        includes = {
                CommonModule.class
        },

        injects = {
                PABApplication.class,
                SplashscreenActivity.class,
                PubActivity.class,
                PostAdActivity.class,
                BoatListingActivity.class,
                BoatSearchActivity.class,
                AboutActivity.class,
                PostAdActivity.class,
                ShareAppActivity.class,
                WebViewActivity.class,
                MailActivity.class,
                MailTabletActivity.class,
                BigImageActivity.class,
                ContactActivity.class,


                ContactFragment.class,
                SearchViewPagerFragment.class,
                BoatListingFragment.class,
                PostAdFragment.class,
                AboutFragment.class,
                AnnounceDetailPagerFragment.class,
                AnnounceDetailFragment.class,
                CarouselImageFragment.class,
                MailFragment.class,
                BrandModelFragment.class,
                DistrictPickerFragment.class,
                NumericInputFragment.class,
                EnginePowerPickerFragment.class,


                PABServiceManager.class,


        },

        library = true
)
public class PABModule {

    // OpenHelperManager.getHelper returns OrmLite's shared, reference-counted helper and counts
    // this call as one use; because of @Singleton it runs once per graph, so one helper serves
    // every injection site.
    @Provides
    @Singleton
    public DatabaseHelper provideDatabaseHelper(Context pContext) {
        return OpenHelperManager.getHelper(pContext, DatabaseHelper.class);
    }

    // If getDao throws SQLException, the error is logged and null is returned; because the binding
    // is a singleton, that null is what every class injecting CriteriaDao receives from this
    // graph.
    @Provides @Singleton
    public CriteriaDao provideCriteriaDao(DatabaseHelper databaseHelper) {
        CriteriaDao res = null;
        try {
            // The DAO comes from the singleton helper provided above, so it shares that helper's
            // database connection.
            res = databaseHelper.getDao(PersistableCriteria.class);
        } catch (SQLException e) {
            Timber.e(e, "Error on provide CriteriaDao");
        }
        return res;
    }
}
