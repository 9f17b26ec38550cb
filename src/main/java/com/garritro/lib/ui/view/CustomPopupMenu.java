/*
 * Builds a dropdown menu: a PopupWindow holding a ListView of the given strings, with the row at
 * selectedIndex drawn highlighted and its image shown. A row click stores the position, passes the
 * click to the listener and dismisses the window. The window's dismiss listener then calls
 * onDismiss2, which also runs for dismissals not caused by a click. showWithOffset places the
 * window below an anchor view, centred on it. Clicks and shows are also passed to VdsAgent, and
 * exceptions in these paths are logged rather than thrown.
 */
package com.garritro.lib.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.garritro.lib.R;
import com.garritro.lib.util.LogUtil;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.ArrayList;

public class CustomPopupMenu {

    private static final String TAG = "CustomPopupMenu";

    private CustomPopupMenuListener listener;
    private PopupWindow popupWindow;
    private Context context;
    private ArrayList<String> items;
    /**
     * Starts at 0, so the first row is highlighted until a click or resetSelection changes it.
     */
    private int selectedIndex = 0;

    /**
     * Receives each row click and, separately, each dismissal of the popup.
     */
    public interface CustomPopupMenuListener {
        @Instrumented
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id);
        public void onDismiss2();
    }

    public CustomPopupMenu(Context context, ArrayList<String> items, CustomPopupMenuListener listener, int width, int height) {
        this.context = context;
        // The list is kept as given and read by the adapter on every count and bind.
        this.items = items;
        this.listener = listener;

        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.custom_popup_menu, null);
        ListView listView = (ListView) view.findViewById(R.id.custom_popup_menu_list);
        listView.setAdapter(new MenuAdapter());
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            @Instrumented
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                VdsAgent.onItemClick(this, parent, view, position, id);
                try {
                    // Stored before dismissing so rows bound after this draw the clicked row as
                    // selected, unless resetSelection is called first.
                    selectedIndex = position;
                    if (CustomPopupMenu.this.listener != null) {
                        CustomPopupMenu.this.listener.onItemSelected(parent, view, position, id);
                    }
                    // Dismissing fires the OnDismissListener set below, so the listener sees
                    // onItemSelected and then onDismiss2.
                    popupWindow.dismiss();
                } catch (Throwable e) {
                    LogUtil.e(TAG, "onDismiss e[" + e + "]");
                }
            }
        });
        popupWindow = new PopupWindow(view, width, height);
        // Focus, outside touch and a non-null background together let a tap outside the window or
        // the back key dismiss it, which also reaches onDismiss2.
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());

        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                try {
                    if (CustomPopupMenu.this.listener != null) {
                        CustomPopupMenu.this.listener.onDismiss2();
                    }
                } catch (Throwable e) {
                    LogUtil.e(TAG, "onDismiss e[" + e + "]");
                }
            }
        });
    }

    public void resetSelection() {
        selectedIndex = 0;
    }

    public void show(View view) {
        showWithOffset(view, 0);
    }

    public void showWithOffset(View view, int offset) {
        // Centres the popup under the anchor: an anchor 300 px wide and a popup 200 px wide give a
        // left offset of 50. A wider popup gives a negative offset and extends equally on both
        // sides.
        int left = (view.getWidth() - popupWindow.getWidth()) / 2;
        try {
            PopupWindow window = popupWindow;
            window.showAsDropDown(view, left, offset);
            // VdsAgent is told of the show only after the window has been shown, and only when its
            // class check passes.
            if (VdsAgent.isRightClass("android/widget/PopupWindow", "showAsDropDown", "(Landroid/view/View;II)V",
                    "android/widget/PopupWindow")) {
                VdsAgent.showAsDropDown(window, view, left, offset);
            }
        } catch (Throwable e) {
            LogUtil.e(TAG, "show e[" + e + "]");
        }
    }

    private class MenuAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View convertView, ViewGroup viewGroup) {
            ViewHolder holder;
            // A recycled row already carries its holder in its tag, so the view lookups run only
            // when a row is first inflated.
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(
                        R.layout.custom_popup_menu_item, null, false);
                holder = new ViewHolder();
                holder.text = (TextView) convertView.findViewById(R.id.custom_popup_menu_item_text);
                holder.image = (ImageView) convertView.findViewById(R.id.custom_popup_menu_item_image);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.text.setText(items.get(i));
            if (selectedIndex == i) {
                holder.text.setTextColor(Color.argb(255, 85, 206, 172));
                holder.image.setVisibility(View.VISIBLE);
            } else {
                holder.text.setTextColor(Color.argb(255, 0, 0, 0));
                // INVISIBLE rather than GONE keeps the image's space, so rows keep the same layout
                // whether selected or not.
                holder.image.setVisibility(View.INVISIBLE);
            }

            return convertView;
        }

        class ViewHolder {
            TextView text;
            ImageView image;
        }
    }
}
