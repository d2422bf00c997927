/*
 * Binds each grade to a row showing its name and a three-column grid of its groups, drawn by
 * GroupAdapter. It keeps the activity and type so GroupAdapter can start screens and pick between
 * them.
 */
package com.example.md_home.activity

import android.content.Context
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.example.md_home.R
import com.example.md_home.bean.ClassBean
import com.example.module_base.adapter.RBaseAdapter
import com.example.module_base.adapter.RViewHolder

class ClassAdapter(val activity: ChooseClassActivity,val type:String?,context: Context, layoutId: Int) : RBaseAdapter<ClassBean>(context, layoutId) {

    override fun convert(holder: RViewHolder, item: ClassBean, position: Int) {
        holder.setText(R.id.class_group,"${item.gradeName}")
        val itemRecyclerView=holder.getView<RecyclerView>(R.id.recyclerView_item)
        // A fresh GroupAdapter is built on every bind, so a recycled row's grid shows only the
        // current grade's groups.
        val groupAdapter=GroupAdapter(this,holder.convertView.context,R.layout.class_item_chooseitem)
        itemRecyclerView.layoutManager = GridLayoutManager(activity,3)
        itemRecyclerView.adapter=groupAdapter
        groupAdapter.appendList(item.`object`)
    }
}
