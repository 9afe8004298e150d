/*
 * One entry of an expandable tree: an id, its parent's id, a label, links to its parent and
 * children, an expand flag and an icon resource. The adapter fills in the links, flags and counts.
 * The level and visibility are worked out from the parent chain, and collapsing a node collapses
 * its whole subtree.
 */
package zhy.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * 树的一个节点，由带 TreeNode* 注解的数据生成
 */
public class Node {
    private int id;
    private int pId;
    private String name;
    /** 层级，根为 0 */
    private int level;
    private boolean isExpand;
    /** -1 表示不显示图标 */
    private int icon = -1;
    private Node parent;
    private List<Node> children = new ArrayList<>();

    /**
     * Counts copied by the adapter from the fields marked TreeNodeComplete and TreeNodeAll; both
     * are 0 when the data has no such field.
     */
    public int nodeComplete;
    public int nodeAll;

    public Node(int id, int pId, String name) {
        this.id = id;
        this.pId = pId;
        this.name = name;
    }

    public int getId() {
        return id;
    }

    public int getpId() {
        return pId;
    }

    public String getName() {
        return name;
    }

    public int getIcon() {
        return icon;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    /**
     * Counted along the parent chain on each call, not read from the level field: a root gives 0
     * and a child of a root gives 1.
     */
    public int getLevel() {
        return parent == null ? 0 : parent.getLevel() + 1;
    }

    public boolean isExpand() {
        return isExpand;
    }

    /**
     * 收起时连同子孙一起收起
     */
    public void setExpand(boolean isExpand) {
        this.isExpand = isExpand;
        if (!isExpand) {
            for (Node node : children) {
                node.setExpand(false);
            }
        }
    }

    public Node getParent() {
        return parent;
    }

    public void setParent(Node parent) {
        this.parent = parent;
    }

    public List<Node> getChildren() {
        return children;
    }

    public boolean isRoot() {
        return parent == null;
    }

    /**
     * 父节点展开（根节点总是显示）
     */
    public boolean isParentExpand() {
        return parent == null || parent.isExpand();
    }

    public boolean isLeaf() {
        return children.size() == 0;
    }
}
