/*
 * Implements AppComponent in two phases. First, initialize builds every provider and members
 * injector once, in dependency order. After that, each inject overload only delegates to one
 * injector. Several overloads share an injector made for a base class, so those screens are filled
 * with that base class's members alone. Instances can only be built through Builder, which
 * requires an AppModule.
 */
package com.norneno.domain.di.component;

import android.content.Context;

import com.norneno.data.db.DataBaseHelper;
import com.norneno.data.db.dao.SettingsDao;
import com.norneno.domain.Basket;
import com.norneno.domain.Globals;
import com.norneno.domain.Globals_MembersInjector;
import com.norneno.domain.command.CheckVersionAppCommand;
import com.norneno.domain.command.CheckVersionAppCommand_Factory;
import com.norneno.domain.command.GetFoodItemsCommand;
import com.norneno.domain.command.GetFoodItemsCommand_Factory;
import com.norneno.domain.command.GetSettingsCommand;
import com.norneno.domain.command.GetSettingsCommand_Factory;
import com.norneno.domain.controller.NorneNoController;
import com.norneno.domain.controller.NorneNoController_Factory;
import com.norneno.domain.di.module.AppModule;
import com.norneno.domain.di.module.AppModule_ProvideBasketFactory;
import com.norneno.domain.di.module.AppModule_ProvideContextFactory;
import com.norneno.domain.di.module.DataBaseDaggerModule;
import com.norneno.domain.di.module.DataBaseDaggerModule_ProviderDataBaseHelperFactory;
import com.norneno.domain.di.module.DataBaseDaggerModule_ProviderSettingsDaoFactory;
import com.norneno.domain.managers.ChangeVersionAppManager;
import com.norneno.domain.managers.ChangeVersionAppManager_Factory;
import com.norneno.presentation.base.activity.NorneNoBaseActivity;
import com.norneno.presentation.base.activity.NorneNoBaseActivity_MembersInjector;
import com.norneno.presentation.base.fragment.BaseFragment;
import com.norneno.presentation.base.fragment.BaseFragment_MembersInjector;
import com.norneno.presentation.base.fragment.BaseLocationFragment;
import com.norneno.presentation.base.fragment.BaseLocationFragment_MembersInjector;
import com.norneno.presentation.base.fragment.BaseMainFragment;
import com.norneno.presentation.base.fragment.BaseMainFragment_MembersInjector;
import com.norneno.presentation.base.fragment.BaseMenuFragment;
import com.norneno.presentation.base.fragment.BaseMenuFragment_MembersInjector;
import com.norneno.presentation.feature.about.fragment.AboutFragment;
import com.norneno.presentation.feature.basket.fragment.BasketFragment;
import com.norneno.presentation.feature.basket.fragment.BasketFragment_MembersInjector;
import com.norneno.presentation.feature.chat.ChatMainFragment;
import com.norneno.presentation.feature.chat.ChatMainFragment_MembersInjector;
import com.norneno.presentation.feature.feedback.activity.SendFeedBackActivity;
import com.norneno.presentation.feature.feedback.fragment.FeedBackFragment;
import com.norneno.presentation.feature.feedback.fragment.SendFeedBackFragment;
import com.norneno.presentation.feature.history.activity.HistoryOrderDetailsActivity;
import com.norneno.presentation.feature.history.fragment.HistoryFragment;
import com.norneno.presentation.feature.history.fragment.HistoryOrderDetailsFragment;
import com.norneno.presentation.feature.history.fragment.HistoryOrderDetailsFragment_MembersInjector;
import com.norneno.presentation.feature.locations.activity.LocationActivity;
import com.norneno.presentation.feature.locations.activity.LocationActivity_MembersInjector;
import com.norneno.presentation.feature.main.activity.MainActivity;
import com.norneno.presentation.feature.main.activity.MainActivity_MembersInjector;
import com.norneno.presentation.feature.main.fragment.EmptyFragment;
import com.norneno.presentation.feature.menu.activity.SubMenuActivity;
import com.norneno.presentation.feature.menu.fragment.CategoriesMenuFragment;
import com.norneno.presentation.feature.menu.fragment.FoodMenuFragment;
import com.norneno.presentation.feature.menu.fragment.FoodMenuFragment_MembersInjector;
import com.norneno.presentation.feature.menu.fragment.ParentCategoriesMenuFragment;
import com.norneno.presentation.feature.modifiers.activity.ModifiersActivity;
import com.norneno.presentation.feature.modifiers.activity.ModifiersActivity_MembersInjector;
import com.norneno.presentation.feature.notification.fragment.NotificationFragment;
import com.norneno.presentation.feature.personalinfo.activity.PersonalInfoActivity;
import com.norneno.presentation.feature.personalinfo.fragment.PersonalInfoFragment;
import com.norneno.presentation.feature.sale.fragment.SalesFragment;
import com.norneno.presentation.feature.webpayment.activity.WebPaymentActivity;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Written by hand in the form Dagger generates, from the committed factories and injectors.
 * DataBaseHelper and SettingsDao are single per component; the Basket is the one given to
 * AppModule; a NorneNoController and the commands are new for each injection.
 */
