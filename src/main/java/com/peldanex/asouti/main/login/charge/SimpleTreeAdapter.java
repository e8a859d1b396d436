/*
 * Renders each tree Node of exam points as a list row, reusing row views through a ViewHolder kept
 * in the view's tag. Every bind shows the node's optional icon, its name, a completed/total count
 * and a percentage bar. For non-leaf nodes only, it also shows a button that reports the node and
 * its row position to an optional OnComplexCombineClickListener.
 */
package com.peldanex.asouti.main.login.charge;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.peldanex.asouti.R;
import com.peldanex.asouti.bean.exam.ExamPoint;
import com.peldanex.asouti.main.login.charge.bean.Node;
import com.peldanex.asouti.main.login.charge.bean.TreeListViewAdapter;

import java.util.List;

public class SimpleTreeAdapter extends TreeListViewAdapter<ExamPoint>
{

	public SimpleTreeAdapter(ListView mTree, Context context, List<ExamPoint> datas, int defaultExpandLevel)
			throws IllegalArgumentException, IllegalAccessException {
		super(mTree, context, datas, defaultExpandLevel);
	}

	@Override
	public View getConvertView(final Node node, final int position, View convertView, ViewGroup parent)
	{
		ViewHolder holder = null;
		// Child views are looked up only when a new row is inflated; a recycled row already
		// carries its holder in the tag, so findViewById runs once per row view.
		if (convertView == null)
		{
			convertView = mInflater.inflate(R.layout.item_chapter_prictice, parent, false);
			holder = new ViewHolder();
			holder.icon = convertView.findViewById(R.id.icon);
			holder.name = convertView.findViewById(R.id.name);
			holder.pbCount = convertView.findViewById(R.id.pb_count);
			holder.tvCount = convertView.findViewById(R.id.tv_count);
			holder.complex_combine= convertView.findViewById(R.id.complex_combine);
			convertView.setTag(holder);
		} else
		{
			holder = (ViewHolder) convertView.getTag();
		}
		
		// An icon id of -1 means the node has no icon, so the ImageView is collapsed instead of
		// keeping a recycled row's image.
		if (node.getIcon() == -1) {
			holder.icon.setVisibility(View.GONE);
		} else {
			holder.icon.setVisibility(View.VISIBLE);
			holder.icon.setImageResource(node.getIcon());
		}
		holder.name.setText(node.getName());
		int finish=node.nodeComplete;
		int all = node.nodeAll;
		holder.tvCount.setText(finish+"/"+all);
		
		holder.pbCount.setMax(100);
		// The percentage comes from the two counters and is truncated by the int cast: 3 of 8
		// gives 37.5, shown as 37 on a bar whose max is 100.
		holder.pbCount.setProgress((int) (finish*100.0f/all));

		if(!node.isLeaf()){
			holder.complex_combine.setVisibility(View.VISIBLE);
			holder.complex_combine.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The listener field is read at click time, so a listener set after the rows
					// were bound still receives the clicks.
					if (complexCombineListener!=null)
					complexCombineListener.onClick(node,position);
				}
			});
		}else {
			holder.complex_combine.setVisibility(View.GONE);
		}
		return convertView;
	}

	OnComplexCombineClickListener complexCombineListener;
	public void setOnComplexCombineClickListener(OnComplexCombineClickListener l){
		this.complexCombineListener=l;
	}
	public interface OnComplexCombineClickListener{
		void onClick(Node node, int pos);
	}

	private final class ViewHolder
	{
		ImageView icon;
		TextView name;
		ProgressBar pbCount;
		TextView tvCount;
		TextView complex_combine;
	}
}
