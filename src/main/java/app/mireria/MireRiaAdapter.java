/*
 * Drives an expandable junk-cleaning list with five groups at positions 0 to 4, keyed "system
 * cache", "APK", "Ad Cache", "Download" and "bin". The adapter keeps three kinds of state: a
 * selected flag on each JunkItem, a checked flag per group position, and a running selected size
 * per category. The click listeners change that state, then call notifyDataSetChanged, updateTotal
 * and collectSelectedPaths in that order. updateTotal sums the four selectable categories into
 * totalSize and writes it to the host's scanning label. collectSelectedPaths gathers the paths of
 * every selected item and hands them, with totalSize, to the ActivityAdvancedCleaning host; system
 * cache entries never join that selection.
 */
package app.mireria;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.velvatra.cloudexplorer.R;
import com.rey.material.widget.RelativeLayout;

import app.cleaner.DismissClickListener;
import app.cleaner.PermissionDialogHelper;
import app.cleaner.PermissionUtils2;
import model.AppCacheEntry;
import model.JunkItem;
import app.util.AppUtils;

import bralarix.cleanmaster.batterysaver.batterydoctor.clean.ActivityAdvancedCleaning;

import java.util.ArrayList;
import java.util.HashMap;

public final class MireRiaAdapter extends BaseExpandableListAdapter {

	public Activity activity;
	public ArrayList<String> groupKeys;
	/**
	 * Rebuilt by collectSelectedPaths, which clears and refills this same list object and gives
	 * that reference to the host, so the host's junkPaths changes in place on every later refresh.
	 */
	public ArrayList<String> selectedPaths = new ArrayList<>();
	public ArrayList<AppCacheEntry> systemCacheItems = new ArrayList<>();
	public ArrayList<JunkItem> apkItems = new ArrayList<>();
	public ArrayList<JunkItem> adCacheItems = new ArrayList<>();
	public ArrayList<JunkItem> downloadItems = new ArrayList<>();
	public ArrayList<JunkItem> binItems = new ArrayList<>();
	public ExpandableListView listView;
	/**
	 * Checked state per group position. A position with no entry reads as true for the APK and Ad
	 * Cache groups and as false for Download and bin, in both getGroupView and GroupCheckListener.
	 */
	public SparseBooleanArray groupChecked;
	/**
	 * These four fields hold the full size of each category, as passed to the constructor or to
	 * subtractGroupSize; GroupCheckListener restores a category's running size to this value when
	 * its group becomes checked.
	 */
	public double adCacheSize;
	public double apkSize;
	public double binSize;
	/**
	 * Running selected size per key "APK", "Ad Cache", "Download" and "bin". Item listeners add or
	 * subtract one item's size, and group listeners reset it to the full size or to the smallest
	 * positive double. System cache has no entry here.
	 */
	public HashMap<String, Double> categorySizes;
	public double downloadSize;
	/**
	 * Lets the first getGroupView call compute the total and the path list once; it is cleared
	 * right after.
	 */
	public boolean needsRefresh = true;
	public double systemCacheSize;
	/**
	 * Sum of the four categories, written by updateTotal and copied to the host as cleanedSize by
	 * collectSelectedPaths.
	 */
	public double totalSize;

	/**
	 * Stores the lists and full sizes, starting APK and Ad Cache at their full size but Download
	 * and bin at the smallest positive double, so at first only the first two count toward the
	 * total. With a null activity it returns after the defaults, leaving the lists as empty field
	 * defaults and groupKeys and groupChecked unset.
	 */
	public MireRiaAdapter(ActivityAdvancedCleaning activity, ArrayList<String> arrayList, ArrayList<AppCacheEntry> systemCacheList,
							double systemCacheSize, ArrayList<JunkItem> apkItems, double apkSize, ArrayList<JunkItem> adCacheItems,
							double adCacheSize, ArrayList<JunkItem> downloadItems, double downloadSize, ArrayList<JunkItem> binItems, double binSize) {
		// Smallest positive double, used as the starting size of a category
		double initialSize = Double.longBitsToDouble(1L);
		this.systemCacheSize = Double.longBitsToDouble(1L);
		this.apkSize = Double.longBitsToDouble(1L);
		this.adCacheSize = Double.longBitsToDouble(1L);
		this.downloadSize = Double.longBitsToDouble(1L);
		this.binSize = Double.longBitsToDouble(1L);
		this.needsRefresh = true;
		this.categorySizes = new HashMap<>();
		if (activity == null) {
			return;
		}
		this.activity = activity;
		this.groupKeys = arrayList;
		this.systemCacheItems = systemCacheList;
		this.apkItems = apkItems;
		this.adCacheItems = adCacheItems;
		this.downloadItems = downloadItems;
		this.binItems = binItems;
		this.systemCacheSize = systemCacheSize;
		this.apkSize = apkSize;
		this.adCacheSize = adCacheSize;
		this.downloadSize = downloadSize;
		this.binSize = binSize;
		// Makes the host's clean button clickable once the adapter holds its data.
		activity.findViewById(R.id.btn_clean_junk).setClickable(true);
		this.categorySizes.put("APK", apkSize);
		this.categorySizes.put("Ad Cache", adCacheSize);
		// Download and bin start near zero, matching their groups' default unchecked state; their
		// items keep whatever selected flag they arrived with.
		this.categorySizes.put("Download", initialSize);
		this.categorySizes.put("bin", initialSize);
		// The items of the two fully selected groups start ticked, so cleaning deletes them.
		for (JunkItem item : apkItems) item.selected = true;
		for (JunkItem item : adCacheItems) item.selected = true;
		// The size is only a capacity hint; the array starts empty, so each group reads its
		// default through get(position, default).
		this.groupChecked = new SparseBooleanArray(arrayList.size());
	}