public final class DaggerAppComponent implements AppComponent {
  /**
   * The context and basket providers call AppModule on every get() without caching anything; they
   * still yield one object each because the module returns its stored fields.
   */
  private Provider<Context> provideContextProvider;

  private Provider<Basket> provideBasketProvider;

  /**
   * This is held as a DoubleCheck wrapper, so get() builds the helper on the first call and
   * returns that same instance afterwards, even when threads race.
   */
  private Provider<DataBaseHelper> providerDataBaseHelperProvider;

  private Provider<SettingsDao> providerSettingsDaoProvider;

  /**
   * Every injector except the one for Globals takes this provider; each get() goes through
   * NorneNoController_Factory.
   */
  private Provider<NorneNoController> norneNoControllerProvider;

  /**
   * This provider is shared by the MainActivity and HistoryOrderDetailsFragment injectors; the
   * menu command it yields reads SettingsDao for its cache key.
   */
  private Provider<GetFoodItemsCommand> getFoodItemsCommandProvider;

  private MembersInjector<Globals> globalsMembersInjector;

  /**
   * There is one injector per distinct set of members; screens whose inject overload reuses a
   * base-class injector have no field of their own.
   */
  private MembersInjector<NorneNoBaseActivity> norneNoBaseActivityMembersInjector;

  private MembersInjector<LocationActivity> locationActivityMembersInjector;

  private MembersInjector<MainActivity> mainActivityMembersInjector;

  private MembersInjector<ModifiersActivity> modifiersActivityMembersInjector;

  private MembersInjector<BaseFragment> baseFragmentMembersInjector;

  private MembersInjector<BaseMainFragment> baseMainFragmentMembersInjector;

  private MembersInjector<BaseMenuFragment> baseMenuFragmentMembersInjector;

  private MembersInjector<BaseLocationFragment> baseLocationFragmentMembersInjector;

  private MembersInjector<FoodMenuFragment> foodMenuFragmentMembersInjector;

  private MembersInjector<BasketFragment> basketFragmentMembersInjector;

  private MembersInjector<HistoryOrderDetailsFragment> historyOrderDetailsFragmentMembersInjector;

  private MembersInjector<ChatMainFragment> chatMainFragmentMembersInjector;

