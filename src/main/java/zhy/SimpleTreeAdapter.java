/*
 * Builds each row of a tree list of ExamPoint items from the item_chapter_prictice layout, showing
 * a node's icon, its name, and a completed/total count with a percentage bar. Rows are recycled
 * through a ViewHolder stored as the view's tag. A tap on a row goes to whichever
 * OnItemClickListener was set last, together with that row's node and position.
 */
package zhy;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.gardetec.tc.R;
import com.gardetec.tc.bean.exam.ExamPoint;

import java.util.List;

import zhy.bean.Node;
import zhy.bean.TreeListViewAdapter;

public class SimpleTreeAdapter extends TreeListViewAdapter<ExamPoint> {
    /**
     * Stays null until setOnItemClickListener is called; taps are ignored while it is null.
     */
    OnItemClickListener l;

    public SimpleTreeAdapter(ListView mTree, Context context,
                             List<ExamPoint> mDatas, int defaultExpandLevel)
            throws IllegalArgumentException, IllegalAccessException {
        super(mTree, context, mDatas, defaultExpandLevel);
    }

    @Override
    public View getConvertView(final Node node,final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // A fresh view is inflated and its children are looked up only once; a recycled view
        // reuses the holder saved in its tag.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_chapter_prictice, parent, false);
            holder = new ViewHolder();
            holder.itemView = convertView.findViewById(R.id.itemView);
            holder.icon = (ImageView) convertView.findViewById(R.id.icon);
            holder.name = (TextView) convertView.findViewById(R.id.name);
            holder.pbCount = (ProgressBar) convertView.findViewById(R.id.pb_count);
            holder.tvCount = (TextView) convertView.findViewById(R.id.tv_count);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }



        // An icon value of -1 means no icon, and GONE hides the view without leaving space for it.
        if (node.getIcon() == -1) {
            holder.icon.setVisibility(View.GONE);
        } else {
            holder.icon.setVisibility(View.VISIBLE);
            holder.icon.setImageResource(node.getIcon());
        }
        holder.name.setText(node.getName());

        int nodeComplete = node.nodeComplete;
        int nodeAll = node.nodeAll;
        holder.tvCount.setText(nodeComplete + "/" + nodeAll);
        holder.pbCount.setMax(100);
        // Progress is a whole percentage: 3 of 8 gives 300/8 = 37.5, which is cut to 37. With 0 of
        // 0, the float quotient is NaN and the cast gives 0.
        holder.pbCount.setProgress((int) (nodeComplete * 100f / nodeAll));


        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        // Set again on every bind, so a recycled row reports the node and position it now shows.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(l!=null){
                    l.onItemClick(node,position);

                }
            }
        });

        return convertView;
    }

    public void setOnItemClickListener(OnItemClickListener l) {
        this.l= l;

    }

    public interface OnItemClickListener{

        void onItemClick(Node node, int position);

    }

    private final class ViewHolder {
        ImageView icon;
        TextView name;
        ProgressBar pbCount;
        TextView tvCount;
        View itemView;
    }
}
