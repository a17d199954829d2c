/*
 * Hosts the app's five bottom-tab screens by adding each tab's fragment into the nav host
 * container on first use, under tags "1" to "5", and switching tabs with hide/show transactions
 * while active tracks the visible one. initView clears restored tab fragments, adds home, hides
 * the girl tab unless a stored flag allows it, and installs the selection listener. It then
 * applies the SWICH extra through swichFragment, which onNewIntent calls again. The shop and
 * user-center tabs show a shared EmptyMainFragment while Flag.ISLOGIN is false. initData registers
 * the push device and notice setting when logged in, and stops push otherwise.
 */
package com.android.girlin

import android.content.Context
import android.content.Intent
import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.ui.setupWithNavController
import cn.jpush.android.api.JPushInterface
import com.android.baselibrary.api.BaseApi
import com.android.baselibrary.base.BaseApplication
import com.android.baselibrary.bean.Bean
import com.android.baselibrary.commonbase.CommonBaseActivity
import com.android.baselibrary.config.Flag
import com.android.baselibrary.net.APIClient
import com.android.baselibrary.net.APIResponse
import com.android.baselibrary.utils.AppManager
import com.android.baselibrary.utils.SpUtil
import com.android.baselibrary.utils.setBarTextModal
import com.android.baselibrary.utils.shortToast
import com.android.girlin.category.CategoryMainFragment
import com.android.girlin.girl.GirlMainFragment
import com.android.girlin.home.HomeMainFragment
import com.android.girlin.shop.ShopMainFragment
import com.android.girlin.usercenter.fragment.UserCenterMainFragment
import com.google.android.material.bottomnavigation.BottomNavigationView
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class MainActivity : CommonBaseActivity(R.layout.activity_main) {

    /**
     * 底部菜单
     */
    private lateinit var bottomNavigationView: BottomNavigationView
    /**
     * Taken from the nav host and bound to the bottom bar in initView; the tab fragments
     * themselves are added into the same host container by hand.
     */
    private lateinit var navController: NavController

    /**
     * Time in ms of the last back press that showed the exit hint. It is 0 until then, so the
     * first press always shows the hint.
     */
    private var exitTime: Long = 0
    /**
     * Menu index requested through the SWICH extra; 0 means no switch, so the current tab stays as
     * it is.
     */
    private var swichId: Int = 0


    /**
     * 当前显示的Fragment
     */
    private lateinit var active: Fragment
    /**
     * Created with the activity and added in initView, so it is the first active fragment; the
     * other tab fields stay null until their tab is first selected.
     */
    private val homeFragment: Fragment = HomeMainFragment()
    private var categoryFragment: Fragment? = null
    private var girlFragment: Fragment? = null
    private var shopFragment: Fragment? = null
    private var mineFragment: Fragment? = null
    /**
     * Shared by the shop and user-center tabs while logged out. It keeps the tag of whichever tab
     * added it first, because the isAdded check blocks a second add.
     */
    private var emptyFragment: Fragment? = null


    companion object {

        fun startActivity1(activity: Context?, swich: Int) {
            val intent = Intent(activity, MainActivity().javaClass)
            intent.putExtra("SWICH", swich);
            activity?.startActivity(intent)
        }

        /**
         * Opens MainActivity with swich as the SWICH extra, a bottom-menu index that initView or
         * onNewIntent passes to swichFragment.
         */
        @JvmStatic
        fun startActivity(activity: Context?, swich: Int) {
            val intent = Intent(activity, MainActivity().javaClass)
            intent.putExtra("SWICH", swich);
            activity?.startActivity(intent)
        }
    }


    override fun initView() {
        setBarTextModal(this, true)
        // A missing extra reads as 0, which swichFragment ignores, so home stays shown.
        swichId = intent.getIntExtra("SWICH", 0)
        bottomNavigationView = findViewById(R.id.nav_view)
        // Restored tab fragments are dropped, and so is the restored selection: Home is shown again.
        bottomNavigationView.isSaveEnabled = false
        // Restored tab fragments share the host's container id, so they go before the host is looked up.
        val restored = supportFragmentManager.beginTransaction()
        // Tags "1" to "5" are the ones this activity gives its tab fragments below, so only those
        // are removed.
        supportFragmentManager.fragments.filter { it.tag in listOf("1", "2", "3", "4", "5") }
            .forEach { restored.remove(it) }
        // commitNow makes the removals finish before the host is looked up and home is added under
        // tag "1" again.
        restored.commitNow()
        val navHostFragment =
            supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        navController = navHostFragment.navController
        // A null tint list leaves the menu icons drawn in their own colors.
        bottomNavigationView.itemIconTintList = null

        bottomNavigationView.setupWithNavController(navController)
        // Set before any tap so that the first hide(active) in the listener or in swichFragment
        // has a fragment to hide.
        active = homeFragment
        supportFragmentManager.beginTransaction().add(R.id.nav_host_fragment, homeFragment, "1")
            .commit()


        val mSpBusiness = BaseApplication.context.getSharedPreferences(
            "GirlInSp",
            Context.MODE_PRIVATE
        )
        // Defaults to "0", which hides the girl tab; the stored value is read only when
        // SpUtil.find reports the SHOW_GIRL key. Any other value, for example "1", keeps the tab
        // visible.
        var showGirl: String? = "0"
        if (SpUtil.find("SHOW_GIRL")) {
            showGirl = mSpBusiness.getString("SHOW_GIRL", "0")
        }
        if ("0" == showGirl) {
            bottomNavigationView.menu.findItem(R.id.GirlMainFragment).isVisible = false
        }
        // Each branch creates its tab fragment on first use and adds it under its tag if it is not
        // added yet. It then hides active and shows the new fragment in a separate transaction
        // before updating active.
        bottomNavigationView.setOnNavigationItemSelectedListener { item ->
            when (item.itemId) {
                R.id.HomeMainFragment -> {
                    if (!homeFragment.isAdded) {
                        supportFragmentManager.beginTransaction()
                            .add(R.id.nav_host_fragment, homeFragment, "1").commit()
                    }
                    supportFragmentManager.beginTransaction()
                        .hide(active).show(homeFragment).commit()
                    setBarTextModal(this,true)
                    active = homeFragment
                }
                R.id.CategoryMainFragment ->{
                    if (categoryFragment==null){
                        categoryFragment=CategoryMainFragment()
                    }
                    if (categoryFragment!=null && !categoryFragment!!.isAdded){
                        supportFragmentManager.beginTransaction().add(R.id.nav_host_fragment,categoryFragment!!,"2").commit()
                    }
                    supportFragmentManager.beginTransaction()
                        .hide(active)
                        .show(categoryFragment!!)
                        .commit()
                    setBarTextModal(this,true)
                    active = categoryFragment!!
                }
                R.id.GirlMainFragment->{
                    if (girlFragment==null){
                        girlFragment=GirlMainFragment()
                    }
                    if (girlFragment!=null && !girlFragment!!.isAdded){
                        supportFragmentManager.beginTransaction().add(R.id.nav_host_fragment,girlFragment!!,"3").commit()
                    }
                    supportFragmentManager.beginTransaction()
                        .hide(active)
                        .show(girlFragment!!)
                        .commit()
                    // The girl tab is the only one that passes false to setBarTextModal; every
                    // other tab passes true.
                    setBarTextModal(this,false)
                    active = girlFragment!!
                }
                R.id.ShopMainFragment->{
                    // Login state is read on every tap, so after a login the next tap builds the
                    // real shop fragment instead of the placeholder.
                    if (Flag.ISLOGIN) {
                        if (shopFragment==null){
                            shopFragment= ShopMainFragment()
                        }
                        if (shopFragment!=null && !shopFragment!!.isAdded){
                            supportFragmentManager.beginTransaction().add(R.id.nav_host_fragment,shopFragment!!,"4").commit()
                        }
                        supportFragmentManager.beginTransaction()
                            .hide(active)
                            .show(shopFragment!!)
                            .commit()
                        // active is updated first so that the cast below refers to the shop
                        // fragment; its list is reloaded on every selection of this tab while
                        // logged in.
                        active = shopFragment!!
                        (active as ShopMainFragment).getShopListData()
                    }else{
                        // One EmptyMainFragment is built on the first tap while logged out and
                        // reused after that.
                        if (emptyFragment==null) emptyFragment=EmptyMainFragment()
                        if (!emptyFragment!!.isAdded){
                            supportFragmentManager.beginTransaction().add(R.id.nav_host_fragment,emptyFragment!!,"4").commit()
                        }
                        supportFragmentManager.beginTransaction()
                            .hide(active)
                            .show(emptyFragment!!)
                            .commit()
                        active = emptyFragment!!
                    }
                    setBarTextModal(this,true)
                }
                R.id.UserCenterMainFragment->{
                    // Same pattern as the shop branch, with tag "5" and no reload call.
                    if (Flag.ISLOGIN) {
                        if (mineFragment==null){
                            mineFragment=UserCenterMainFragment()
                        }
                        if (mineFragment!=null && !mineFragment!!.isAdded){
                            supportFragmentManager.beginTransaction().add(R.id.nav_host_fragment,mineFragment!!,"5").commit()
                        }
                        supportFragmentManager.beginTransaction()
                            .hide(active)
                            .show(mineFragment!!)
                            .commit()
                        active = mineFragment!!
                    }else{
                        if (emptyFragment==null) emptyFragment=EmptyMainFragment()
                        if (!emptyFragment!!.isAdded){
                            supportFragmentManager.beginTransaction().add(R.id.nav_host_fragment,emptyFragment!!,"5").commit()
                        }
                        supportFragmentManager.beginTransaction()
                            .hide(active)
                            .show(emptyFragment!!)
                            .commit()
                        active = emptyFragment!!
                    }
                    setBarTextModal(this,true)
                }
            }
            // Returning true marks the tapped item as selected.
            true
        }

        // Runs last, after the listener is set, because swichFragment selects a menu item and
        // relies on the listener firing.
        swichFragment(swichId)
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // A missing extra yields 0, so the tab shown before the new intent stays.
        swichId= intent?.getIntExtra("SWICH",0)!!
        swichFragment(swichId)
    }

    /**
     * Selects the menu item at index swichId and shows the matching tab. 0 returns at once, and an
     * index at or above the menu size falls back to item 0 and home. Example: with five menu
     * items, 3 selects the shop item and 7 shows home.
     */
    fun swichFragment(swichId:Int){
        if (swichId==0){
            return
        }
        val menu=bottomNavigationView.menu
        val size=menu.size()
        if (swichId<size){
            val item=menu.getItem(swichId)
            // Setting selectedItemId runs the listener above; its commits are then flushed so that
            // the isAdded and tag checks below can see them.
            bottomNavigationView.selectedItemId=item.itemId
            supportFragmentManager.executePendingTransactions()

            when(swichId){
                1->{
                    if (categoryFragment==null){
                        categoryFragment=CategoryMainFragment()
                    }
                    // The extra tag lookup means a fragment is added only when none sits under
                    // that tag. In that case a new instance is made and added in its place.
                    if (categoryFragment!=null && !categoryFragment!!.isAdded && supportFragmentManager.findFragmentByTag("2")==null){
                        categoryFragment=CategoryMainFragment()
                        supportFragmentManager.beginTransaction().add(R.id.nav_host_fragment,categoryFragment!!,"2").commit()
                    }
                    supportFragmentManager.beginTransaction()
                        .hide(active)
                        .show(categoryFragment!!)
                        .commit()
                    setBarTextModal(this,true)
                    active = categoryFragment!!
                }
                2->{
                    if (girlFragment==null){
                        girlFragment=GirlMainFragment()
                    }
                    if (girlFragment!=null && !girlFragment!!.isAdded && supportFragmentManager.findFragmentByTag("3")==null){
                        girlFragment=GirlMainFragment()
                        supportFragmentManager.beginTransaction().add(R.id.nav_host_fragment,girlFragment!!,"3").commit()
                    }
                    supportFragmentManager.beginTransaction()
                        .hide(active)
                        .show(girlFragment!!)
                        .commit()
                    setBarTextModal(this,false)
                    active = girlFragment!!
                }
                // Cases 3 and 4 do nothing more while logged out, which leaves in place whatever
                // the listener showed for that item.
                3-> if (Flag.ISLOGIN) {
                    if (shopFragment==null){
                        shopFragment= ShopMainFragment()
                    }
                    if (shopFragment!=null && !shopFragment!!.isAdded && supportFragmentManager.findFragmentByTag("4")==null){
                        shopFragment= ShopMainFragment()
                        supportFragmentManager.beginTransaction().add(R.id.nav_host_fragment,shopFragment!!,"4").commit()
                    }
                    supportFragmentManager.beginTransaction()
                        .hide(active)
                        .show(shopFragment!!)
                        .commit()

                    setBarTextModal(this,true)
                    active = shopFragment!!
                    (active as ShopMainFragment).getShopListData()
                }
                4-> if (Flag.ISLOGIN) {
                    if (mineFragment==null){
                        mineFragment=UserCenterMainFragment()
                    }
                    if (mineFragment!=null && !mineFragment!!.isAdded && supportFragmentManager.findFragmentByTag("5")==null){
                        mineFragment=UserCenterMainFragment()
                        supportFragmentManager.beginTransaction().add(R.id.nav_host_fragment,mineFragment!!,"5").commit()
                    }
                    supportFragmentManager.beginTransaction()
                        .hide(active)
                        .show(mineFragment!!)
                        .commit()
                    active = mineFragment!!
                }
            }

        }else{
            // Out-of-range index: selecting the first item runs the listener, and home is then
            // shown again below.
            bottomNavigationView.selectedItemId=menu.getItem(0).itemId
            // Both checks guard against adding home twice, since the listener call above may
            // already have added it.
            if (!homeFragment.isAdded && supportFragmentManager.findFragmentByTag("1")==null) {
                supportFragmentManager.beginTransaction()
                    .add(R.id.nav_host_fragment, homeFragment, "1").commit()
            }
            supportFragmentManager.beginTransaction()
                .hide(active).show(homeFragment).commit()
            setBarTextModal(this,true)
            active = homeFragment
        }
    }

    /**
     * When logged in, the device is registered before the notice flag is sent, so the flag is read
     * after insertUserDevice has resumed push. When logged out, push is stopped.
     */
    override fun initData() {
        if (Flag.ISLOGIN) {
            insertUserDevice()
            upUserData()
        }else{
            JPushInterface.stopPush(App.context)
        }
    }

    /**
     * Sends isNewsNotice as the inverse of JPush's stopped state. Both callbacks are empty, so the
     * result is ignored.
     */
    private fun upUserData(){
        APIClient.instance.instanceRetrofit(BaseApi::class.java)
            .updateUserById(
                mapOf("id" to Flag.USER_ID, "isNewsNotice" to !JPushInterface.isPushStopped(App.context))
            )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : APIResponse<Int>(this, false) {
                override fun success(data: Int?) {
                }

                override fun failure(errorMsg: String?) {
                }

            })
    }

    /**
     * Push is resumed if it was stopped, and then the JPush registration id is sent with the user
     * id and "Android". The response is ignored.
     */
    private fun insertUserDevice(){
        if (JPushInterface.isPushStopped(App.context)) {
            JPushInterface.resumePush(App.context);
        }
        APIClient.instance.instanceRetrofit(BaseApi::class.java)
            .insertUserDevice(
                mapOf("userId" to Flag.USER_ID,"registrationId" to JPushInterface.getRegistrationID(this),"androidIos" to "Android")
            )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : APIResponse<Bean>(this) {
                override fun success(data: Bean?) {
                }

                override fun failure(errorMsg: String?) {
                }
            })

    }

    override fun onBackPressed() {
        // Example: a press at 10000 ms shows the hint and stores 10000. Another press at 11500
        // (1500 apart) exits, while one at 12500 (2500 apart) shows the hint again.
        if (System.currentTimeMillis() - exitTime > 2000) {
            shortToast("再按一次退出程序", this)
            exitTime = System.currentTimeMillis()
        } else {
            // Reached only by a second press within 2000 ms of the hint.
            AppManager.getInstance().appExit(0)
        }
    }

}