  /**
   * The constructor is private, so instances come only from Builder.build(), which has already
   * checked the modules before initialize reads them.
   */
  private DaggerAppComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Order matters here. Each create call captures the provider fields as they are at that moment,
   * so a provider must be assigned before any factory that takes it. Moving the controller line
   * above the helper line, for example, would hand the controller factory null.
   */
  private void initialize(final Builder builder) {
    this.provideContextProvider = AppModule_ProvideContextFactory.create(builder.appModule);
    this.provideBasketProvider = AppModule_ProvideBasketFactory.create(builder.appModule);
    // The SettingsDao and controller factories below receive this wrapped provider, so they share
    // one helper instead of each creating their own.
    this.providerDataBaseHelperProvider =
        DoubleCheck.provider(
            DataBaseDaggerModule_ProviderDataBaseHelperFactory.create(
                builder.dataBaseDaggerModule, provideContextProvider));
    // For example, the first get() here asks the helper wrapper, which creates DataBaseHelper from
    // the context. A later LocationActivity injection and a later BasketFragment injection then
    // both receive this same SettingsDao.
    this.providerSettingsDaoProvider =
        DoubleCheck.provider(
            DataBaseDaggerModule_ProviderSettingsDaoFactory.create(
                builder.dataBaseDaggerModule, providerDataBaseHelperProvider));
    this.norneNoControllerProvider =
        NorneNoController_Factory.create(
            provideContextProvider, providerDataBaseHelperProvider, provideBasketProvider);
    this.getFoodItemsCommandProvider =
        GetFoodItemsCommand_Factory.create(provideContextProvider, providerSettingsDaoProvider);
    // These three providers are local: only the Globals and MainActivity injectors below use them,
    // and nothing reads them after initialize returns.
    Provider<ChangeVersionAppManager> changeVersionAppManagerProvider =
        ChangeVersionAppManager_Factory.create(provideContextProvider);
    Provider<GetSettingsCommand> getSettingsCommandProvider =
        GetSettingsCommand_Factory.create(provideContextProvider, providerSettingsDaoProvider);
    Provider<CheckVersionAppCommand> checkVersionAppCommandProvider =
        CheckVersionAppCommand_Factory.create(provideContextProvider);

    // Globals gets a plain ChangeVersionAppManager factory and the memoized SettingsDao.
    this.globalsMembersInjector =
        Globals_MembersInjector.create(changeVersionAppManagerProvider, providerSettingsDaoProvider);
    this.norneNoBaseActivityMembersInjector =
        NorneNoBaseActivity_MembersInjector.create(norneNoControllerProvider);
    this.locationActivityMembersInjector =
        LocationActivity_MembersInjector.create(norneNoControllerProvider, providerSettingsDaoProvider);
    // MainActivity receives the most dependencies: the controller, SettingsDao, basket, and
    // providers for the settings, version-check and menu commands.
    this.mainActivityMembersInjector =
        MainActivity_MembersInjector.create(
            norneNoControllerProvider,
            providerSettingsDaoProvider,
            provideBasketProvider,
            getSettingsCommandProvider,
            checkVersionAppCommandProvider,
            getFoodItemsCommandProvider);
    this.modifiersActivityMembersInjector =
        ModifiersActivity_MembersInjector.create(norneNoControllerProvider, provideBasketProvider);
    // The base-class injectors from here on each serve several inject overloads; their argument
    // lists decide which members a screen gets.
    this.baseFragmentMembersInjector =
        BaseFragment_MembersInjector.create(norneNoControllerProvider, provideBasketProvider);
    this.baseMainFragmentMembersInjector =
        BaseMainFragment_MembersInjector.create(norneNoControllerProvider, provideBasketProvider);
    this.baseMenuFragmentMembersInjector =
        BaseMenuFragment_MembersInjector.create(
            norneNoControllerProvider, provideBasketProvider, providerSettingsDaoProvider);
    this.baseLocationFragmentMembersInjector =
        BaseLocationFragment_MembersInjector.create(norneNoControllerProvider, provideBasketProvider);
    this.foodMenuFragmentMembersInjector =
        FoodMenuFragment_MembersInjector.create(
            norneNoControllerProvider, provideBasketProvider, providerSettingsDaoProvider);
    this.basketFragmentMembersInjector =
        BasketFragment_MembersInjector.create(
            norneNoControllerProvider, provideBasketProvider, providerSettingsDaoProvider);
    // This is the only fragment injector that also gets the menu command provider.
    this.historyOrderDetailsFragmentMembersInjector =
        HistoryOrderDetailsFragment_MembersInjector.create(
            norneNoControllerProvider,
            provideBasketProvider,
            providerSettingsDaoProvider,
            getFoodItemsCommandProvider);
    this.chatMainFragmentMembersInjector =
        ChatMainFragment_MembersInjector.create(
            norneNoControllerProvider, provideBasketProvider, providerSettingsDaoProvider);
  }

  @Override
  public void inject(Globals globals) {
    globalsMembersInjector.injectMembers(globals);
  }

  @Override
  public void inject(LocationActivity activity) {
    // LocationActivity's injector adds SettingsDao to the controller.
    locationActivityMembersInjector.injectMembers(activity);
  }

  @Override
  public void inject(MainActivity activity) {
    mainActivityMembersInjector.injectMembers(activity);
  }

  /**
   * SubMenuActivity and the four activities after it share the base activity injector, which sets
   * only the controller.
   */
  @Override
  public void inject(SubMenuActivity activity) {
    norneNoBaseActivityMembersInjector.injectMembers(activity);
  }

  @Override
  public void inject(ModifiersActivity activity) {
    // ModifiersActivity gets the controller and basket but not SettingsDao.
    modifiersActivityMembersInjector.injectMembers(activity);
  }

