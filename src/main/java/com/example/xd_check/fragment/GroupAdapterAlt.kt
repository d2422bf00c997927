/*
 * Shows one row per DailyWorkBean group with its groupName and an embedded vertical list built
 * from that group's userList. Every bind creates a new anonymous inner adapter, installs a
 * listener on it, attaches it and then fills it. Tapping an inner row sends its cover id, work
 * name, work id and title tag to that listener. The listener combines them with the captured
 * groupNumber in an Intent to StudentListActivity, started from fragment.
 */
package com.example.xd_check.fragment

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.example.module_base.adapter.RBaseAdapter
import com.example.module_base.adapter.RViewHolder
import com.example.module_base.ext.onClick
import com.example.module_base.utils.LogUtils
import com.example.xd_check.R
import com.example.xd_check.activity.StudentListActivity
import com.example.xd_check.bean.DailyWorkBean

/**
 * fragment is held for its context, which the inner adapter uses, and for starting the next
 * activity.
 */
class GroupAdapterAlt(
    private val fragment: CheckFragment,
    mContext: Context,
    layoutId: Int
) : RBaseAdapter<DailyWorkBean>(mContext, layoutId) {
    override fun convert(holder: RViewHolder, items: DailyWorkBean, position: Int) {
        holder.setText(R.id.className, items.groupName)
        val itemRecyclerView = holder.getView(R.id.recyclerView_item) as RecyclerView
        LogUtils.e(
            "last",
            items.userList.size.toString()
                 + ""
        )
        // groupNumber is captured per bind, so the listener below always uses the group this row
        // was bound to.
        val groupNumber = items.groupNumber
        holder.itemView.visibility = View.VISIBLE
        itemRecyclerView.layoutManager =
            LinearLayoutManager(holder.convertView.context)
        val adapter1: RBaseAdapter<DailyWorkBean.UserListBean> =
            object : RBaseAdapter<DailyWorkBean.UserListBean>(
                fragment.context,
                R.layout.item_check1_item
            ) {
                override fun convert(
                    holder: RViewHolder,
                    item: DailyWorkBean.UserListBean,
                    position: Int
                ) {
                    // An empty or null bookName shows the teacher-custom-homework label with tag
                    // "0". A present bookName is shown with tag "1". The tag is the value later
                    // sent as the "tag" extra.
                    if (item.bookName.isNullOrEmpty()) {
                        holder.setText(R.id.title_work, "老师自定义作业") //题材作业名称
                        holder.setTag(R.id.title_work, "0")
                    } else {
                        holder.setText(R.id.title_work, item.bookName) //题材作业名称
                        holder.setTag(R.id.title_work, "1")
                    }

                    holder.setText(R.id.title_name, "作业： " + item.workName) //作业发布名称

                    holder.setText(R.id.work_time, "截止： " + item.workDate) //作业截止日期：
                    val btn = holder.getView(R.id.isCheck) as TextView
                    val bookName = holder.getView(R.id.title_work) as TextView
                    // Type 3 gives grey "completed" and 1 gives white "not checked". The final
                    // else catches everything else, so 0 and also an unexpected value such as 2
                    // both render white "checked" on the 238afd border.
                    if (item.type == 3) {
                        btn.text = "已完成"
                        btn.setTextColor(Color.parseColor("#999999"))
                        btn.background = holder.convertView
                            .context.resources
                            .getDrawable(R.drawable.btn_border_f1f5f6)
                    } else if (item.type == 1) {
                        btn.text = "未检查"
                        btn.setTextColor(Color.parseColor("#ffffff"))
                        btn.background = holder.convertView
                            .context.resources
                            .getDrawable(R.drawable.btn_border_5bcbc3)
                    } else {
                        btn.text = "已检查"
                        btn.setTextColor(Color.parseColor("#ffffff"))
                        btn.background = holder.convertView
                            .context.resources
                            .getDrawable(R.drawable.btn_border_238afd)
                    }
                    // The listener is looked up when the row is tapped, after setListener below
                    // has run, and receives the four values in this order.
                    holder.itemView.onClick {
                        listener.OnListener(
                            item.hzWorkCoverId.toString(),
                            item.workName,
                            item.workId,
                            bookName.tag.toString().trim()
                        )
                    }
                }
            }
        adapter1.setListener(object : RBaseAdapter.onListener {
            override fun OnListener(
                id: String?,
                name: String?,
                classNumber: String?,
                tag: String?
            ) {
                // "id" and "name" pass through as received, "workid" takes the value arriving as
                // classNumber (the workId), and "classNumber" takes the outer groupNumber as text.
                val intent = Intent(fragment.activity, StudentListActivity::class.java)
                intent.putExtra("id", id)
                intent.putExtra("classNumber", groupNumber.toString())
                intent.putExtra("name", name)
                intent.putExtra("workid", classNumber)
                intent.putExtra("tag", tag)
                fragment.startActivity(intent)
            }
        })
        itemRecyclerView.adapter = adapter1
        // The list is appended only after the adapter and listener are in place, with one inner
        // row per userList entry.
        adapter1.appendList(items.userList)
    }
}
