/*
 * Declares the injection points of the object graph: each inject overload fills the fields of the
 * object passed in, drawing on AppModule and DataBaseDaggerModule. Java picks an overload by the
 * static type of the argument. A subclass of a listed type that has no overload of its own
 * therefore lands on the nearest listed supertype and gets only that type's fields.
 */
package com.norneno.domain.di.component

import com.norneno.domain.Globals
import com.norneno.domain.di.module.AppModule
import com.norneno.domain.di.module.DataBaseDaggerModule
import com.norneno.presentation.base.fragment.BaseLocationFragment
import com.norneno.presentation.feature.about.fragment.AboutFragment
import com.norneno.presentation.feature.basket.fragment.BasketFragment
import com.norneno.presentation.feature.chat.ChatMainFragment
import com.norneno.presentation.feature.feedback.activity.SendFeedBackActivity
import com.norneno.presentation.feature.feedback.fragment.FeedBackFragment
import com.norneno.presentation.feature.feedback.fragment.SendFeedBackFragment
import com.norneno.presentation.feature.history.activity.HistoryOrderDetailsActivity
import com.norneno.presentation.feature.history.fragment.HistoryFragment
import com.norneno.presentation.feature.history.fragment.HistoryOrderDetailsFragment
import com.norneno.presentation.feature.locations.activity.LocationActivity
import com.norneno.presentation.feature.main.activity.MainActivity
import com.norneno.presentation.feature.main.fragment.EmptyFragment
import com.norneno.presentation.feature.menu.activity.SubMenuActivity
import com.norneno.presentation.feature.menu.fragment.CategoriesMenuFragment
import com.norneno.presentation.feature.menu.fragment.FoodMenuFragment
import com.norneno.presentation.feature.menu.fragment.ParentCategoriesMenuFragment
import com.norneno.presentation.feature.modifiers.activity.ModifiersActivity
import com.norneno.presentation.feature.notification.fragment.NotificationFragment
import com.norneno.presentation.feature.personalinfo.activity.PersonalInfoActivity
import com.norneno.presentation.feature.personalinfo.fragment.PersonalInfoFragment
import com.norneno.presentation.feature.sale.fragment.SalesFragment
import com.norneno.presentation.feature.webpayment.activity.WebPaymentActivity
import dagger.Component
import javax.inject.Singleton

@Singleton
@Component(modules = [AppModule::class, DataBaseDaggerModule::class])
interface AppComponent {
    /**
     * Globals receives a ChangeVersionAppManager and the SettingsDao.
     */
    fun inject(globals: Globals)

    /**
     * A new screen needs an overload here and a matching override in DaggerAppComponent, which
     * implements this interface and will not compile until the override exists.
     */
    fun inject(activity: LocationActivity)
    fun inject(activity: MainActivity)
    fun inject(activity: SubMenuActivity)
    fun inject(activity: ModifiersActivity)
    fun inject(activity: PersonalInfoActivity)
    fun inject(activity: WebPaymentActivity)
    fun inject(activity: HistoryOrderDetailsActivity)
    fun inject(activity: SendFeedBackActivity)

    // Countries, cities and districts lists
    fun inject(fragment: BaseLocationFragment)
    /**
     * Both category fragments share one injector, which sets the controller, basket and
     * SettingsDao.
     */
    fun inject(fragment: ParentCategoriesMenuFragment)
    fun inject(fragment: CategoriesMenuFragment)
    fun inject(fragment: FoodMenuFragment)
    fun inject(fragment: BasketFragment)
    fun inject(fragment: PersonalInfoFragment)
    /**
     * The sales, history, feedback, notification, about and empty screens all use the
     * BaseMainFragment injector, so only fields declared up to that base class are set.
     */
    fun inject(fragment: SalesFragment)
    fun inject(fragment: HistoryFragment)
    fun inject(fragment: HistoryOrderDetailsFragment)
    fun inject(fragment: FeedBackFragment)
    fun inject(fragment: SendFeedBackFragment)
    fun inject(fragment: NotificationFragment)
    fun inject(fragment: ChatMainFragment)
    fun inject(fragment: AboutFragment)
    fun inject(fragment: EmptyFragment)
}
