/*
 * Hosts four tab fragments in one container and switches among them with a radio group, and turns
 * the back key into a press-twice-to-exit check. initView takes over any fragments the manager
 * already holds, adds the missing ones, hides all of them, shows home, then calls initListener to
 * wire the tabs. Each switch begins a fresh transaction and stores it in the shared transaction
 * field, which hideFragment reads, so hideFragment may only run after beginTransaction has set
 * that field.
 */
package com.jalvonia.xdtxls.activity

import android.os.Bundle
import android.view.KeyEvent
import android.widget.RadioGroup
import android.widget.Toast
import androidx.fragment.app.FragmentTransaction
import com.alibaba.android.arouter.facade.annotation.Route
import com.example.provider.router.RouterPath
import com.jalvonia.xdtxls.R
import com.example.md_home.fragment.HomeFragment
import com.example.module_base.activity.BaseActivity
import com.example.xd_check.fragment.CheckFragment
import com.example.xd_mywd.fragment.MyFragment
import com.example.xd_wrong.fragment.WrongFragment

/**
 * Registered with ARouter under the main path so other modules can open it by route.
 */
@Route(path = RouterPath.App.path_main)
class MainActivity : BaseActivity(){
    override fun onNetChange(netWorkState: Boolean) {
        //网络变化的监听
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
    }

    override fun initView() {
        // All four fragments are added once and then hidden, so a tab switch only toggles
        // visibility and each fragment keeps its state. After a recreate the restored ones are reused.
        for (f in supportFragmentManager.fragments) {
            // A restored instance replaces the freshly built default in its field, so later hide
            // and show calls act on the fragment the manager really holds.
            when (f) {
                is HomeFragment -> homeFragment = f
                is WrongFragment -> wrongFragment = f
                is CheckFragment -> checkFragment = f
                is MyFragment -> myFragment = f
            }
        }
        transaction = supportFragmentManager.beginTransaction()
        // The isAdded guards keep a restored fragment from being added twice to the same manager,
        // which would throw.
        if (!homeFragment.isAdded) transaction.add(R.id.fragment, homeFragment)
        if (!wrongFragment.isAdded) transaction.add(R.id.fragment,wrongFragment)
        if (!checkFragment.isAdded) transaction.add(R.id.fragment,checkFragment)
        if (!myFragment.isAdded) transaction.add(R.id.fragment,myFragment)
        // Hides all four in this same transaction before home is shown, so exactly one tab is
        // visible after commit.
        hideFragment()
        transaction.show(homeFragment)
        transaction.commit()
        initListener()
    }

    /**
     * Reassigned for every tab switch because a committed transaction cannot be reused.
     */
    lateinit var transaction: FragmentTransaction
    /**
     * 实例化fragment
     */
    var homeFragment = HomeFragment()
    var checkFragment = CheckFragment()
    var wrongFragment = WrongFragment()
    var myFragment = MyFragment()
    private fun initListener() {
        // Ids map to tabs as bun1 home, bun2 check, bun3 wrong, bun4 my; this differs from the
        // order the fragments were added.
        findViewById<RadioGroup>(R.id.radioGroup).setOnCheckedChangeListener { group: RadioGroup, checkedId: Int ->
            transaction = supportFragmentManager.beginTransaction()
            hideFragment()
            when(checkedId){
                R.id.bun1 ->{
                    if (homeFragment==null){
                        homeFragment = HomeFragment()
                        transaction.replace(R.id.fragment,homeFragment)
                    }
                    transaction.show(homeFragment)
                }
                R.id.bun2 ->{
                    if (checkFragment==null){
                        checkFragment = CheckFragment()
                        transaction.replace(R.id.fragment,checkFragment)
                    }
                    transaction.show(checkFragment)
                }
                R.id.bun3 ->{
                    if (wrongFragment==null){
                        wrongFragment = WrongFragment()
                        transaction.replace(R.id.fragment,wrongFragment)
                    }
                    transaction.show(wrongFragment)
                }
                R.id.bun4 ->{
                    if (myFragment==null){
                        myFragment = MyFragment()
                        transaction.replace(R.id.fragment,myFragment)
                    }
                    transaction.show(myFragment)
                }

            }
            transaction.commit()
        }
        // If bun1 is not already checked, this fires the listener once and commits a second
        // transaction that again shows home.
        findViewById<RadioGroup>(R.id.radioGroup).check(R.id.bun1)
    }

    private fun hideFragment() {
        if (homeFragment != null) {
            transaction.hide(homeFragment)
        }
        if (checkFragment!= null) {
            transaction.hide(checkFragment)
        }
        if (wrongFragment!= null) {
            transaction.hide(wrongFragment)
        }
        if (myFragment != null) {
            transaction.hide(myFragment)
        }

    }

    override fun onBackPressed() {
        exit()
    }
    /**
     * The back key is consumed here and sent through onBackPressed, so it always goes through the
     * exit check instead of finishing directly.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        return if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBackPressed()
            true
        } else super.onKeyDown(keyCode, event)
    }

    /**
     * Time of the last press that showed the toast; starting at 0 makes the first press always
     * fall outside the window.
     */
    private var clickTime:Long = 0
    private fun exit() {
        // Example: a press at t=10000 shows the toast and stores 10000; a press at 11500 is 1500
        // ms later and finishes; one at 12500 would show the toast again and restart the window.
        if (System.currentTimeMillis() - clickTime > 2000) {
            Toast.makeText(this@MainActivity, "再按一次后退键退出程序", Toast.LENGTH_SHORT).show()
            clickTime = System.currentTimeMillis()
        } else {
            finish()
        }
    }
}
