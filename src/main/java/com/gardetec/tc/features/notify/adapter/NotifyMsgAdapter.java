/*
 * Binds notification messages to list rows that show a formatted time, a title, an unread marker
 * and, in edit mode, a selection button for deletion. The adapter keeps edit and select-all flags.
 * Callers set these flags and then refresh the list, and each holder reads the edit flag in
 * setContent when its row is bound. Leaving edit mode clears every message's selected flag, so the
 * next edit session starts with nothing picked. Load-more paging is turned off.
 */
package com.gardetec.tc.features.notify.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.view.animation.ScaleAnimation;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.gardetec.tc.R;
import com.gardetec.tc.bean.notify.NewNotifyMsg;
import com.white.commonlib.adapter.recycle.BaseRecycleLoadmoreAdapter;
import com.white.commonlib.adapter.recycle.BaseViewHolder;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class NotifyMsgAdapter extends BaseRecycleLoadmoreAdapter<NewNotifyMsg> {

    /**
     * Shared by all rows. It turns the message's time, taken as epoch milliseconds through new
     * Date(long), into text in the device's default time zone.
     */
    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    private boolean isSelectedAll;


    private boolean isEditState;

    private ScaleAnimation scaleIn;

    public NotifyMsgAdapter(Context context, List<NewNotifyMsg> data) {
        super(context, data);
        // The animation is loaded once and reused by every row in edit mode. The cast requires the
        // anim resource's root to be a scale animation.
        scaleIn = (ScaleAnimation) AnimationUtils.loadAnimation(context, R.anim.default_scalebig_anim);
    }

    @Override
    public RecyclerView.ViewHolder getCustomHolder(Context mContext, ViewGroup parent, int viewType, View v) {
        return new VH(mContext, v);
    }

    public boolean isSelectedAll() {
        return isSelectedAll;
    }

    public void setSelectedAll(boolean selectedAll) {
        isSelectedAll = selectedAll;
    }

    public boolean isEdting() {
        return isEditState;
    }

    /**
     * Only sets the flag, so the caller must notify the adapter for visible rows to rebind.
     * Entering edit mode keeps any existing selections.
     */
    public void edit(boolean isEdit) {
        this.isEditState = isEdit;
        if (!isEdit) {
            //退出编辑需要把选中状态取消
            for (NewNotifyMsg msg : data) {
                msg.isSelected = false;
            }
        }
    }

    @Override
    public int getCustomView(int viewType) {
        return R.layout.item_notify_msg;
    }

    @Override
    public boolean needLoadMoreSupport() {
        return false;
    }

    class VH extends BaseViewHolder<NewNotifyMsg> {

        @BindView(R.id.time)
        TextView time;
        @BindView(R.id.des)
        TextView des;
        @BindView(R.id.rb_delete_check)
        RadioButton rbDelete;

        @BindView(R.id.new_msg)
        View newMsg;

        public VH(Context context, View view) {
            super(context, view);
        }

        @Override
        public void setContent(NewNotifyMsg bean, int position) {
            time.setText(sdf.format(new Date(bean.time)));
            des.setText(bean.title);
            // An isRead of 0 means unread; any other value hides the marker.
            if (bean.isRead == 0) {
                newMsg.setVisibility(View.VISIBLE); //展示未读标志
            } else {
                newMsg.setVisibility(View.GONE);
            }

            if (isEditState) {
                rbDelete.setVisibility(View.VISIBLE);
                rbDelete.startAnimation(scaleIn);
                scaleIn.start();

                if (bean.isSelected) {
                    rbDelete.setBackgroundResource(R.drawable.notify_delete_selected);
                } else {
                    rbDelete.setBackgroundResource(R.drawable.notify_delete_unselected);
                }
            } else {
                rbDelete.setVisibility(View.GONE);
            }

        }
    }
}