	/**
	 * Walks APK, Ad Cache, Download and bin items in that order and adds the paths of selected
	 * ones. An ad cache item adds its whole paths list, while the others add their single path.
	 * Example: a selected APK with path a and a selected ad cache item with paths [b, c] give [a,
	 * b, c].
	 */
	public final void collectSelectedPaths() {
		ArrayList<String> arrayList = this.selectedPaths;
		if (arrayList != null) {
			arrayList.clear();
		} else {
			this.selectedPaths = new ArrayList<>();
		}
		for (JunkItem junkItem : this.apkItems) {
			if (junkItem.selected) {
				this.selectedPaths.add(junkItem.path);
			}
		}
		for (JunkItem junkItem2 : this.adCacheItems) {
			if (junkItem2.selected) {
				this.selectedPaths.addAll(junkItem2.paths);
			}
		}
		for (JunkItem junkItem3 : this.downloadItems) {
			if (junkItem3.selected) {
				this.selectedPaths.add(junkItem3.path);
			}
		}
		for (JunkItem junkItem4 : this.binItems) {
			if (junkItem4.selected) {
				this.selectedPaths.add(junkItem4.path);
			}
		}
		// cleanedSize is copied from totalSize, so updateTotal must run first or the host receives
		// the previous total. systemCacheFreeEnabled is set to true on every call.
		if (this.activity instanceof ActivityAdvancedCleaning) {
			ActivityAdvancedCleaning activityAdvancedCleaning = (ActivityAdvancedCleaning) this.activity;
			ArrayList<String> arrayList2 = this.selectedPaths;
			double d = this.totalSize;
			activityAdvancedCleaning.cleanedSize = d;
			activityAdvancedCleaning.junkPaths = arrayList2;
			activityAdvancedCleaning.systemCacheFreeEnabled = true;
		}
	}

	/**
	 * Adds the four selectable categories and leaves the system cache size out. Each get is
	 * unboxed, so all four keys must be present, which the constructor ensures when it has an
	 * activity. Example: APK 15, Ad Cache 4, and Download and bin at the tiny default give a total
	 * just over 19, formatted with AppUtils.formatSize and getSizeType into the clean-now text.
	 */
	public final void updateTotal() {
		double doubleValue = this.categorySizes.get("APK").doubleValue();
		double doubleValue2 = this.categorySizes.get("Ad Cache").doubleValue();
		double d = doubleValue + doubleValue2;
		double doubleValue3 = this.categorySizes.get("Download").doubleValue();
		double d2 = d + doubleValue3;
		double doubleValue4 = this.categorySizes.get("bin").doubleValue();
		this.totalSize = d2 + doubleValue4;
		((TextView) this.activity.findViewById(R.id.tv_scanning))
				.setText(String.format(this.activity.getString(R.string.clean_now_with_size), AppUtils.formatSize(this.totalSize), AppUtils.getSizeType(this.totalSize)));
	}

	/**
	 * Replaces the four stored full sizes, so later group re-checks restore the new values, then
	 * takes size off the running category for positions 1 to 4; position 0 or any other position
	 * only updates the stored sizes. Example: APK running at 15, then subtractGroupSize(1, 5, 10,
	 * ...) leaves running 10 and full 10. It does not call notifyDataSetChanged, so the group
	 * headers show new sizes only when they are next bound.
	 */
	public final void subtractGroupSize(int groupPosition, double size, double apkSize, double adCacheSize, double downloadSize, double binSize) {
		try {
			this.apkSize = apkSize;
			this.adCacheSize = adCacheSize;
			this.downloadSize = downloadSize;
			this.binSize = binSize;
			if (groupPosition == 1) {
				HashMap<String, Double> arrayList = this.categorySizes;
				arrayList.put("APK", arrayList.get("APK").doubleValue() - size);
			} else if (groupPosition == 2) {
				HashMap<String, Double> arrayList2 = this.categorySizes;
				arrayList2.put("Ad Cache", arrayList2.get("Ad Cache").doubleValue() - size);
			} else if (groupPosition == 3) {
				HashMap<String, Double> arrayList3 = this.categorySizes;
				arrayList3.put("Download", arrayList3.get("Download").doubleValue() - size);
			} else if (groupPosition == 4) {
				HashMap<String, Double> arrayList4 = this.categorySizes;
				arrayList4.put("bin", arrayList4.get("bin").doubleValue() - size);
			}
			updateTotal();
			collectSelectedPaths();
		} catch (Exception exception) {
			exception.printStackTrace();
		}
	}

