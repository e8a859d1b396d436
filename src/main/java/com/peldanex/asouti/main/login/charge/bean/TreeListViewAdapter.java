/*
 * Builds a depth-first ordered node list from arbitrary beans by reading their annotated fields
 * through reflection, then exposes only the rows whose ancestors are all expanded. mAllNodes is
 * built once in the constructor and never reordered. mNodes is recomputed from it after every
 * toggle, and row positions from the ListView index into mNodes. A tap flips the node's flag,
 * refreshes every icon, rebuilds mNodes and notifies the ListView, then forwards the click to the
 * optional listener.
 */
package com.peldanex.asouti.main.login.charge.bean;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.peldanex.asouti.R;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * ListView adapter for a tree built from beans whose fields carry @TreeNodeId, @TreeNodePid,
 * @TreeNodeLabel, @TreeNodeAll and @TreeNodeComplete. A row tap expands or collapses its node;
 * rows are indented by level. Subclasses draw a row in getConvertView.
 */
public abstract class TreeListViewAdapter<T> extends BaseAdapter {
    protected Context mContext;
    protected LayoutInflater mInflater;
    /**
     * Every node in tree order, and the ones currently shown.
     */
    protected List<Node> mAllNodes;
    /**
     * getView, getItem and the click handler all index this list, so it has to be rebuilt whenever
     * expansion changes, or positions would point at the wrong nodes.
     */
    protected List<Node> mNodes;
    private OnTreeNodeClickListener onTreeNodeClickListener;

    public interface OnTreeNodeClickListener {
        void onClick(Node node, int position);
    }

    /**
     * @param defaultExpandLevel nodes above this level start expanded (0: all collapsed)
     */
    public TreeListViewAdapter(ListView mTree, Context context, List<T> datas, int defaultExpandLevel)
            throws IllegalArgumentException, IllegalAccessException {
        mContext = context;
        mInflater = LayoutInflater.from(context);
        mAllNodes = buildTree(datas, defaultExpandLevel);
        mNodes = visibleNodes(mAllNodes);
        // The adapter installs its own item-click listener on the ListView and replaces any
        // listener set before. Callers receive clicks through setOnTreeNodeClickListener instead.
        mTree.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Node node = mNodes.get(position);
                expandOrCollapse(node);
                // The listener runs after the toggle, so node.isExpand() already shows the new
                // state. position still refers to the row as it was before mNodes was rebuilt.
                if (onTreeNodeClickListener != null) {
                    onTreeNodeClickListener.onClick(node, position);
                }
            }
        });
    }

    public void setOnTreeNodeClickListener(OnTreeNodeClickListener listener) {
        this.onTreeNodeClickListener = listener;
    }

    private void expandOrCollapse(Node node) {
        // A leaf has nothing to show or hide, so a tap on one changes no state and causes no
        // redraw. The external listener still fires for it.
        if (node.isLeaf()) {
            return;
        }
        node.setExpand(!node.isExpand());
        // Icons are refreshed for every node, not just the tapped one, because a collapse also
        // clears the flags of descendants. Their icons would otherwise keep the expanded image.
        setIcons(mAllNodes);
        mNodes = visibleNodes(mAllNodes);
        notifyDataSetChanged();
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
        // Ids are row positions, so they shift when rows above are expanded or collapsed and do
        // not identify a node.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Node node = mNodes.get(position);
        convertView = getConvertView(node, position, convertView, parent);
        // The indent is applied after the subclass returns the row, so it overrides any left
        // padding the subclass set. A level-2 node gets 2 × 30 = 60 px.
        convertView.setPadding(node.getLevel() * 30, 3, 3, 3);
        return convertView;
    }

    public abstract View getConvertView(Node node, int position, View convertView, ViewGroup parent);

    private List<Node> buildTree(List<T> datas, int defaultExpandLevel) throws IllegalAccessException {
        List<Node> nodes = new ArrayList<>();
        for (T bean : datas) {
            int id = 0;
            int pId = 0;
            String label = null;
            int all = 0;
            int complete = 0;
            // getDeclaredFields sees only the bean's own class, not inherited fields. Any value
            // without an annotated field keeps its default of 0 or null, so an unannotated bean
            // becomes a node with id 0 and pId 0.
            for (Field f : bean.getClass().getDeclaredFields()) {
                f.setAccessible(true);
                if (f.getAnnotation(TreeNodeId.class) != null) {
                    // getInt needs an int field, or one that widens to int; any other type throws
                    // IllegalArgumentException, which the constructor declares.
                    id = f.getInt(bean);
                } else if (f.getAnnotation(TreeNodePid.class) != null) {
                    pId = f.getInt(bean);
                } else if (f.getAnnotation(TreeNodeLabel.class) != null) {
                    label = (String) f.get(bean);
                } else if (f.getAnnotation(TreeNodeAll.class) != null) {
                    all = f.getInt(bean);
                } else if (f.getAnnotation(TreeNodeComplete.class) != null) {
                    complete = f.getInt(bean);
                }
            }
            Node node = new Node(id, pId, label);
            node.nodeAll = all;
            node.nodeComplete = complete;
            nodes.add(node);
        }
        // Linking compares every pair of nodes. Each node attaches to the first other node whose
        // id equals its pId, so with duplicate ids the one earliest in datas wins. A node with no
        // match stays a root.
        for (Node child : nodes) {
            for (Node parent : nodes) {
                if (child != parent && child.getpId() == parent.getId()) {
                    child.setParent(parent);
                    parent.getChildren().add(child);
                    break;
                }
            }
        }
        // Roots first, each followed by its subtree.
        List<Node> sorted = new ArrayList<>();
        // Roots keep their input order, and children keep the order they were attached in, which
        // is also input order. Nodes that never reach a root through parent links are not added to
        // the list.
        for (Node node : nodes) {
            if (node.isRoot()) {
                addSubtree(sorted, node, defaultExpandLevel);
            }
        }
        setIcons(sorted);
        return sorted;
    }

    private void addSubtree(List<Node> out, Node node, int defaultExpandLevel) {
        out.add(node);
        // getLevel is valid here only because every parent link was set above. With
        // defaultExpandLevel 1, roots at level 0 start expanded and level-1 nodes start collapsed,
        // so the first paint shows roots and their children.
        node.setExpand(node.getLevel() < defaultExpandLevel);
        for (Node child : node.getChildren()) {
            addSubtree(out, child, defaultExpandLevel);
        }
    }

    private static void setIcons(List<Node> nodes) {
        for (Node node : nodes) {
            if (node.isLeaf()) {
                node.setIcon(-1);
            } else {
                // The icon is a snapshot of isExpand that Node.setExpand never updates, so this
                // has to run again after any change to expansion.
                node.setIcon(node.isExpand() ? R.drawable.tree_ex : R.drawable.tree_ec);
            }
        }
    }

    private static List<Node> visibleNodes(List<Node> all) {
        List<Node> visible = new ArrayList<>();
        for (Node node : all) {
            // A single pass keeps input order, so the visible list stays depth-first. Each
            // isParentExpand call walks up to the root, so a rebuild costs about nodes × depth.
            if (node.isParentExpand()) {
                visible.add(node);
            }
        }
        return visible;
    }
}
