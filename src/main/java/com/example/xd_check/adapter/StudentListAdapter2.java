/*
 * Feeds a two-column RecyclerView that pairs entries 2p and 2p+1 in each row of
 * student_list_item2, but chooses what each half shows from the status string. When status equals
 * 订正情况 a half shows the name, the errors count, a fixed percentage and a colored label chosen by
 * type; for any other status it shows the name, the rounded agent value, the time and the date
 * without its year. setData replaces both the list and the status and rebinds every row. No click
 * handlers are set.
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

public class StudentListAdapter2 extends RecyclerView.Adapter<StudentListAdapter2.ViewHolders> {

    private Context context;
    private ArrayList<StudentListBean.UserListBean> list=new ArrayList<>();
    /**
     * Selects the content of every row; it is checked on each bind and can be changed through
     * setData.
     */
    private String status;

    public StudentListAdapter2(Context context, String status) {
        this.context = context;
        this.status = status;
    }

    @Override
    public ViewHolders onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(context).inflate(R.layout.student_list_item2,null,false);
        return new ViewHolders(view);
    }

    @SuppressLint("SimpleDateFormat")
    @Override
    public void onBindViewHolder(@NonNull final ViewHolders holders, int position) {
        // equals is called on the constant, so a null status goes to the second branch instead of
        // throwing.
        if ("订正情况".equals(status)){
            // Entry 2p exists for every row that getItemCount counts.
            StudentListBean.UserListBean map1=list.get(position*2);
            holders.name1.setText(map1.getName());
            // The errors count fills the field that shows the rounded agent value in the other
            // branch.
            holders.sence1.setText(map1.getErrorsNum()+"");
            holders.istime1.setText("80%");

            // The label goes into time1, the field that shows the time in the other branch; types
            // other than 0, 2 and 3 get the last label.
            if (map1.getType()==0){
                holders.time1.setText("未完成");
                holders.time1.setTextColor(Color.parseColor("#238AFD"));
            }else if (map1.getType()==2){
                holders.time1.setText("已完成");
                holders.time1.setTextColor(Color.parseColor("#CCCCCC"));
            }else if (map1.getType()==3){
                holders.time1.setText("待审批");
                holders.time1.setTextColor(Color.parseColor("#666666"));
            }else {
                holders.time1.setText("需订正");
                holders.time1.setTextColor(Color.parseColor("#666666"));
            }

            // The right half is filled only when entry 2p+1 exists; an odd-sized list hides it on
            // the last row.
            if (position*2+1<list.size()) {
                // a recycled holder may have had its second column hidden
                holders.line2.setVisibility(View.VISIBLE);
                StudentListBean.UserListBean map2 = list.get(position * 2 + 1);
                holders.name2.setText(map2.getName());
                holders.sence2.setText(map2.getErrorsNum()+"");
                holders.istime2.setText("80%");

                if (map2.getType()==0){
                    holders.time2.setText("未完成");
                    holders.time2.setTextColor(Color.parseColor("#238AFD"));
                }else if (map2.getType()==2){
                    holders.time2.setText("已完成");
                    holders.time2.setTextColor(Color.parseColor("#CCCCCC"));
                }else if (map2.getType()==3){
                    holders.time2.setText("待审批");
                    holders.time2.setTextColor(Color.parseColor("#666666"));
                }else {
                    holders.time2.setText("需订正");
                    holders.time2.setTextColor(Color.parseColor("#666666"));
                }

            }else {
                holders.line2.setVisibility(View.GONE);
            }
        }else {
            // Any status other than 订正情况, including null, binds agent, time and date instead.
            StudentListBean.UserListBean map1=list.get(position*2);
            holders.name1.setText(map1.getName());
            BigDecimal agent1 = new BigDecimal(map1.getAgent());
            // Rounded half up to a whole number and printed through doubleValue, so 87.5 shows as
            // 88.0.
            agent1=agent1.setScale(0,BigDecimal.ROUND_HALF_UP);
            holders.sence1.setText(agent1.doubleValue()+"");
            holders.time1.setText(map1.getTime()+"");
            // Clears the field on an empty date so a recycled row keeps no old text.
            if (map1.getDate().isEmpty()){
                holders.istime1.setText("");
            }else {
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                SimpleDateFormat monthDayFormat = new SimpleDateFormat("MM-dd HH:mm");
                Date d = null;
                try {
                    d = simpleDateFormat.parse(map1.getDate());
                    // Reformats to month-day hour:minute and appends a trailing space; text that
                    // does not parse blanks the field.
                    holders.istime1.setText(monthDayFormat.format(d) + " ");
                } catch (ParseException e) {
                    e.printStackTrace();
                    holders.istime1.setText("");
                }
            }
            if (position*2+1<list.size()) {
                // a recycled holder may have had its second column hidden
                holders.line2.setVisibility(View.VISIBLE);
                StudentListBean.UserListBean map2 = list.get(position * 2 + 1);
                holders.name2.setText(map2.getName());
                BigDecimal agent2 = new BigDecimal(map2.getAgent());
                agent2=agent2.setScale(0,BigDecimal.ROUND_HALF_UP);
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
                        holders.istime2.setText(monthDayFormat.format(d) + " ");
                    } catch (ParseException e) {
                        e.printStackTrace();
                        holders.istime2.setText("");
                    }
                }

            }else {
                holders.line2.setVisibility(View.GONE);
            }
        }

    }

    @Override
    public int getItemCount() {
        // Rounds up: 3 entries give 3/2 = 1, and since 2 < 3 the count is 2, with the second row
        // holding only entry 2.
        int size = list.size() / 2;
        if (2 * size < list.size()) {
            //如果大集合分小集合时有剩余，则总数+1
            size++;
        }
        return size;
    }

    /**
     * Holds views found once by id; there is no separate status view, so time1 and time2 carry the
     * label when status is 订正情况.
     */
    public class ViewHolders extends RecyclerView.ViewHolder {
        private TextView name1,sence1,time1,istime1,name2,sence2,time2,istime2;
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
            line1=itemView.findViewById(R.id.line1);
            line2=itemView.findViewById(R.id.line2);
        }
    }


    public void setData(ArrayList<StudentListBean.UserListBean> list, String status) {
        // The status is replaced together with the list, so the full rebind that follows may
        // switch every row to the other kind of content.
        this.list = list;
        this.status=status;
        notifyDataSetChanged();
    }
}