	@Override
	public final Object getChild(int groupPosition, int childPosition) {
		// Positions 0 to 4 map to the five lists, and any other position gives null. A child index
		// outside the list makes ArrayList.get throw. The item listeners cast the result to
		// JunkItem, which matches only positions 1 to 4.
		if (groupPosition == 0) {
			return systemCacheItems.get(childPosition);
		}
		if (groupPosition == 1) {
			return this.apkItems.get(childPosition);
		}
		if (groupPosition == 2) {
			return this.adCacheItems.get(childPosition);
		}
		if (groupPosition == 3) {
			return this.downloadItems.get(childPosition);
		}
		if (groupPosition != 4) {
			return null;
		}
		return this.binItems.get(childPosition);
	}

	@Override
	public final long getChildId(int groupPosition, int childPosition) {
		// The id is just the child index, so it repeats across groups.
		return (long) childPosition;
	}

	@Override
	public final View getChildView(int groupPosition, int childPosition, boolean isLast, View convertView, ViewGroup parent) {
		View view;
		ChildViewHolder holder;
		// Inflates a row only once and keeps its holder in the view tag; recycled rows reuse that
		// holder, so each branch below overwrites the view state it shows. If no inflater is
		// available, it returns null.
		if (convertView == null) {
			LayoutInflater layoutInflater = (LayoutInflater) this.activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			if (layoutInflater == null) {
				return null;
			}
			view = layoutInflater.inflate(R.layout.item_junk_clean, parent, false);
			holder = new ChildViewHolder(view);
			view.setTag(holder);
		} else {
			view = convertView;
			holder = (ChildViewHolder) convertView.getTag();
		}
		// System cache rows show a delete icon in the check area, and tapping it opens the detail
		// view through SystemCacheOpenListener instead of toggling a selection. The app name is
		// also stored as the check area's plain tag.
		if (groupPosition == 0) {
			holder.nameText.setText(systemCacheItems.get(childPosition).appName);
			holder.sizeText.setText(AppUtils.formatSizeWithUnit(systemCacheItems.get(childPosition).cacheSize));
			holder.nameText.setSelected(true);
			holder.cbItem.setTag(systemCacheItems.get(childPosition).appName);
			holder.imgApp.setVisibility(0);
			holder.imgFile.setVisibility(8);
			// Group and child positions are stored in keyed tags so that one shared listener class
			// can find the item from the clicked view; the listeners read them back with
			// Integer.parseInt.
			holder.cbItem.setTag(R.id.groupPosition, Integer.valueOf(groupPosition));
			holder.cbItem.setTag(R.id.childPosition, Integer.valueOf(childPosition));
			holder.btnItem.setTag(R.id.groupPosition, Integer.valueOf(groupPosition));
			holder.btnItem.setTag(R.id.childPosition, Integer.valueOf(childPosition));
			holder.imgCheck.setTag(Integer.valueOf(childPosition));
			holder.imgCheck.setImageResource(R.drawable.ic_delete);
			holder.cbItem.setOnClickListener(new SystemCacheOpenListener());
		} else if (groupPosition == 1) {
			// APK rows are named from the file path through PermissionUtils2.getJunkDisplayName,
			// and the check icon mirrors the item's selected flag.
			JunkItem junkItem = this.apkItems.get(childPosition);
			holder.nameText.setText(PermissionUtils2.getJunkDisplayName(this.activity, junkItem.path));
			holder.sizeText.setText(AppUtils.formatSizeWithUnit(junkItem.size));
			holder.nameText.setSelected(true);
			holder.cbItem.setTag(R.id.groupPosition, Integer.valueOf(groupPosition));
			holder.cbItem.setTag(R.id.childPosition, Integer.valueOf(childPosition));
			holder.imgApp.setVisibility(0);
			holder.imgFile.setVisibility(8);
			holder.cbItem.setVisibility(0);
			holder.btnItem.setTag(R.id.groupPosition, Integer.valueOf(groupPosition));
			holder.btnItem.setTag(R.id.childPosition, Integer.valueOf(childPosition));
			if (junkItem.selected) {
				holder.imgCheck.setImageResource(R.drawable.ic_checked_clean);
			} else {
				holder.imgCheck.setImageResource(R.drawable.ic_unchecked_clean);
			}
			holder.cbItem.setOnClickListener(new ApkCheckListener());
		} else if (groupPosition == 2) {
			// Ad cache rows are named from the item's name rather than a path, because their files
			// are held in the paths list, and they show a folder icon.
			JunkItem junkItem2 = this.adCacheItems.get(childPosition);
			holder.nameText.setText(PermissionUtils2.getJunkDisplayName(this.activity, junkItem2.name));
			holder.sizeText.setText(AppUtils.formatSizeWithUnit(junkItem2.size));
			holder.imgFile.setVisibility(0);
			holder.imgFile.setImageResource(R.drawable.ic_folder);
			holder.imgApp.setVisibility(8);
			holder.cbItem.setTag(R.id.groupPosition, Integer.valueOf(groupPosition));
			holder.cbItem.setTag(R.id.childPosition, Integer.valueOf(childPosition));
			holder.cbItem.setVisibility(0);
			holder.btnItem.setTag(R.id.groupPosition, Integer.valueOf(groupPosition));
			holder.btnItem.setTag(R.id.childPosition, Integer.valueOf(childPosition));
			holder.imgCheck.setTag(Integer.valueOf(childPosition));
			if (junkItem2.selected) {
				holder.imgCheck.setImageResource(R.drawable.ic_checked_clean);
			} else {
				holder.imgCheck.setImageResource(R.drawable.ic_unchecked_clean);
			}
			holder.cbItem.setOnClickListener(new AdCacheCheckListener());
		} else if (groupPosition == 3) {
			// The Download and bin branches differ only in the list they read and the listener
			// they attach.
			JunkItem junkItem3 = this.downloadItems.get(childPosition);
			holder.nameText.setText(PermissionUtils2.getJunkDisplayName(this.activity, junkItem3.path));
			holder.sizeText.setText(AppUtils.formatSizeWithUnit(junkItem3.size));
			holder.imgFile.setVisibility(0);
			holder.imgFile.setImageResource(R.drawable.ic_junk_file);
			holder.imgApp.setVisibility(8);
			holder.cbItem.setTag(R.id.groupPosition, Integer.valueOf(groupPosition));
			holder.cbItem.setTag(R.id.childPosition, Integer.valueOf(childPosition));
			holder.cbItem.setVisibility(0);
			holder.btnItem.setTag(R.id.groupPosition, Integer.valueOf(groupPosition));
			holder.btnItem.setTag(R.id.childPosition, Integer.valueOf(childPosition));
			holder.imgCheck.setTag(Integer.valueOf(childPosition));
			if (junkItem3.selected) {
				holder.imgCheck.setImageResource(R.drawable.ic_checked_clean);
			} else {
				holder.imgCheck.setImageResource(R.drawable.ic_unchecked_clean);
			}
			holder.cbItem.setOnClickListener(new DownloadCheckListener());
		} else if (groupPosition == 4) {
			JunkItem junkItem4 = this.binItems.get(childPosition);
			holder.nameText.setText(PermissionUtils2.getJunkDisplayName(this.activity, junkItem4.path));
			holder.sizeText.setText(AppUtils.formatSizeWithUnit(junkItem4.size));
			holder.imgFile.setVisibility(0);
			holder.imgFile.setImageResource(R.drawable.ic_junk_file);
			holder.imgApp.setVisibility(8);
			holder.cbItem.setTag(R.id.groupPosition, Integer.valueOf(groupPosition));
			holder.cbItem.setTag(R.id.childPosition, Integer.valueOf(childPosition));
			holder.cbItem.setVisibility(0);
			holder.btnItem.setTag(R.id.groupPosition, Integer.valueOf(groupPosition));
			holder.btnItem.setTag(R.id.childPosition, Integer.valueOf(childPosition));
			holder.imgCheck.setTag(Integer.valueOf(childPosition));
			if (junkItem4.selected) {
				holder.imgCheck.setImageResource(R.drawable.ic_checked_clean);
			} else {
				holder.imgCheck.setImageResource(R.drawable.ic_unchecked_clean);
			}
			holder.cbItem.setOnClickListener(new BinCheckListener());
		}
		// App icons are set only for groups 0 and 1, falling back to the folder icon when an entry
		// has no icon; groups 2 to 4 show imgFile, set above.
		if (groupPosition == 1) {
			if (this.apkItems.get(childPosition).icon != null) {
				holder.imgApp.setImageDrawable(this.apkItems.get(childPosition).icon);
			} else {
				holder.imgApp.setImageResource(R.drawable.ic_folder);
			}
		} else if (groupPosition == 0) {
			if (systemCacheItems.get(childPosition).icon != null) {
				holder.imgApp.setImageDrawable(systemCacheItems.get(childPosition).icon);
			} else {
				holder.imgApp.setImageResource(R.drawable.ic_folder);
			}
		}
		// Tapping the whole row opens the detail view for every group.
		holder.btnItem.setOnClickListener(new ChildRowClickListener());
		return view;
	}

