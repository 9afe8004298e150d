/*
 * Shows a RecyclerView list of AskCollectBean entries through the shared load-more base adapter,
 * with one item_ask_collect row per bean. An edit flag on the adapter is read on every bind to
 * decide whether a row's delete checkbox is shown and how it is drawn. edit(false) also clears
 * each bean's selection. Because edit() does not itself rebind anything, rows already on screen
 * keep their old look until they are bound again. One scale animation, loaded in the constructor,
 * is shared by every row.
 */
package com.gardetec.tc.features.personal.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.view.animation.ScaleAnimation;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.gardetec.tc.R;
import com.gardetec.tc.bean.question.AskCollectBean;
import com.white.commonlib.adapter.recycle.BaseRecycleLoadmoreAdapter;
import com.white.commonlib.adapter.recycle.BaseViewHolder;
import com.white.commonlib.widget.WordImgChaosTextView;

import java.util.List;

public class AskCollectAdapter extends BaseRecycleLoadmoreAdapter<AskCollectBean> {

    @Override
    public RecyclerView.ViewHolder getCustomHolder(Context context, ViewGroup parent, int viewType, View convertView) {
        // The base adapter passes in the row view it has already inflated, so the holder only has
        // to bind its fields to it.
        return new VH(context, convertView);
    }


    private boolean isSelectedAll;

    public boolean isSelectedAll() {
        return isSelectedAll;
    }

    public void setSelectedAll(boolean selectedAll) {
        isSelectedAll = selectedAll;
    }

    private boolean isEditState;

    private ScaleAnimation scaleIn;


    public boolean isEdting(){
        return isEditState;
    }
    /**
     * Leaving edit mode resets isSelected on every bean in data. Entering it leaves existing
     * selections as they are.
     */
    public void edit(boolean isEdting){
        isEditState=isEdting;
        if (!isEditState){
            for (AskCollectBean bean:data){
                bean.isSelected=false;
            }
        }
    }

    public AskCollectAdapter(Context context, List<AskCollectBean> data) {
        super(context, data);

        // Loaded once so that every bind reuses this same instance rather than loading a new
        // animation each time.
        scaleIn= (ScaleAnimation) AnimationUtils.loadAnimation(context, R.anim.default_scalebig_anim);

    }

    @Override
    public int getCustomView(int viewType) {
        return R.layout.item_ask_collect;
    }

    class VH extends BaseViewHolder<AskCollectBean> {

        public VH(Context context, View view) {
            super(context, view);
        }

        @BindView(R.id.time)
        TextView time;
        @BindView(R.id.des)
        WordImgChaosTextView des;
        @BindView(R.id.rb_delete_check)
        RadioButton rbDelete;

        @Override
        public void setContent(AskCollectBean bean, int position) {
            time.setText(bean.addTime);

            // Image clicks inside the description are turned off for list rows before any content
            // is set.
            des.blockImgclick(true);
            // A null or empty context still clears both the HTML and the plain text, so a recycled
            // holder never keeps the previous bean's description.
            if (!TextUtils.isEmpty(bean.context)){
                des.setHtmlFromString(bean.context);
            }else {
                des.setHtmlFromString("");
                des.setText("");
            }

            if (isEditState){
                rbDelete.setVisibility(View.VISIBLE);

                // Every bind in edit mode restarts the one shared animation, so all bound
                // checkboxes scale in again whenever any row is rebound.
                rbDelete.startAnimation(scaleIn);
                scaleIn.start();
                // Selection is shown by swapping the background drawable, not through the
                // RadioButton's checked state.
                if (bean.isSelected){
                    rbDelete.setBackgroundResource(R.drawable.notify_delete_selected);

                }else {
                    rbDelete.setBackgroundResource(R.drawable.notify_delete_unselected);

                }
            }else {
                rbDelete.setVisibility(View.GONE);
            }
        }
    }
}
