package com.garritro.lib.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;

import com.garritro.lib.util.Util;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * Base list adapter over a LinkedList. Only prependAll calls notifyDataSetChanged; after any other
 * change the caller must notify.
 */
public abstract class BaseCustomAdapter<T> extends BaseAdapter {

	protected Context context;
	protected LayoutInflater inflater;
	
	/**
	 * 所有item
	 */
	protected LinkedList<T> items;
	
	public BaseCustomAdapter(Context context) {
		this.context = context;
		inflater = LayoutInflater.from(context);
		items = new LinkedList<T>();
	}
	
	public void clear() {
		if (items != null) {
			items.clear();
		}
	}
	
	public void appendAll(List<T> list) {
		if (list != null) {
			items.addAll(list);
		}
	}
	/**
	 * contains uses equals and scans the whole list, so this is quadratic. Items already present,
	 * and repeats within the list, are added only once.
	 */
	public void appendUnique(List<T> list) {
		if (list != null) {
			for (int i = 0; i < list.size(); i++) {
				T t = list.get(i);
				if (!items.contains(t)) {
					items.add(t);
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
				if (!items.contains(t)) {
					items.addFirst(t);
				}
			}
		}
	}
	/**
	 * Adds all unique items appending to the end of current list
	 * 
	 * @param list
	 */
	public void appendUniqueAll(List<T> list) {
		if(null != list) {
			for(T item : list) {
				if(!items.contains(item)) {
					items.addLast(item);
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
			if (items.contains(item)) {
				// Removes only the first equal occurrence.
				items.remove(item);
			}
			items.addFirst(item);
		}
	}

	/**
	 * Moves item to the end
	 * 
	 * @param item
	 */
	public void moveToBack(T item) {
		if (null != item) {
			if (items.contains(item)) {
				items.remove(item);
			}
			items.addLast(item);
		}
	}

	public void prependAll(List<T> list) {
		if (list != null) {
			items.addAll(0, list);
		}
		notifyDataSetChanged();
	}

	public void appendAllAtEnd(List<T> list) {
		if (list != null) {
			// getCount() can be overridden; the index must stay within 0..items.size() or addAll
			// throws IndexOutOfBoundsException.
			items.addAll(getCount(), list);
		}
	}
	
	/**
	 * Retains specified items
	 * 
	 * @param items
	 */
	public void retainItems(List<T> items) {
		if (null != items) {
			this.items.retainAll(items);
		}
	}

	/**
	 * Removes specified items
	 * 
	 * @param items
	 */
	public void removeItems(List<T> items) {
		if (null != items) {
			this.items.removeAll(items);
		}
	}

	/**
	 * Prepends item
	 * 
	 * @param item
	 */
	public void prependItem(T item) {
		if (null != item) {
			this.items.addFirst(item);
		}
	}

	/**
	 * Appends item
	 * 
	 * @param item
	 */
	public void appendItem(T item) {
		if (null != item) {
			this.items.addLast(item);
		}
	}

	/**
	 * Adds item
	 * 
	 * @param item
	 */
	public void addItem(T item) {
		if (null != item) {
			this.items.add(item);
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
			this.items.add(position, item);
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
			this.items.set(position, item);
		}
	}
	
	/**
	 * Inserts a list of items at specified position
	 * 
	 * @param itms
	 * @param position
	 */
	public void insertAll(List<T> itms, int position) {
		if (null != itms) {
			this.items.addAll(position, itms);
		}
	}
	
	/**
	 * Removes item at specified position, 
	 * 
	 * @param position
	 * @return removed item or null
	 */
	public T removeItemAt(int position) {
		if (null != this.items) {
            // An out-of-range position is logged and gives null instead of throwing.
            try {
                return this.items.remove(position);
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
		if (null != this.items) {
			this.items.remove(item);
		}
	}
	
	/**
	 * Removes items lying strictly between specified start and end positions
	 * 
	 * @param start
	 * @param end
	 */
	public void removeRange(int start, int end) {
		// Both ends are exclusive: start=1, end=4 removes indices 2 and 3. Items are gathered
		// first and then removed by position, so only items inside the range are removed.
		if(0 != getCount() && 0 <= start && end < getCount() && start < end) {
			List<T> tmp = new ArrayList<T>();
			for(int i = start + 1; i < end; i++) {
				tmp.add(items.get(i));
			}
			
			// Remove
			for(T item : tmp) {
				this.items.remove(start + 1);
			}
		}
	}
	
	/**
	 * Removes and returns the first item
	 */
	public T removeFirstItem() {
		if (null != this.items) {
			// Throws NoSuchElementException when the list is empty.
			return this.items.removeFirst();
		} else {
			return null;
		}
	}
	
	/**
	 * Removes and returns the last item
	 */
	public T removeLastItem() {
		if(null != this.items) {
			return this.items.removeLast();
		} else {
			return null;
		}
	}

	@Override
	public int getCount() {
		return Util.getCount(items);
	}

	@Override
	public T getItem(int position) {
		return Util.getItem(items, position);
	}

	/**
	 * Returns the live list. Changes made through it are not announced to the view.
	 */
	public List<T> getItems() {
		return this.items;
	}

	@Override
	public long getItemId(int position) {
		// Ids are positions, so they shift on every insert or remove.
		return position;
	}
}