  @Override
  public void inject(PersonalInfoActivity activity) {
    norneNoBaseActivityMembersInjector.injectMembers(activity);
  }

  @Override
  public void inject(WebPaymentActivity activity) {
    norneNoBaseActivityMembersInjector.injectMembers(activity);
  }

  @Override
  public void inject(HistoryOrderDetailsActivity activity) {
    norneNoBaseActivityMembersInjector.injectMembers(activity);
  }

  @Override
  public void inject(SendFeedBackActivity activity) {
    norneNoBaseActivityMembersInjector.injectMembers(activity);
  }

  @Override
  public void inject(BaseLocationFragment fragment) {
    baseLocationFragmentMembersInjector.injectMembers(fragment);
  }

  /**
   * Both category menu fragments go through the BaseMenuFragment injector: controller, basket and
   * SettingsDao.
   */
  @Override
  public void inject(ParentCategoriesMenuFragment fragment) {
    baseMenuFragmentMembersInjector.injectMembers(fragment);
  }

  @Override
  public void inject(CategoriesMenuFragment fragment) {
    baseMenuFragmentMembersInjector.injectMembers(fragment);
  }

  @Override
  public void inject(FoodMenuFragment fragment) {
    // FoodMenuFragment has its own injector even though its arguments match those of
    // BasketFragment and ChatMainFragment.
    foodMenuFragmentMembersInjector.injectMembers(fragment);
  }

  @Override
  public void inject(BasketFragment fragment) {
    basketFragmentMembersInjector.injectMembers(fragment);
  }

  /**
   * PersonalInfoFragment and SendFeedBackFragment get only the controller and basket, through the
   * BaseFragment injector.
   */
  @Override
  public void inject(PersonalInfoFragment fragment) {
    baseFragmentMembersInjector.injectMembers(fragment);
  }

  /**
   * This uses BaseMainFragment's injector, as do the history, feedback, notification, about and
   * empty screens.
   */
  @Override
  public void inject(SalesFragment fragment) {
    baseMainFragmentMembersInjector.injectMembers(fragment);
  }

  @Override
  public void inject(HistoryFragment fragment) {
    baseMainFragmentMembersInjector.injectMembers(fragment);
  }

  @Override
  public void inject(HistoryOrderDetailsFragment fragment) {
    historyOrderDetailsFragmentMembersInjector.injectMembers(fragment);
  }

  @Override
  public void inject(FeedBackFragment fragment) {
    baseMainFragmentMembersInjector.injectMembers(fragment);
  }

  @Override
  public void inject(SendFeedBackFragment fragment) {
    baseFragmentMembersInjector.injectMembers(fragment);
  }

  @Override
  public void inject(NotificationFragment fragment) {
    baseMainFragmentMembersInjector.injectMembers(fragment);
  }

  @Override
  public void inject(ChatMainFragment fragment) {
    chatMainFragmentMembersInjector.injectMembers(fragment);
  }

  @Override
  public void inject(AboutFragment fragment) {
    baseMainFragmentMembersInjector.injectMembers(fragment);
  }

  @Override
  public void inject(EmptyFragment fragment) {
    baseMainFragmentMembersInjector.injectMembers(fragment);
  }

  /**
   * Holds the modules until build(); the private constructor makes builder() the only way to get
   * one.
   */
  public static final class Builder {
    private AppModule appModule;

    private DataBaseDaggerModule dataBaseDaggerModule;

    private Builder() {}

    /**
     * A missing AppModule fails at once with an IllegalStateException naming the module class,
     * because AppModule has constructor arguments and cannot be created here. DataBaseDaggerModule
     * takes no arguments, so a fresh one is made when it is unset, which, with no setter on this
     * Builder, is every time.
     */
    public AppComponent build() {
      if (appModule == null) {
        throw new IllegalStateException(AppModule.class.getCanonicalName() + " must be set");
      }
      if (dataBaseDaggerModule == null) {
        this.dataBaseDaggerModule = new DataBaseDaggerModule();
      }
      return new DaggerAppComponent(this);
    }

    /**
     * A null module is rejected at once with a NullPointerException, so the null check in build()
     * only catches a builder where this method was never called.
     */
    public Builder appModule(AppModule appModule) {
      this.appModule = Preconditions.checkNotNull(appModule);
      return this;
    }
  }
}
