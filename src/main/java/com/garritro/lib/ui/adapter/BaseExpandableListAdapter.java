package com.garritro.lib.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;

import com.garritro.lib.util.Util;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * Base adapter for an expandable list that keeps only the groups, in a LinkedList. Children are
 * left to subclasses. Only prependAll calls notifyDataSetChanged.
 */
public abstract class BaseExpandableListAdapter<T> extends android.widget.BaseExpandableListAdapter {

	protected Context context;
	protected LayoutInflater inflater;
	
	/**
	 * 所有item
	 */
	protected LinkedList<T> groups;
	
	public BaseExpandableListAdapter(Context context) {
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.groups = new LinkedList<T>();
	}
	
	public void clear() {
		if (groups != null) {
			groups.clear();
		}
	}
	
	public void appendAll(List<T> list) {
		if (list != null) {
			this.groups.addAll(list);
		}
	}

	/**
	 * contains uses equals and scans the whole list. Items already present, and repeats within the
	 * list, are added only once.
	 */
	public void appendUnique(List<T> list) {
		if (list != null) {
			for (int i = 0; i < list.size(); i++) {
				T t = list.get(i);
				if (!groups.contains(t)) {
					groups.add(t);
				}
			}
		}
	}
	
	/**
	 * Walking backwards with addFirst keeps the incoming order: [a, b] onto [c] gives [a, b, c].
	 */
	public void prependUnique(List<T> list) {
		if (list != null) {
			for (int i = list.size() - 1; i >= 0; i--) {
				T t = list.get(i);
				if (!groups.contains(t)) {
					groups.addFirst(t);
				}
			}
		}
	}
	/**
	 * Adds all unique groups appending to the end of current list
	 * 
	 * @param list
	 */
	public void appendUniqueAll(List<T> list) {
		if(null != list) {
			for(T item : list) {
				if(!groups.contains(item)) {
					groups.addLast(item);
				}
			}
		}
	}

	/**
	 * Moves an item to the front of list, appends the item if not already in
	 * list
	 * 
	 * @param item
	 */
	public void moveToFront(T item) {
		if (null != item) {
			if (groups.contains(item)) {
				// Removes only the first equal occurrence.
				groups.remove(item);
			}
			groups.addFirst(item);
		}
	}

	/**
	 * Moves item to the end
	 * 
	 * @param item
	 */
	public void moveToBack(T item) {
		if (null != item) {
			if (groups.contains(item)) {
				groups.remove(item);
			}
			groups.addLast(item);
		}
	}

	public void prependAll(List<T> list) {
		if (list != null) {
			groups.addAll(0, list);
		}
		notifyDataSetChanged();
	}

	public void appendAllAtEnd(List<T> list) {
		if (list != null) {
			// The index must stay within 0..groups.size(), since getGroupCount() can be
			// overridden.
			groups.addAll(getGroupCount(), list);
		}
	}
	
	/**
	 * Retains specified groups
	 * 
	 * @param groups
	 */
	public void retainItems(List<T> groups) {
		if (null != groups) {
			this.groups.retainAll(groups);
		}
	}

	/**
	 * Removes specified groups
	 * 
	 * @param groups
	 */
	public void removeItems(List<T> groups) {
		if (null != groups) {
			this.groups.removeAll(groups);
		}
	}

	/**
	 * Prepends item
	 * 
	 * @param item
	 */
	public void prependItem(T item) {
		if (null != item) {
			this.groups.addFirst(item);
		}
	}

	/**
	 * Appends item
	 * 
	 * @param item
	 */
	public void appendItem(T item) {
		if (null != item) {
			this.groups.addLast(item);
		}
	}

	/**
	 * Adds item
	 * 
	 * @param item
	 */
	public void addItem(T item) {
		if (null != item) {
			this.groups.add(item);
		}
	}

	/**
	 * Inserts specified item at specified position
	 * 
	 * @param item
	 * @param position
	 */
	public void insertItem(T item, int position) {
		if (null != item) {
			// Position must be 0..size; set below needs 0..size-1. Otherwise
			// IndexOutOfBoundsException.
			this.groups.add(position, item);
		}
	}

	/**
	 * Set specified item at specified position
	 *
	 * @param item
	 * @param position
	 */
	public void setItem(T item, int position) {
		if (null != item) {
			this.groups.set(position, item);
		}
	}
	
	/**
	 * Inserts a list of groups at specified position
	 * 
	 * @param itms
	 * @param position
	 */
	public void insertAll(List<T> itms, int position) {
		if (null != itms) {
			this.groups.addAll(position, itms);
		}
	}
	
	/**
	 * Removes item at specified position, 
	 * 
	 * @param position
	 * @return removed item or null
	 */
	public T removeItemAt(int position) {
		if (null != this.groups) {
            // An out-of-range position is logged and gives null instead of throwing.
            try {
                return this.groups.remove(position);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
		return null;
	}
	
	/**
	 * Removes specified item
	 * 
	 * @param item
	 */
	public void removeItem(T item) {
		if (null != this.groups) {
			this.groups.remove(item);
		}
	}
	
	/**
	 * Removes items lying strictly between specified start and end positions
	 * 
	 * @param start
	 * @param end
	 */
	public void removeRange(int start, int end) {
		// Both ends are exclusive: start=1, end=4 removes groups 2 and 3, by position.
		if(!isEmpty() && 0 <= start && end < getGroupCount() && start < end) {
			List<T> tmp = new ArrayList<T>();
			for(int i = start + 1; i < end; i++) {
				tmp.add(groups.get(i));
			}
			
			// Remove
			for(T item : tmp) {
				this.groups.remove(start + 1);
			}
		}
	}
	
	/**
	 * Removes and returns the first item
	 */
	public T removeFirstItem() {
		if (null != this.groups) {
			// Throws NoSuchElementException when there are no groups.
			return this.groups.removeFirst();
		} else {
			return null;
		}
	}
	
	/**
	 * Removes and returns the last item
	 */
	public T removeLastItem() {
		if(null != this.groups) {
			return this.groups.removeLast();
		} else {
			return null;
		}
	}
	
	/**
	 * Child and group ids are plain positions.
	 */
	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public int getGroupCount() {
		return Util.getCount(groups);
	}

	@Override
	public Object getGroup(int groupPosition) {
		return Util.getItem(groups, groupPosition);
	}

	/**
	 * Returns the live list. Changes made through it are not announced to the view.
	 */
	public List<T> getItems() {
		return this.groups;
	}

	/**
	 * Same test as the framework's isEmpty(), which also checks that the group count is zero.
	 */
	public boolean isEmpty2() {
		return 0 == getGroupCount();
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}
}
