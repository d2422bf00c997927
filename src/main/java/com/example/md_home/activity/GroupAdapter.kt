/*
 * Binds each group cell to its squad label and handles taps on it. If the group's page is above
 * zero, a tap opens SetWorkActivity when the parent adapter's type is "0" and ZdyWorkActivity
 * otherwise, passing groupNumber and gradeId as strings. If page is zero or less, a MyDialog
 * appears instead; its confirm button routes through ARouter to the share screen with the group's
 * number, and either button closes the dialog.
 */
package com.example.md_home.activity

import android.content.Context
import android.content.Intent
import com.alibaba.android.arouter.launcher.ARouter
import com.example.md_home.R
import com.example.md_home.bean.ClassBean
import com.example.module_base.adapter.RBaseAdapter
import com.example.module_base.adapter.RViewHolder
import com.example.module_base.ext.onClick
import com.example.module_base.view.MyDialog

class GroupAdapter(private val classAdapter:ClassAdapter,context: Context,layoutId:Int):RBaseAdapter<ClassBean.ObjectBean>(context,layoutId) {
    override fun convert(holder: RViewHolder, item: ClassBean.ObjectBean, position: Int) {
        holder.setText(R.id.class_group_item,"${item.squad}")
        holder.itemView.onClick {
            if (item.page>0){
                // equals on the nullable type is false for null, so a missing extra takes the
                // ZdyWorkActivity branch.
                if(classAdapter.type.equals("0")){
                    val intent = Intent(classAdapter.activity, SetWorkActivity::class.java)
                    // The values are wrapped in string templates, so null fields arrive as the
                    // text "null".
                    intent.putExtra("groupNumber","${item.groupNumber}")
                    intent.putExtra("gradeId","${item.gradeId}")
                    classAdapter.activity.startActivity(intent)
                }else{
                    val intent = Intent(classAdapter.activity, ZdyWorkActivity::class.java)
                    intent.putExtra("groupNumber","${item.groupNumber}")
                    intent.putExtra("gradeId","${item.gradeId}")
                    classAdapter.activity.startActivity(intent)
                }
            }else{
                val dialog =
                    MyDialog(classAdapter.activity, R.style.MyDialog)
                dialog.setTitle("温馨提示")
                dialog.setMessage("所选班级暂无学生是否邀请学生")
                dialog.setYesOnclickListener("邀请", object : MyDialog.onYesOnclickListener {
                    override fun onYesOnclick() {
                        ARouter.getInstance().build("/User/ShareActivity").withString("classNumber", "${item.groupNumber}").navigation()
                        // Dismissed right after navigation so the dialog is gone when the user
                        // comes back.
                        dialog.dismiss()
                    }
                })
                dialog.setNoOnclickListener("取消", object : MyDialog.onNoOnclickListener {
                    override fun onNoClick() {
                        dialog.dismiss()
                    }
                })
                dialog.show()
            }
        }
    }
}