	@Override
	public final int getChildrenCount(int groupPosition) {
		// Children are counted by position, and positions outside 0 to 4 have none.
		if (groupPosition == 0) {
			return this.systemCacheItems.size();
		}
		if (groupPosition == 1) {
			return this.apkItems.size();
		}
		if (groupPosition == 2) {
			return this.adCacheItems.size();
		}
		if (groupPosition == 3) {
			return this.downloadItems.size();
		}
		if (groupPosition != 4) {
			return 0;
		}
		return this.binItems.size();
	}

	@Override
	public final Object getGroup(int groupPosition) {
		// Returns the whole list behind a position, or null outside 0 to 4.
		if (groupPosition == 0) {
			return this.systemCacheItems;
		}
		if (groupPosition == 1) {
			return this.apkItems;
		}
		if (groupPosition == 2) {
			return this.adCacheItems;
		}
		if (groupPosition == 3) {
			return this.downloadItems;
		}
		if (groupPosition != 4) {
			return null;
		}
		return this.binItems;
	}

	@Override
	public final int getGroupCount() {
		// The group count comes from groupKeys, not from the five lists, so a key past position 4
		// gets no children and a null title.
		return this.groupKeys.size();
	}

	@Override
	public final View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		View view;
		String str;
		GroupViewHolder holder;
		if (convertView == null) {
			LayoutInflater layoutInflater = (LayoutInflater) this.activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			if (layoutInflater == null) {
				return null;
			}
			view = layoutInflater.inflate(R.layout.group_view_junk_clean, parent, false);
			holder = new GroupViewHolder(view);
			view.setTag(holder);
		} else {
			view = convertView;
			holder = (GroupViewHolder) convertView.getTag();
		}
		// The title and child lists are chosen by position, while the size and checkbox default
		// are chosen by key. The two line up only when groupKeys holds "system cache", "APK", "Ad
		// Cache", "Download" and "bin" at positions 0 to 4.
		String key = this.groupKeys.get(groupPosition);
		// The parent list is kept so that GroupToggleListener can expand or collapse groups
		// through it.
		this.listView = (ExpandableListView) parent;
		if (isExpanded) {
			holder.imgMore.setImageResource(R.drawable.ic_expand_less);
		} else {
			holder.imgMore.setImageResource(R.drawable.ic_expand_more);
		}
		TextView textView = holder.titleText;
		Context context = this.activity;
		if (context == null) {
			str = "";
		} else if (groupPosition == 0) {
			str = context.getString(R.string.pc_system_cache);
		} else if (groupPosition == 1) {
			str = context.getString(R.string.pc_obsolete_apk);
		} else if (groupPosition == 2) {
			str = context.getString(R.string.pc_ad_cache);
		} else if (groupPosition == 3) {
			str = context.getString(R.string.pc_downloaded_file);
		} else if (groupPosition != 4) {
			str = null;
		} else {
			str = context.getString(R.string.new_large_file);
		}
		textView.setText(str);
		// The system cache size is summed again from the entries each time this header is bound,
		// starting from the tiny default, so it follows any change to systemCacheItems.
		if (key.equals("system cache")) {
			try {
				this.systemCacheSize = Double.longBitsToDouble(1L);
				for (AppCacheEntry appCache : this.systemCacheItems) {
					double d = this.systemCacheSize;
					double longSize = appCache.cacheSize;
					this.systemCacheSize = d + longSize;
				}
			} catch (Exception exception) {
				exception.printStackTrace();
			}
			holder.sizeText.setText(AppUtils.formatSizeWithUnit(this.systemCacheSize));
		} else {
			// Other headers show the running selected size rather than the full size. A key
			// missing from categorySizes makes the unboxing throw here.
			holder.sizeText.setText(AppUtils.formatSizeWithUnit(this.categorySizes.get(key).doubleValue()));
		}
		holder.cbGroup.setTag(Integer.valueOf(groupPosition));
		// The system cache header always shows a warning icon instead of a check state.
		if (key.equals("system cache")) {
			holder.imgCheck.setImageResource(R.drawable.ic_notice_warning);
		} else if (key.equals("APK") || key.equals("Ad Cache")) {
			if (this.groupChecked.get(groupPosition, true)) {
				holder.imgCheck.setImageResource(R.drawable.ic_checked_clean);
			} else {
				holder.imgCheck.setImageResource(R.drawable.ic_unchecked_clean);
			}
		} else if (this.groupChecked.get(groupPosition, false)) {
			holder.imgCheck.setImageResource(R.drawable.ic_checked_clean);
		} else {
			holder.imgCheck.setImageResource(R.drawable.ic_unchecked_clean);
		}
		holder.btnGroup.setTag(Integer.valueOf(groupPosition));
		holder.btnGroup.setOnClickListener(new GroupToggleListener(isExpanded));
		// Only the first header bound runs the initial total and path collection; later refreshes
		// come from the listeners.
		if (this.needsRefresh) {
			updateTotal();
			collectSelectedPaths();
			this.needsRefresh = false;
		}
		holder.cbGroup.setOnClickListener(new GroupCheckListener());
		return view;
	}

	@Override
	public final long getGroupId(int groupPosition) {
		return (long) groupPosition;
	}

	@Override
	public final boolean hasStableIds() {
		return false;
	}

	@Override
	public final boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	/**
	 * Flips one ad cache item and moves its size into or out of the running category. Unticking
	 * also clears the group's check flag. Example: items of 3 and 1 with the group checked and
	 * running 4; unticking the 1 gives running 3 and an unchecked group, and ticking it again
	 * gives 4 while the group flag stays false.
	 */
	public final class AdCacheCheckListener implements View.OnClickListener {
		@Override
		public final void onClick(View view) {
			int groupPosition = Integer.parseInt(view.getTag(R.id.groupPosition).toString());
			JunkItem junkItem = (JunkItem) getChild(groupPosition, Integer.parseInt(view.getTag(R.id.childPosition).toString()));
			junkItem.selected = !junkItem.selected;
			if (junkItem.selected) {
				HashMap<String, Double> arrayList = MireRiaAdapter.this.categorySizes;
				arrayList.put("Ad Cache", arrayList.get("Ad Cache").doubleValue() + junkItem.size);
			} else {
				MireRiaAdapter.this.groupChecked.put(groupPosition, false);
				HashMap<String, Double> arrayList2 = MireRiaAdapter.this.categorySizes;
				arrayList2.put("Ad Cache", arrayList2.get("Ad Cache").doubleValue() - junkItem.size);
			}
			// Redraws the check icons first, then computes the total before collecting the paths,
			// because the path step copies totalSize to the host.
			MireRiaAdapter.this.notifyDataSetChanged();
			MireRiaAdapter.this.updateTotal();
			MireRiaAdapter.this.collectSelectedPaths();
		}
	}

	/**
	 * Same toggle as the ad cache listener, applied to an APK item and the "APK" running size.
	 */
	public final class ApkCheckListener implements View.OnClickListener {
		@Override
		public final void onClick(View view) {
			int groupPosition = Integer.parseInt(view.getTag(R.id.groupPosition).toString());
			JunkItem junkItem = (JunkItem) getChild(groupPosition, Integer.parseInt(view.getTag(R.id.childPosition).toString()));
			junkItem.selected = !junkItem.selected;
			if (junkItem.selected) {
				HashMap<String, Double> arrayList = MireRiaAdapter.this.categorySizes;
				arrayList.put("APK", arrayList.get("APK").doubleValue() + junkItem.size);
			} else {
				MireRiaAdapter.this.groupChecked.put(groupPosition, false);
				HashMap<String, Double> arrayList2 = MireRiaAdapter.this.categorySizes;
				arrayList2.put("APK", arrayList2.get("APK").doubleValue() - junkItem.size);
			}
			MireRiaAdapter.this.notifyDataSetChanged();
			MireRiaAdapter.this.updateTotal();
			MireRiaAdapter.this.collectSelectedPaths();
		}
	}

	/**
	 * Same toggle as the ad cache listener, applied to a bin item and the "bin" running size.
	 */
	public final class BinCheckListener implements View.OnClickListener {
		@Override
		public final void onClick(View view) {
			int groupPosition = Integer.parseInt(view.getTag(R.id.groupPosition).toString());
			JunkItem junkItem = (JunkItem) getChild(groupPosition, Integer.parseInt(view.getTag(R.id.childPosition).toString()));
			junkItem.selected = !junkItem.selected;
			if (junkItem.selected) {
				HashMap<String, Double> arrayList = MireRiaAdapter.this.categorySizes;
				arrayList.put("bin", arrayList.get("bin").doubleValue() + junkItem.size);
			} else {
				MireRiaAdapter.this.groupChecked.put(groupPosition, false);
				HashMap<String, Double> arrayList2 = MireRiaAdapter.this.categorySizes;
				arrayList2.put("bin", arrayList2.get("bin").doubleValue() - junkItem.size);
			}
			MireRiaAdapter.this.notifyDataSetChanged();
			MireRiaAdapter.this.updateTotal();
			MireRiaAdapter.this.collectSelectedPaths();
		}
	}

	/**
	 * Sends the row's positions to the host's showItemDetail, and does nothing when the host is
	 * not ActivityAdvancedCleaning.
	 */
	public final class ChildRowClickListener implements View.OnClickListener {
		@Override
		public final void onClick(View view) {
			int groupPosition = Integer.parseInt(view.getTag(R.id.groupPosition).toString());
			int childPosition = Integer.parseInt(view.getTag(R.id.childPosition).toString());
			if (activity instanceof ActivityAdvancedCleaning)
				((ActivityAdvancedCleaning) activity).showItemDetail(groupPosition, childPosition);
		}
	}

	/**
	 * Looks up the row's views once per inflated row so that rebinding skips findViewById.
	 */
	public final class ChildViewHolder {
		public RelativeLayout btnItem;
		public FrameLayout cbItem;
		public ImageView imgApp;
		public ImageView imgCheck;
		public ImageView imgFile;
		public TextView nameText;
		public TextView sizeText;

		public ChildViewHolder(View view) {
			this.btnItem = view.findViewById(R.id.btn_item_clean_junk);
			this.nameText = view.findViewById(R.id.tv_name_item);
			this.sizeText = view.findViewById(R.id.tv_size_item);
			this.imgFile = view.findViewById(R.id.img_file);
			this.imgCheck = view.findViewById(R.id.img_cb);
			this.imgApp = view.findViewById(R.id.img_app);
			this.cbItem = view.findViewById(R.id.cb_item);
		}
	}

	/**
	 * Same toggle as the ad cache listener, applied to a download item and the "Download" running
	 * size.
	 */
	public final class DownloadCheckListener implements View.OnClickListener {
		@Override
		public final void onClick(View view) {
			int groupPosition = Integer.parseInt(view.getTag(R.id.groupPosition).toString());
			JunkItem junkItem = (JunkItem) getChild(groupPosition, Integer.parseInt(view.getTag(R.id.childPosition).toString()));
			junkItem.selected = !junkItem.selected;
			if (junkItem.selected) {
				HashMap<String, Double> arrayList = MireRiaAdapter.this.categorySizes;
				arrayList.put("Download", arrayList.get("Download").doubleValue() + junkItem.size);
			} else {
				MireRiaAdapter.this.groupChecked.put(groupPosition, false);
				HashMap<String, Double> arrayList2 = MireRiaAdapter.this.categorySizes;
				arrayList2.put("Download", arrayList2.get("Download").doubleValue() - junkItem.size);
			}
			MireRiaAdapter.this.notifyDataSetChanged();
			MireRiaAdapter.this.updateTotal();
			MireRiaAdapter.this.collectSelectedPaths();
		}
	}

	/**
	 * Flips a group's check flag using the same default that getGroupView reads. It then sets the
	 * running size to the full size or the tiny default and copies the new flag to every item in
	 * the group. Example: a first click on APK with no entry reads true, stores false, sets APK to
	 * the tiny default and unticks all APK items; a second click restores apkSize and ticks them
	 * all.
	 */
	public final class GroupCheckListener implements View.OnClickListener {
		@Override
		public final void onClick(View view) {
			int groupPosition = (Integer) view.getTag();
			String key = groupKeys.get(groupPosition);
			switch (key) {
				case "APK": {
					SparseBooleanArray arrayList = MireRiaAdapter.this.groupChecked;
					arrayList.put(groupPosition, !arrayList.get(groupPosition, true));
					if (MireRiaAdapter.this.groupChecked.get(groupPosition)) {
						MireRiaAdapter arrayList2 = MireRiaAdapter.this;
						arrayList2.categorySizes.put("APK", arrayList2.apkSize);
					} else {
						MireRiaAdapter.this.categorySizes.put("APK", Double.longBitsToDouble(1L));
					}
					for (JunkItem junkItem : MireRiaAdapter.this.apkItems) {
						junkItem.selected = MireRiaAdapter.this.groupChecked.get(groupPosition);
					}
					break;
				}
				case "Ad Cache": {
					SparseBooleanArray arrayList3 = MireRiaAdapter.this.groupChecked;
					arrayList3.put(groupPosition, !arrayList3.get(groupPosition, true));
					if (MireRiaAdapter.this.groupChecked.get(groupPosition)) {
						MireRiaAdapter arrayList4 = MireRiaAdapter.this;
						arrayList4.categorySizes.put("Ad Cache", arrayList4.adCacheSize);
					} else {
						MireRiaAdapter.this.categorySizes.put("Ad Cache", Double.longBitsToDouble(1L));
					}
					for (JunkItem junkItem2 : MireRiaAdapter.this.adCacheItems) {
						junkItem2.selected = MireRiaAdapter.this.groupChecked.get(groupPosition);
					}
					break;
				}
				case "Download": {
					SparseBooleanArray arrayList5 = MireRiaAdapter.this.groupChecked;
					arrayList5.put(groupPosition, !arrayList5.get(groupPosition, false));
					if (MireRiaAdapter.this.groupChecked.get(groupPosition)) {
						MireRiaAdapter arrayList6 = MireRiaAdapter.this;
						arrayList6.categorySizes.put("Download", arrayList6.downloadSize);
					} else {
						MireRiaAdapter.this.categorySizes.put("Download", Double.longBitsToDouble(1L));
					}
					for (JunkItem junkItem3 : MireRiaAdapter.this.downloadItems) {
						junkItem3.selected = MireRiaAdapter.this.groupChecked.get(groupPosition);
					}
					break;
				}
				// The system cache group shows a notice dialog instead of changing any selection.
				// The helper holds the dialog so that the DismissClickListener on the OK button
				// can close it, and the refresh after the switch still runs.
				case "system cache": {
					PermissionDialogHelper dialogHelper = new PermissionDialogHelper(MireRiaAdapter.this.activity);
					dialogHelper.dialog = new Dialog(MireRiaAdapter.this.activity);
					dialogHelper.dialog.requestWindowFeature(1);
					// With no window or no inflater, no dialog is shown.
					if (dialogHelper.dialog.getWindow() != null) {
						dialogHelper.dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
						LayoutInflater layoutInflater = (LayoutInflater) MireRiaAdapter.this.activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
						if (layoutInflater != null) {
							View inflate = layoutInflater.inflate(R.layout.dialog_app_cache_clean_notice, null, false);
							dialogHelper.dialog.setCanceledOnTouchOutside(true);
							dialogHelper.dialog.setContentView(inflate);
							inflate.findViewById(R.id.tv_title).setSelected(true);
							((FrameLayout) inflate.findViewById(R.id.btn_ok)).setOnClickListener(new DismissClickListener(dialogHelper));
							dialogHelper.dialog.show();
						}
					}
					break;
				}
				case "bin": {
					SparseBooleanArray arrayList7 = MireRiaAdapter.this.groupChecked;
					arrayList7.put(groupPosition, !arrayList7.get(groupPosition, false));
					if (MireRiaAdapter.this.groupChecked.get(groupPosition)) {
						MireRiaAdapter arrayList8 = MireRiaAdapter.this;
						arrayList8.categorySizes.put("bin", arrayList8.binSize);
					} else {
						MireRiaAdapter.this.categorySizes.put("bin", Double.longBitsToDouble(1L));
					}
					for (JunkItem junkItem4 : MireRiaAdapter.this.binItems) {
						junkItem4.selected = MireRiaAdapter.this.groupChecked.get(groupPosition);
					}
					break;
				}
				// Unknown keys change nothing, but the list is still redrawn and the totals
				// recomputed.
				default:
					break;
			}
			MireRiaAdapter.this.notifyDataSetChanged();
			MireRiaAdapter.this.updateTotal();
			MireRiaAdapter.this.collectSelectedPaths();
		}
	}

	/**
	 * Uses the expanded state captured when the header was last bound, and reads the group
	 * position from the button's plain tag.
	 */
	public final class GroupToggleListener implements View.OnClickListener {
		public final boolean expanded;

		public GroupToggleListener(boolean expanded) {
			this.expanded = expanded;
		}

		@Override
		public final void onClick(View view) {
			if (this.expanded) {
				MireRiaAdapter.this.listView.collapseGroup(Integer.parseInt(view.getTag().toString()));
			} else {
				MireRiaAdapter.this.listView.expandGroup(Integer.parseInt(view.getTag().toString()));
			}
		}
	}

	/**
	 * Looks up the header's views once per inflated header for reuse on rebinding.
	 */
	public final class GroupViewHolder {
		public RelativeLayout btnGroup;
		public FrameLayout cbGroup;
		public ImageView imgCheck;
		public ImageView imgMore;
		public TextView sizeText;
		public TextView titleText;

		public GroupViewHolder(View view) {
			this.btnGroup = view.findViewById(R.id.btn_group_clean_junk);
			this.imgMore = view.findViewById(R.id.btn_img_more);
			this.titleText = view.findViewById(R.id.tv_name_group);
			this.sizeText = view.findViewById(R.id.tv_size_group);
			this.imgCheck = view.findViewById(R.id.img_cb_group);
			this.cbGroup = view.findViewById(R.id.cb_group);
		}
	}

	/**
	 * Behaves like ChildRowClickListener, but is attached to the check area of system cache rows,
	 * so tapping the delete icon opens the detail view.
	 */
	public final class SystemCacheOpenListener implements View.OnClickListener {
		@Override
		public final void onClick(View view) {
			int groupPosition = Integer.parseInt(view.getTag(R.id.groupPosition).toString());
			int childPosition = Integer.parseInt(view.getTag(R.id.childPosition).toString());
			if (activity instanceof ActivityAdvancedCleaning)
				((ActivityAdvancedCleaning) activity).showItemDetail(groupPosition, childPosition);
		}
	}
}
