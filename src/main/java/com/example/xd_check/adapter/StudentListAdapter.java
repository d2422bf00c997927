/*
 * Feeds a RecyclerView where each row shows two students side by side: row p binds list entries 2p
 * and 2p+1 into the left (suffix 1) and right (suffix 2) halves of student_list_item. For each
 * student it shows the name, the agent value rounded to a whole number, the time, the date without
 * its year, and a colored label chosen by type. setData swaps in a new list and rebinds every row,
 * and taps on either half go to the listener registered through setListener.
 */
package com.example.xd_check.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.example.xd_check.R;
import com.example.xd_check.bean.StudentListBean;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class StudentListAdapter extends RecyclerView.Adapter<StudentListAdapter.ViewHolders> {

    /**
     * Called from the click handlers set in onBindViewHolder, so it has to be set before a row is
     * tapped.
     */
    public onListener listener;

    private Context context;
    /**
     * Flat list of students, two per row; it starts empty so getItemCount returns 0 until setData
     * is called.
     */
    private ArrayList<StudentListBean.UserListBean> list=new ArrayList<>();

    public StudentListAdapter(Context context) {
        this.context = context;
    }

    @Override
    public ViewHolders onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(context).inflate(R.layout.student_list_item,null,false);
        return new ViewHolders(view);
    }

    @SuppressLint({"SetTextI18n", "SimpleDateFormat"})
    @Override
    public void onBindViewHolder(@NonNull final ViewHolders holders, int position) {
        // Row p holds entries 2p and 2p+1; entry 2p exists for every row that getItemCount counts,
        // because the count rounds up only for a single leftover entry.
        StudentListBean.UserListBean map1=list.get(position*2);
        holders.name1.setText(map1.getName());
        BigDecimal agent1 = new BigDecimal(map1.getAgent());
        // Rounds half up to a whole number, then doubleValue()+"" prints it with a decimal part,
        // so 87.5 becomes 88 and shows as 88.0.
        agent1=agent1.setScale(0, BigDecimal.ROUND_HALF_UP);
        holders.sence1.setText(agent1.doubleValue()+"");
        holders.time1.setText(map1.getTime()+"");
        // An empty date clears the field so a recycled row shows no text left over from an earlier
        // student.
        if (map1.getDate().isEmpty()){
            holders.istime1.setText("");
        }else {
            // The stored date is parsed as year-month-day hour:minute and shown as month-day
            // hour:minute; text that does not match that pattern leaves the field blank.
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            SimpleDateFormat monthDayFormat = new SimpleDateFormat("MM-dd HH:mm");
            Date d = null;
            try {
                d = simpleDateFormat.parse(map1.getDate());
                holders.istime1.setText(monthDayFormat.format(d));
            } catch (ParseException e) {
                e.printStackTrace();
                holders.istime1.setText("");
            }
        }
        // Types 0, 2 and 3 each get their own label and color; every other type, including 1,
        // falls to the last branch.
        if (map1.getType()==0){
            holders.studes1.setText("未完成");
            holders.studes1.setTextColor(Color.parseColor("#238AFD"));
        }else if (map1.getType()==2){
            holders.studes1.setText("已完成");
            holders.studes1.setTextColor(Color.parseColor("#CCCCCC"));
        }else if (map1.getType()==3){
            holders.studes1.setText("待审批");
            holders.studes1.setTextColor(Color.parseColor("#666666"));
        }else {
            holders.studes1.setText("需订正");
            holders.studes1.setTextColor(Color.parseColor("#666666"));
        }
        // The lambda captures this half's entry, so the listener receives that student's type,
        // token, name, head portrait and date, with the date passed as text.
        holders.line1.setOnClickListener(view -> listener.OnListener(map1.getType(),map1.getToken(),map1.getName(),map1.getHeadPortrait(),map1.getDate()+""));
        // The right half is filled only when the list has an entry at 2p+1; with an odd count the
        // last row shows the left half alone.
        if (position*2+1<list.size()) {
            // a recycled holder may have had its second column hidden
            holders.line2.setVisibility(View.VISIBLE);
            StudentListBean.UserListBean map2 = list.get(position * 2 + 1);
            holders.name2.setText(map2.getName());
            BigDecimal agent2 = new BigDecimal(map2.getAgent());
            agent2=agent2.setScale(0, BigDecimal.ROUND_HALF_UP);
            holders.sence2.setText(agent2.doubleValue()+"");
            holders.time2.setText(map2.getTime()+"");
            if (map2.getDate().isEmpty()){
                holders.istime2.setText("");
            }else {
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                SimpleDateFormat monthDayFormat = new SimpleDateFormat("MM-dd HH:mm");
                Date d = null;
                try {
                    d = simpleDateFormat.parse(map2.getDate());
                    holders.istime2.setText(monthDayFormat.format(d));
                } catch (ParseException e) {
                    e.printStackTrace();
                    holders.istime2.setText("");
                }
            }
            if (map2.getType()==0){
                holders.studes2.setText("未完成");
                holders.studes2.setTextColor(Color.parseColor("#238AFD"));
            }else if (map2.getType()==2){
                holders.studes2.setText("已完成");
                holders.studes2.setTextColor(Color.parseColor("#CCCCCC"));
            }else if (map2.getType()==3){
                holders.studes2.setText("待审批");
                holders.studes2.setTextColor(Color.parseColor("#666666"));
            }else {
                holders.studes2.setText("需订正");
                holders.studes2.setTextColor(Color.parseColor("#666666"));
            }

            holders.line2.setOnClickListener(view -> listener.OnListener(map2.getType(),map2.getToken(),map2.getName(),map2.getHeadPortrait(),map2.getDate()+""));

        }else {
            // Hides the right half on the last row of an odd-sized list, which also keeps it from
            // being tapped.
            holders.line2.setVisibility(View.GONE);
        }

    }

    @Override
    public int getItemCount() {
        // Two entries per row, rounded up: 5 entries give 5/2 = 2, and since 4 < 5 the count
        // becomes 3.
        int size = list.size() / 2;
        if (2 * size < list.size()) {
            //如果大集合分小集合时有剩余，则总数+1
            size++;
        }
        return size;
    }

    /**
     * Caches the views of both halves, looked up once by id when a row layout is inflated.
     */
    public class ViewHolders extends RecyclerView.ViewHolder {
        private TextView name1,sence1,time1,istime1,studes1,name2,sence2,time2,istime2,studes2;
        private LinearLayout line1,line2;
        public ViewHolders(@NonNull View itemView) {
            super(itemView);
            name1=itemView.findViewById(R.id.name1);
            name2=itemView.findViewById(R.id.name2);
            sence1=itemView.findViewById(R.id.sence1);
            sence2=itemView.findViewById(R.id.sence2);
            time1=itemView.findViewById(R.id.time1);
            time2=itemView.findViewById(R.id.time2);
            istime1=itemView.findViewById(R.id.istime1);
            istime2=itemView.findViewById(R.id.istime2);
            studes1=itemView.findViewById(R.id.studes1);
            studes2=itemView.findViewById(R.id.studes2);
            line1=itemView.findViewById(R.id.line1);
            line2=itemView.findViewById(R.id.line2);
        }
    }


    public void setData(ArrayList<StudentListBean.UserListBean> list) {
        // Keeps the caller's list itself rather than a copy, so later changes to it appear only
        // after another notify call.
        this.list = list;
        notifyDataSetChanged();
    }

    public interface onListener{
        void OnListener(int type, String token, String name, String headPortrait, String date);
    }

    public void setListener(onListener listener1){
        listener=listener1;
    }

}
