/*
 * Shows the current user's school, name and circle-cropped avatar and turns four rows of the
 * fragment_my layout into buttons that open other screens. initView fills the views and sets the
 * click handlers. onInvisibleToUser and onVisibleToUser share the wasHidden flag, so the fill runs
 * again once after each hide and reads the user property anew. Every view is looked up by id on
 * each call rather than kept in a field.
 */
package com.example.xd_mywd.fragment

import android.content.Intent
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.request.RequestOptions
import com.example.module_base.ext.onClick
import com.example.module_base.fragment.BaseFragment
import com.example.xd_mywd.R
import com.example.xd_mywd.activity.FeedbackActivity
import com.example.xd_mywd.activity.MyClassActivity
import com.example.xd_mywd.activity.SetUpActivity
import com.example.xd_mywd.activity.UserActivity

/***************************
 * 我的
 ***************************/
class MyFragment : BaseFragment() {
    /**
     * Refreshes the school, name and avatar only on the first showing after onInvisibleToUser.
     * wasHidden starts false, so the first showing is skipped, because initView has already filled
     * these views.
     */
    override fun onVisibleToUser() {
        if (wasHidden) {
            wasHidden = false
            // Each !! throws if the view, user, school or name is null, so these must be set
            // before the fragment is shown again.
            view!!.findViewById<TextView>(R.id.classA).text = user!!.school!!.trim()
            view!!.findViewById<TextView>(R.id.name).text = user!!.name!!.trim()
            Glide.with(this@MyFragment)
                .load(user!!.picture)
                .apply(RequestOptions.bitmapTransform(CircleCrop()))
                .into(view!!.findViewById<ImageView>(R.id.user_logo))
        }
    }

    override fun onInvisibleToUser() {
        wasHidden = true
    }

    /**
     * Set only by onInvisibleToUser and cleared only by onVisibleToUser.
     */
    var wasHidden = false

    override fun getLayoutId(): Int =
        R.layout.fragment_my

    /**
     * 初始化数据
     */
    override fun initView() {
        view!!.findViewById<TextView>(R.id.name).text = user!!.name!!.trim()
        view!!.findViewById<TextView>(R.id.classA).text = user!!.school!!.trim()
        // Glide.with(this) ties the load to the fragment's lifecycle, and CircleCrop crops the
        // picture to a circle before it is set on user_logo.
        Glide.with(this@MyFragment)
            .load(user!!.picture)
            .apply(RequestOptions.bitmapTransform(CircleCrop()))
            .into(view!!.findViewById<ImageView>(R.id.user_logo))
        //个人详情
        view!!.findViewById<LinearLayout>(R.id.btn_user)!!.onClick {
            val intent = Intent(context, UserActivity::class.java)
            // UserActivity receives the extra "type" with the value 1.
            intent.putExtra("type", 1)
            startActivity(intent)
        }
        //我的课程
        view!!.findViewById<RelativeLayout>(R.id.btn1)!!.onClick {
            startActivity(Intent(context, MyClassActivity::class.java))
        }
        //意见反馈
        view!!.findViewById<RelativeLayout>(R.id.btn2)!!.onClick {
            startActivity(Intent(context, FeedbackActivity::class.java))
        }
        //设置
        view!!.findViewById<RelativeLayout>(R.id.btn3)!!.onClick {
            startActivity(Intent(context, SetUpActivity::class.java))
        }
    }
}
