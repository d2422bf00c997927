/*
 * Binds a list of WrongAnalysisBean rows to a RecyclerView, one card per question: its name, how
 * many people got it wrong, a read-only rendering of the question body, and a five-column grid of
 * those people's names. The body is rebuilt in code on each bind according to the bean's type, and
 * type 7 repeats that rendering for each entry of its subordination list. Taps on audio items go
 * through setAudio, which hands the URL to the registered OnPlayListener. setAudio also starts a
 * Timer that polls AnalysisActivity.mMediaPlayer every 500 ms and posts frame numbers to an
 * AudioAnimationHandler, which swaps the tapped icon's image. The timer, its task, the frame index
 * and the current handler are shared by all rows, so only one icon animates at a time.
 */
package com.example.xd_wrong.adapter;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.module_base.adapter.RBaseAdapter;
import com.example.module_base.adapter.RViewHolder;
import com.example.provider.router.view.LinkLineView;
import com.example.provider.router.view.LinkLineViews;
import com.example.provider.router.view.WrongAnalysisBean;
import com.example.xd_wrong.R;
import com.example.xd_wrong.activity.AnalysisActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class AnalysisAdapter extends RecyclerView.Adapter<AnalysisAdapter.ViewHolders> {

    private Context context;
    private List<WrongAnalysisBean> list;
    Timer mTimer = null;	//定时器对象
    TimerTask mTimerTask = null;//定时任务
    /**
     * Frame counter advanced by the timer task. It starts at 1 and is never reset, so each new
     * animation continues from wherever the last one stopped.
     */
    int index = 1;//播放的图片索引
    /**
     * Handler bound to the icon that is currently animating. playAudioAnimation replaces it on
     * every tap, after telling the old one to show its resting frame.
     */
    AudioAnimationHandler audioAnimationHandler = null;
    /**
     * Receives the URL of a tapped audio item. setAudio calls it without a null check, so
     * setListener must be called before any audio icon can be tapped.
     */
    public OnPlayListener listener;

    public AnalysisAdapter(Context context) {
        this.context = context;
        list = new ArrayList<>();
    }

    @Override
    public ViewHolders onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.adapter_item_analysise,
                null, false);
        return new ViewHolders(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolders holder, int position) {
        holder.names.setText(list.get(position).getName());
        // The count label is only filled when the name list is non-empty. An empty list gives a
        // blank label rather than a zero count.
        if (list.get(position).getNameList().size() > 0) {
            holder.students.setText("做错人数" + list.get(position).getNameList().size() + "人");
        } else {
            holder.students.setText("");
        }
        WrongAnalysisBean wrongAnalysisBean = list.get(position);
        // A recycled holder still carries the views added for its previous row, so both containers
        // are emptied before the body is rebuilt.
        holder.duoxiaoti.removeAllViews();
        holder.danxiaoti.removeAllViews();
        // Type 7 draws into duoxiaoti and the other types draw into danxiaoti. A type matching
        // none of the branches leaves both containers empty.
        if (wrongAnalysisBean.getType() == 7) {
            for (int i = 0; i < wrongAnalysisBean.getSubordinationList().size(); i++) {
                // A separator layout goes before every sub-item except the first, so n sub-items
                // get n−1 separators.
                if (i != 0) {
                    View view = LayoutInflater.from(context).inflate(R.layout.item_line_wrong, holder.duoxiaoti, false);//快速加载
                    holder.duoxiaoti.addView(view);
                }
                TextView textView = new TextView(context);
                textView.setText(wrongAnalysisBean.getSubordinationList().get(i).getName());
                holder.duoxiaoti.addView(textView);
                if (wrongAnalysisBean.getSubordinationList().get(i).getType() == 0) {
                    TextView textView1 = new TextView(context);
                    textView1.setText(wrongAnalysisBean.getSubordinationList().get(i).getWorkTxet());
                    holder.duoxiaoti.addView(textView1);
                } else if (wrongAnalysisBean.getSubordinationList().get(i).getType() == 1) {
                    // Options arrive as one string separated by '*'; for example, "A*B*C" gives
                    // three disabled radio buttons in that order.
                    String[] xuan = wrongAnalysisBean.getSubordinationList().get(i).getWorkSelect().split("\\*");
                    RadioGroup radioGroup = new RadioGroup(context);
                    for (int j = 0; j < xuan.length; j++) {
                        RadioButton radioButton = new RadioButton(radioGroup.getContext());
                        radioButton.setText(xuan[j]);
                        // Buttons are disabled, so the options are display-only and cannot be
                        // checked.
                        radioButton.setEnabled(false);
                        radioButton.setTextColor(Color.parseColor("#8E8D92"));
                        radioGroup.addView(radioButton);
                    }
                    holder.duoxiaoti.addView(radioGroup);
                } else if (wrongAnalysisBean.getSubordinationList().get(i).getType() == 2) {
                    TextView textView1 = new TextView(context);
                    textView1.setText(wrongAnalysisBean.getSubordinationList().get(i).getWorkTxet());
                    holder.duoxiaoti.addView(textView1);
                } else if (wrongAnalysisBean.getSubordinationList().get(i).getType() == 3) {
                    LinkLineView linkLineView = new LinkLineView(context);
                    linkLineView.setData(wrongAnalysisBean.getSubordinationList().get(i).getList(), wrongAnalysisBean.getSubordinationList().get(i).getList1());
                    holder.duoxiaoti.addView(linkLineView);
                } else if (wrongAnalysisBean.getSubordinationList().get(i).getType() == 4) {
                    View voiceView = LayoutInflater.from(context).inflate(R.layout.listener_layout, holder.duoxiaoti, false);
                    ImageView yu = voiceView.findViewById(R.id.yu);
                    ImageView yin = voiceView.findViewById(R.id.yin);
                    TextView nameWork = voiceView.findViewById(R.id.nameWork);
                    nameWork.setText(wrongAnalysisBean.getSubordinationList().get(i).getWorkTxet());
                    // The lambdas need an effectively final copy of the loop index to look up the
                    // sub-item's voice URL at click time.
                    int finalI = i;
                    // Tapping either image starts playback, but in both cases the animation runs
                    // on yin.
                    yu.setOnClickListener(v -> setAudio(yin, wrongAnalysisBean.getSubordinationList().get(finalI).getVoiceUrl()));
                    yin.setOnClickListener(v -> setAudio(yin, wrongAnalysisBean.getSubordinationList().get(finalI).getVoiceUrl()));
                    holder.duoxiaoti.addView(voiceView);
                } else if (wrongAnalysisBean.getSubordinationList().get(i).getType() == 5) {
                    // Shows the fixed pair 对/错 as two disabled buttons; no options are read from
                    // the bean.
                    RadioGroup radioGroup = new RadioGroup(context);
                    RadioButton radioButton = new RadioButton(radioGroup.getContext());
                    radioButton.setText("对");
                    radioButton.setEnabled(false);
                    radioButton.setTextColor(Color.parseColor("#8E8D92"));
                    radioGroup.addView(radioButton);

                    RadioButton radioButton1 = new RadioButton(radioGroup.getContext());
                    radioButton1.setText("错");
                    radioButton1.setEnabled(false);
                    radioButton1.setTextColor(Color.parseColor("#8E8D92"));
                    radioGroup.addView(radioButton1);
                    holder.duoxiaoti.addView(radioGroup);
                }
            }
        } else if (wrongAnalysisBean.getType() == 0) {
            TextView textView1 = new TextView(context);
            textView1.setText(list.get(position).getWorkTxet());
            holder.danxiaoti.addView(textView1);
        } else if (wrongAnalysisBean.getType() == 1) {
            String[] xuan = wrongAnalysisBean.getWorkSelect().split("\\*");
            RadioGroup radioGroup = new RadioGroup(context);
            for (int i = 0; i < xuan.length; i++) {
                RadioButton radioButton = new RadioButton(radioGroup.getContext());
                radioButton.setText(xuan[i]);
                radioButton.setEnabled(false);
                radioButton.setTextColor(Color.parseColor("#8E8D92"));
                radioGroup.addView(radioButton);
            }
            holder.danxiaoti.addView(radioGroup);
        } else if (wrongAnalysisBean.getType() == 2) {
            TextView textView1 = new TextView(context);
            textView1.setText(wrongAnalysisBean.getWorkTxet());
            holder.danxiaoti.addView(textView1);
        } else if (wrongAnalysisBean.getType() == 3) {
            // Single questions use LinkLineViews, while sub-items of type 7 use LinkLineView; each
            // is given the bean's two lists.
            LinkLineViews linkLineView = new LinkLineViews(context);
            linkLineView.setData(wrongAnalysisBean.getList(), wrongAnalysisBean.getList1());
            holder.danxiaoti.addView(linkLineView);
        } else if (wrongAnalysisBean.getType() == 4) {
            View voiceView = LayoutInflater.from(context).inflate(R.layout.listener_layout, holder.danxiaoti, false);
            ImageView yu = voiceView.findViewById(R.id.yu);
            ImageView yin = voiceView.findViewById(R.id.yin);
            TextView nameWork = voiceView.findViewById(R.id.nameWork);
            nameWork.setText(wrongAnalysisBean.getWorkTxet());
            yu.setOnClickListener(v -> setAudio(yin, wrongAnalysisBean.getVoiceUrl()));
            yin.setOnClickListener(v -> setAudio(yin, wrongAnalysisBean.getVoiceUrl()));
            holder.danxiaoti.addView(voiceView);
        } else if (wrongAnalysisBean.getType() == 5) {
            RadioGroup radioGroup = new RadioGroup(context);
            RadioButton radioButton = new RadioButton(radioGroup.getContext());
            radioButton.setText("对");
            radioButton.setEnabled(false);
            radioButton.setTextColor(Color.parseColor("#8E8D92"));
            radioGroup.addView(radioButton);

            RadioButton radioButton1 = new RadioButton(radioGroup.getContext());
            radioButton1.setText("错");
            radioButton1.setEnabled(false);
            radioButton1.setTextColor(Color.parseColor("#8E8D92"));
            radioGroup.addView(radioButton1);
            holder.danxiaoti.addView(radioGroup);

        }
        // A new five-column grid and name adapter are created on every bind, so the names shown
        // always come from the bean being bound.
        holder.recyclerView_item.setLayoutManager(new GridLayoutManager(context, 5));
        RBaseAdapter<WrongAnalysisBean.NameListBean> nameAdapter = new RBaseAdapter<WrongAnalysisBean.NameListBean>(context, R.layout.class_item_chooseitem_wrong) {
            @Override
            public void convert(RViewHolder holder, WrongAnalysisBean.NameListBean item, int position) {
                holder.setText(R.id.class_group_items, item.getName() + "");
            }

        };

        holder.recyclerView_item.setAdapter(nameAdapter);
        nameAdapter.appendList(wrongAnalysisBean.getNameList());
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public void setData(List<WrongAnalysisBean> list) {
        if (this.list.size() > 0) {
            this.list.clear();
        }
        // The rows are copied into the adapter's own list, so the caller's list is never cleared
        // or appended to.
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Appends after the existing rows without clearing them, then rebinds every row through
     * notifyDataSetChanged.
     */
    public void addData(List<WrongAnalysisBean> list) {
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    public class ViewHolders extends RecyclerView.ViewHolder {

        public TextView names;
        public TextView students;
        public RecyclerView recyclerView_item;
        public LinearLayout danxiaoti;
        public LinearLayout duoxiaoti;

        /**
         * Looks up the row's views once, so onBindViewHolder can refill them without searching
         * again.
         */
        public ViewHolders(@NonNull View itemView) {
            super(itemView);
            names = itemView.findViewById(R.id.names);
            students = itemView.findViewById(R.id.students);
            recyclerView_item = itemView.findViewById(R.id.recyclerView_item);
            danxiaoti = itemView.findViewById(R.id.danxiaoti);
            duoxiaoti = itemView.findViewById(R.id.duoxiaoti);
        }
    }

    /**
     * The animation starts before the listener is called, so the timer is already running when
     * playback is requested. Its first tick may find the player idle, which hasPlayed tolerates.
     */
    private void setAudio(ImageView imageView, String url) {
        playAudioAnimation(imageView);
        listener.onPlay(url);
    }

    private void playAudioAnimation(ImageView imageView) {
        // Cancelling first ensures only one timer polls the player at a time.
        stopTimer();
        mTimer = new Timer();
        // The previous handler still points at the last tapped icon. Sending it 3 resets that icon
        // to its resting frame before the new handler takes over.
        if (audioAnimationHandler != null) {
            Message msgs = new Message();
            msgs.what = 3;
            audioAnimationHandler.sendMessage(msgs);
        }
        // A Handler built without a Looper binds to the current thread's Looper. Because it is
        // created here during a click, messages sent from the Timer thread are handled back on
        // that thread, where the ImageView is updated.
        audioAnimationHandler = new AudioAnimationHandler(imageView);
        mTimerTask = new TimerTask() {

            // Stays false until the player is seen playing, so idle ticks before playback begins
            // do not stop the timer. Only a stop seen after playback has started ends it.
            public boolean hasPlayed = false;//确定已经开始播放了

            @Override
            public void run() {
                //开始循环播放图片
                if (AnalysisActivity.mMediaPlayer.isPlaying()) {
                    hasPlayed = true;
                    // With index starting at 1, the posted values run 2, 0, 1, 2, …, which cycles
                    // the frames f3, f1, f2 every 500 ms.
                    index = (index + 1) % 3;
                    Message msg = new Message();
                    msg.what = index;
                    audioAnimationHandler.sendMessage(msg);
                } else {
                    Message msgs = new Message();
                    msgs.what = 3;//播放结束
                    audioAnimationHandler.sendMessage(msgs);
                    if (hasPlayed) {
                        stopTimer();
                    }
                }

            }
        };
        // Runs immediately and then every 500 ms on the Timer's own background thread.
        mTimer.schedule(mTimerTask, 0, 500);

    }

    class AudioAnimationHandler extends Handler {
        ImageView imageView;//图像控件

        public AudioAnimationHandler(ImageView imageView) {
            this.imageView = imageView;
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Values 0 and 1 pick the first two frames. Every other value, including 2 from the
            // cycle and 3 from a stop, shows ic_play_f3.
            switch (msg.what) {
                case 0:
                    imageView.setImageResource(R.drawable.ic_play_f1);
                    break;
                case 1:
                    imageView.setImageResource(R.drawable.ic_play_f2);
                    break;
                default:
                    imageView.setImageResource(R.drawable.ic_play_f3);
            }
        }
    }

    /**
     * 停止定时器
     */
    public void stopTimer() {
        // The fields are nulled after cancelling, so repeated calls do nothing more and the next
        // playAudioAnimation starts fresh. The frame index and the current handler are kept.
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
        if (mTimerTask != null) {
            mTimerTask.cancel();
            mTimerTask = null;
        }
    }

    public void setListener(OnPlayListener listener) {
        this.listener = listener;
    }

    /**
     * Implemented by the host to play the URL. The animation only reflects
     * AnalysisActivity.mMediaPlayer's state, so audio played through any other player leaves the
     * icon at its resting frame while the timer keeps polling.
     */
    public interface OnPlayListener {
        void onPlay(String url);
    }
}
