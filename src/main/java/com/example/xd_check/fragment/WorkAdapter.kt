/*
 * Binds one work item per list row and makes the row open StudentListActivity with that work's
 * identifiers. The title comes from the book name, then the work name and deadline follow, and the
 * status badge is picked by the item's type. The title view's tag records where the work came
 * from, so the click handler can read it back and forward it as the "tag" extra.
 */
package com.example.xd_check.fragment

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.widget.TextView

import com.example.module_base.adapter.RBaseAdapter
import com.example.module_base.adapter.RViewHolder
import com.example.module_base.ext.onClick
import com.example.xd_check.R
import com.example.xd_check.activity.StudentListActivity
import com.example.xd_check.bean.OnedailyWorkBean

/**
 * The fragment is kept so the click handler can read classNumber and start the next screen from
 * it.
 */
class WorkAdapter(private val fragment: CheckFragment, context: Context, layoutId: Int) : RBaseAdapter<OnedailyWorkBean>(context, layoutId) {
    override fun convert(holder: RViewHolder, item: OnedailyWorkBean, position: Int) {
        // Tag "0" marks teacher-defined work, "1" work taken from a book
        if (item.bookName.isNullOrEmpty()) {
            holder.setText(R.id.title_work, "老师自定义作业")
            holder.setTag(R.id.title_work, "0")
        } else {
            holder.setText(R.id.title_work, item.bookName)
            holder.setTag(R.id.title_work, "1")
        }

        holder.setText(R.id.title_name, "作业： ${item.workName}")
        holder.setText(R.id.work_time, "截止： ${item.workDate}")
        val isCheck = holder.getView(R.id.isCheck) as TextView
        val title = holder.getView(R.id.title_work) as TextView
        // Types 3, 1 and 0 each set their own text, text colour and drawable. Any other type
        // leaves the badge untouched here, so a reused row keeps the previous item's badge.
        if (item.type == 3) {
            isCheck.text = "已完成"
            isCheck.setTextColor(Color.parseColor("#999999"))
            isCheck.background = holder.convertView.context.resources.getDrawable(R.drawable.btn_border_f1f5f6)
        } else if (item.type == 1) {
            isCheck.text = "未检查"
            isCheck.setTextColor(Color.parseColor("#ffffff"))
            isCheck.background = holder.convertView.context.resources.getDrawable(R.drawable.btn_border_5bcbc3)
        } else if (item.type == 0) {
            isCheck.text = "已检查"
            isCheck.setTextColor(Color.parseColor("#ffffff"))
            isCheck.background = holder.convertView.context.resources.getDrawable(R.drawable.btn_border_238afd)
        }
        holder.itemView.onClick {
            val intent = Intent(fragment.activity, StudentListActivity::class.java)
            // The id is sent as a String made from hzWorkCoverId, while workid is put in with its
            // own type.
            intent.putExtra("id", item.hzWorkCoverId.toString())
            intent.putExtra("classNumber", fragment.classNumber)
            intent.putExtra("name", item.workName)
            intent.putExtra("workid", item.workId)
            // The tag set above is read when the row is clicked, so a book item sends "1" and a
            // teacher-defined one sends "0".
            intent.putExtra("tag", title.tag.toString().trim())
            fragment.startActivity(intent)
        }

    }


}
