/*
 * Shows the home screen: the user's name and round avatar, a one-image banner, and two buttons
 * into ChooseClassActivity. initView binds every view and click handler. onVisibleToUser repeats
 * only the name and avatar binding each time it runs. Both read `user` from BaseFragment and throw
 * if it or its name is null.
 */
package com.example.md_home.fragment

import android.content.Intent
import android.widget.ImageView
import android.widget.TextView
import com.alibaba.android.arouter.launcher.ARouter
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.request.RequestOptions
import com.example.md_home.R
import com.example.md_home.activity.ChooseClassActivity
import com.example.md_home.activity.WebActivity
import com.example.md_home.utils.FlyBanner
import com.example.module_base.ext.onClick
import com.example.module_base.fragment.BaseFragment

class HomeFragment : BaseFragment() {
    override fun getLayoutId(): Int {
        return R.layout.fragment_home
    }

    override fun initView() {
        // trim removes surrounding whitespace; the `!!` throws if the view, user or name is null.
        view!!.findViewById<TextView>(R.id.name).text = user!!.name!!.trim()
        // CircleCrop turns the picture into a circle before it is set on the ImageView.
        Glide.with(this).load(user!!.picture)
            .apply(RequestOptions.bitmapTransform(CircleCrop()))
            .into(view!!.findViewById<ImageView>(R.id.image))
        // The name and the avatar open the same routed user page with type 1.
        view!!.findViewById<TextView>(R.id.name).onClick {
            ARouter.getInstance().build("/User/UserActivity").withInt("type", 1).navigation()
        }
        view!!.findViewById<ImageView>(R.id.image).onClick {
            ARouter.getInstance().build("/User/UserActivity").withInt("type", 1).navigation()
        }
        // The banner list holds a single drawable resource id.
        val bannerResList = mutableListOf<Any?>()
        bannerResList.add(R.drawable.ic_banner1)
        view!!.findViewById<FlyBanner>(R.id.banner).setImages(bannerResList)
        view!!.findViewById<FlyBanner>(R.id.banner).setPointsIsVisible(true)
        // Every banner item opens WebActivity, whichever image was tapped.
        view!!.findViewById<FlyBanner>(R.id.banner).setOnItemClickListener {
            startActivity(Intent(activity,WebActivity::class.java))
        }
        view!!.findViewById<TextView>(R.id.tk_rc).onClick {
            val intent = Intent(context, ChooseClassActivity::class.java)
            // The two buttons differ only in this String extra, "0" here and "1" below.
            intent.putExtra("type", "0")
            startActivity(intent)
        }
        view!!.findViewById<TextView>(R.id.zdy_rc).onClick {
            val intent = Intent(context, ChooseClassActivity::class.java)
            intent.putExtra("type", "1")
            startActivity(intent)
        }
    }

    override fun onVisibleToUser() {
        super.onVisibleToUser()
        view!!.findViewById<TextView>(R.id.name).text = user!!.name!!.trim()
        Glide.with(this).load(user!!.picture)
            .apply(RequestOptions.bitmapTransform(CircleCrop()))
            .into(view!!.findViewById<ImageView>(R.id.image))
    }
}
