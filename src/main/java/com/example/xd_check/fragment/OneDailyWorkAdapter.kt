/*
 * Binds each OnedailyWorkBean as a single homework row showing its title, name, deadline and
 * status button. Tapping the row starts StudentListActivity directly, using the fragment's
 * classNumber, with no nested list or listener in between.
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

class OneDailyWorkAdapter(
    private val fragment: CheckFragment,
    mContext: Context,
    layoutId: Int
) : RBaseAdapter<OnedailyWorkBean>(mContext, layoutId) {

    override fun convert(holder: RViewHolder, item: OnedailyWorkBean, position: Int) {
        // Tag "0" marks a missing bookName and "1" a present one. The click handler reads the tag
        // back from the view.
        if (item.bookName.isNullOrEmpty()){
            holder.setText(R.id.title_work,"老师自定义作业")//题材作业名称
            holder.setTag(R.id.title_work,"0")
        }else{
            holder.setText(R.id.title_work, item.bookName)//题材作业名称
            holder.setTag(R.id.title_work,"1")
        }

        holder.setText(R.id.title_name, "作业： " + item.workName) //作业发布名称
        holder.setText(R.id.work_time, "截止： " + item.workDate) //作业截止日期：
        val btn = holder.getView(R.id.isCheck) as TextView
        val bookName = holder.getView(R.id.title_work) as TextView
        // Type 0 shows "checked", 1 shows "not checked" and 3 shows grey "completed". Any other
        // value sets nothing on the button.
        if (item.type == 0) {
            btn.text = "已检查"
            btn.setTextColor(Color.parseColor("#ffffff"))
            btn.background = holder.convertView
                .context.resources
                .getDrawable(R.drawable.btn_border_238afd)
        } else if (item.type == 1) {
            btn.text = "未检查"
            btn.setTextColor(Color.parseColor("#ffffff"))
            btn.background = holder.convertView
                .context.resources
                .getDrawable(R.drawable.btn_border_5bcbc3)
        } else if (item.type == 3) {
            btn.text = "已完成"
            btn.setTextColor(Color.parseColor("#999999"))
            btn.background = holder.convertView
                .context.resources
                .getDrawable(R.drawable.btn_border_f1f5f6)
        }
        // "id" carries hzWorkCoverId as text and "workid" gets workId. fragment.classNumber is
        // read when the row is tapped, not when it is bound.
        holder.itemView.onClick {
            var intent = Intent(fragment.activity, StudentListActivity::class.java)
            intent.putExtra("id", item.hzWorkCoverId.toString())
            intent.putExtra("classNumber", fragment.classNumber)
            intent.putExtra("name", item.workName)
            intent.putExtra("workid", item.workId)
            intent.putExtra("tag", bookName.tag.toString().trim())
            fragment.startActivity(intent)
        }
    }
}
