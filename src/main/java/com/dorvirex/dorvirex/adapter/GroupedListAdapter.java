package com.dorvirex.dorvirex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.dorvirex.dorvirex.R;
import com.dorvirex.dorvirex.common.AppSettings;
import com.etsy.android.grid.util.DynamicHeightImageView;
import com.dorvirex.dorvirex.model.LnbItem;
import com.dorvirex.dorvirex.util.PrefManager;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Expandable list of LnbItem groups. The children map is keyed by each game's title, and
 * each value is an ArrayList of LnbItem children.
 */
public class GroupedListAdapter extends BaseExpandableListAdapter {

	private static final String TAG = GroupedListAdapter.class.getSimpleName();

	private Context context;
	private ArrayList groups = new ArrayList();
	private HashMap children = new HashMap<>();

	ToggleListener toggleListener;
	GroupSelectListener selectListener;
	/**
	 * Starts as "0", so the first child click with any other title always notifies the select
	 * listener.
	 */
	String selectedTitle = "0";

	/**
	 * Both collections are held by reference and replace the empty defaults.
	 */
	public GroupedListAdapter(Context context, ArrayList data, HashMap childdata) {
		this.context = context;
		this.groups = data;
		this.children = childdata;
	}

	public void setToggleListener(ToggleListener listener) {
		this.toggleListener = listener;
	}

	public void setSelectListener(GroupSelectListener listener) {
		this.selectListener = listener;
	}

	/**
	 * A game whose title has no entry in children makes this throw NullPointerException;
	 * getChildrenCount behaves the same way.
	 */
	public Object getChild(int groupPosition, int childPosition) {
		LnbItem child = (LnbItem) ((ArrayList) this.children.get(
				((LnbItem)groups.get(groupPosition)).getTitle())).get(childPosition);
		return ((ArrayList) this.children.get(((LnbItem)groups.get(groupPosition)).getTitle())).get(childPosition);
	}

	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {

		LnbItem child = (LnbItem) getChild(groupPosition, childPosition);
		ChildViewHolder holder;

		if (convertView == null) {
			LayoutInflater infalInflater = (LayoutInflater)context.getSystemService(context.LAYOUT_INFLATER_SERVICE);
			convertView = infalInflater.inflate(R.layout.list_item, null);
			holder = new ChildViewHolder();
			convertView.setTag(holder);
		} else {
			holder = (ChildViewHolder)convertView.getTag();
		}

		holder.title = (TextView) convertView.findViewById(R.id.list_item_title);
		holder.toggle = (ToggleButton) convertView.findViewById(R.id.list_item_mark);

		// A null title clears the text, so a recycled row shows no earlier child's title.
		if (child.getTitle() != null) {
			holder.title.setText(child.getTitle());
		} else {
			holder.title.setText("");
		}

		// The toggle shows only when logged in, and its checked state is reset from isSubscribed on
		// every bind.
		if(AppSettings.isLoggedIn()) {
			holder.toggle.setChecked(child.isSubscribed());
			holder.toggle.setVisibility(View.VISIBLE);
			holder.toggle.setOnClickListener(new ToggleClickListener(this, child, holder));
		} else {
			holder.toggle.setVisibility(View.GONE);
		}

		// A fresh listener on each bind ties the click to the child shown now.
		convertView.setOnClickListener(new ChildClickListener(this, child));
		return convertView;
	}

	public int getChildrenCount(int groupPosition) {
		return ((ArrayList) this.children.get(
				((LnbItem)groups.get(groupPosition)).getTitle())).size();
	}
    
    public Object getGroup(int groupPosition) {
		return groups.get(groupPosition);
	}

	public int getGroupCount() {
		return groups.size();
	}

	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		LnbItem group = (LnbItem) getGroup(groupPosition);
		// parent must be an ExpandableListView; any other type throws ClassCastException.
		ExpandableListView listView = (ExpandableListView) parent;
		// restore the group's saved expanded state
		if(PrefManager.getBoolean(group.getTitle(), false)) {
			// This runs on every group bind, so the expanded state always follows the preference
			// stored under the title. Missing means collapsed.
			listView.expandGroup(groupPosition);
		} else {
			listView.collapseGroup(groupPosition);
		}

		GroupViewHolder holder;
		if (convertView == null) {
			LayoutInflater infalInflater = (LayoutInflater) context.getSystemService(context.LAYOUT_INFLATER_SERVICE);
			convertView = infalInflater.inflate(R.layout.list_group, null);
			holder = new GroupViewHolder();
			convertView.setTag(holder);
		} else {
			holder = (GroupViewHolder)convertView.getTag();
		}

		holder.icon = (DynamicHeightImageView) convertView.findViewById(R.id.row_icon);
		holder.title = (TextView) convertView.findViewById(R.id.group_item_title);

		// The icon loads only for a non-empty image URL. Otherwise a recycled row drops its earlier
		// image (and any load still on its way) and shows the placeholder background.
		if (group.getImageUrl() != null && !group.getImageUrl().isEmpty()) {
			com.squareup.picasso.Picasso.with(context).load(group.getImageUrl()).into(holder.icon);
			holder.icon.setHeightRatio(1);
		} else {
			com.squareup.picasso.Picasso.with(context).cancelRequest(holder.icon);
			holder.icon.setImageDrawable(null);
		}
		
		if (group.getTitle() != null){
			holder.title.setText(group.getTitle());
		}
		
		return convertView;
	}
	
	/**
	 * false because ids are plain positions.
	 */
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}
}
