/*
 * Turns a list of annotated data objects into a tree of Node objects and shows it in a ListView,
 * one row per visible node. The constructor reads each object's annotated fields, links the nodes
 * by parent id, orders them depth first from each root and expands the top levels. mAllNodes keeps
 * that order, and mNodes is the subset whose parent is expanded. A tap goes through
 * expandOrCollapse, which flips one node, redoes every icon and rebuilds mNodes. Subclasses draw
 * each row in getConvertView, and getView indents it.
 */
package zhy.bean;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.gardetec.tc.R;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * 可展开的树形列表：用 TreeNode* 注解把数据转成节点，只显示父节点已展开的节点
 */
public abstract class TreeListViewAdapter<T> extends BaseAdapter {

    protected Context mContext;
    protected LayoutInflater mInflater;
    /** 全部节点，按先序排列 */
    protected List<Node> mAllNodes;
    /** 当前显示的节点 */
    protected List<Node> mNodes;

    /**
     * mAllNodes must be built before mNodes, since the visible list is filtered from it.
     */
    public TreeListViewAdapter(ListView mTree, Context context, List<T> datas, int defaultExpandLevel)
            throws IllegalArgumentException, IllegalAccessException {
        mContext = context;
        mInflater = LayoutInflater.from(context);
        mAllNodes = getSortedNodes(datas, defaultExpandLevel);
        mNodes = filterVisibleNode(mAllNodes);
    }

    /**
     * 展开或收起第 position 个显示中的节点，叶子不动
     */
    public void expandOrCollapse(int position) {
        Node n = mNodes.get(position);
        if (n != null && !n.isLeaf()) {
            n.setExpand(!n.isExpand());
            // Icons are redone for all nodes, because a collapse also collapses every descendant
            // and changes their arrows too.
            for (Node node : mAllNodes) {
                setNodeIcon(node);
            }
            mNodes = filterVisibleNode(mAllNodes);
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return mNodes.size();
    }

    @Override
    public Object getItem(int position) {
        return mNodes.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Left padding is 30 px per level, so a node two levels below its root starts 60 px in;
        // the other three paddings are kept.
        Node node = mNodes.get(position);
        convertView = getConvertView(node, position, convertView, parent);
        // 按层级缩进
        convertView.setPadding(node.getLevel() * 30, convertView.getPaddingTop(),
                convertView.getPaddingRight(), convertView.getPaddingBottom());
        return convertView;
    }

    public abstract View getConvertView(Node node, int position, View convertView, ViewGroup parent);

    private List<Node> getSortedNodes(List<T> datas, int defaultExpandLevel) throws IllegalAccessException {
        List<Node> nodes = convertData2Node(datas);
        List<Node> result = new ArrayList<>();
        // Only roots start a walk, in data order, and addNode adds each subtree depth first.
        // currentLevel starts at 1, so defaultExpandLevel 0 expands nothing, 1 expands the roots
        // so their children show, and 2 also expands those children. A node whose parent chain
        // never reaches a root is never added.
        for (Node node : nodes) {
            if (node.isRoot()) {
                addNode(result, node, defaultExpandLevel, 1);
            }
        }
        return result;
    }

    private void addNode(List<Node> result, Node node, int defaultExpandLevel, int currentLevel) {
        result.add(node);
        if (defaultExpandLevel >= currentLevel) {
            node.setExpand(true);
        }
        setNodeIcon(node);
        for (Node child : node.getChildren()) {
            addNode(result, child, defaultExpandLevel, currentLevel + 1);
        }
    }

    private List<Node> convertData2Node(List<T> datas) throws IllegalAccessException {
        List<Node> nodes = new ArrayList<>();
        for (T t : datas) {
            int id = 0;
            int pId = 0;
            String label = null;
            int complete = 0;
            int all = 0;
            // Only fields declared on the object's own class are read, and each field counts for
            // the first annotation that matches in this order. A missing one leaves id or pId at 0
            // and the label null.
            for (Field f : t.getClass().getDeclaredFields()) {
                if (f.getAnnotation(TreeNodeId.class) != null) {
                    f.setAccessible(true);
                    id = f.getInt(t);
                } else if (f.getAnnotation(TreeNodePid.class) != null) {
                    f.setAccessible(true);
                    pId = f.getInt(t);
                } else if (f.getAnnotation(TreeNodeLabel.class) != null) {
                    f.setAccessible(true);
                    label = (String) f.get(t);
                } else if (f.getAnnotation(TreeNodeComplete.class) != null) {
                    f.setAccessible(true);
                    complete = f.getInt(t);
                } else if (f.getAnnotation(TreeNodeAll.class) != null) {
                    f.setAccessible(true);
                    all = f.getInt(t);
                }
            }
            Node node = new Node(id, pId, label);
            node.nodeComplete = complete;
            node.nodeAll = all;
            nodes.add(node);
        }
        // 按 pid 挂上父子关系
        for (Node n : nodes) {
            for (Node m : nodes) {
                // A node is linked under every node whose id equals its pId, so with duplicate ids
                // it joins each of their child lists while its parent is the last one matched. The
                // m != n test keeps a node that names itself as parent a root.
                if (m.getpId() == n.getId() && m != n) {
                    n.getChildren().add(m);
                    m.setParent(n);
                }
            }
        }
        return nodes;
    }

    private List<Node> filterVisibleNode(List<Node> nodes) {
        List<Node> result = new ArrayList<>();
        for (Node node : nodes) {
            if (node.isRoot() || node.isParentExpand()) {
                result.add(node);
            }
        }
        return result;
    }

    private void setNodeIcon(Node node) {
        if (node.isLeaf()) {
            node.setIcon(-1);
        } else {
            node.setIcon(node.isExpand() ? R.drawable.arrow_down_black : R.drawable.arrow_up_black);
        }
    }
}
