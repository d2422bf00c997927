/*
 * Shows a list of picture URLs in a ViewPager with a page counter; the counter is set once for the
 * start page and then updated on every page change.
 */
package com.example.provider

import android.os.Bundle
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import com.example.module_base.activity.BaseActivity
import com.example.provider.adapter.PageAdapter

/**
 * The pictures of "taskImgs" full screen, one per page, opened at "id"; a tap closes the viewer.
 */
class ImageBigActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_image_big)
    }

    override fun initView() {
        // A missing extra gives an empty list, and then the counter reads 1/0.
        val images = intent.getStringArrayListExtra("taskImgs") ?: arrayListOf()
        val pager = findViewById<ViewPager>(R.id.image_big_pager)
        val index = findViewById<TextView>(R.id.image_big_index)
        val adapter = PageAdapter(images, this)
        adapter.listener = PageAdapter.OnItemListener { finish() }
        // Long presses get an empty handler, so they do nothing here.
        adapter.listenerlong = PageAdapter.OnItemLongListener { }
        pager.adapter = adapter
        pager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                // Pages are zero-based, so the third page shows "3/N".
                index.text = "${position + 1}/${images.size}"
            }
        })
        // The counter is also set by hand, because selecting page 0 on a new pager, where 0 is
        // already current, reports no page change.
        val start = intent.getIntExtra("id", 0)
        pager.currentItem = start
        index.text = "${start + 1}/${images.size}"
    }

    override fun onNetChange(netWorkState: Boolean) {
    }
}
